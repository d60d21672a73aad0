// Stand-in for the platform base library's transaction manager: cancels the work started under a tag.
package com.nearme.transaction;

public interface ITransactionManager {

    void cancel(ITagable tagable);
}
