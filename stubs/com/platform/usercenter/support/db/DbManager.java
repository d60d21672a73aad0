// Stand-in for the account SDK's DbManager: holds the dispatcher that carries out the SDK's database operations.
package com.platform.usercenter.support.db;

public class DbManager {

    private static DbDispatcher dispatcher;

    public static void setDispatcher(DbDispatcher dbDispatcher) {
        dispatcher = dbDispatcher;
    }
}
