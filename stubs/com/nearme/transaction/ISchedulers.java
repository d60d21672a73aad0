// Stand-in for the platform base library's ISchedulers: the schedulers interface that com.nearme.scheduler.ISchedulers extends; no caller uses a member of it.
package com.nearme.transaction;

public interface ISchedulers {
}
