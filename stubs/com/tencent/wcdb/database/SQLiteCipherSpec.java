// Stand-in for WCDB's SQLiteCipherSpec: holds the cipher settings; Android's own SQLite, which the stand-in factory opens, does not encrypt.
package com.tencent.wcdb.database;

/**
 * Page size and key-derivation settings of an encrypted database file.
 */
public class SQLiteCipherSpec {

    private int pageSize = 4096;

    private int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
