/*
 * Abstract base holding a remote IBinder; both constructors throw RuntimeException, so
 * constructing any subclass fails.
 */
package oplus.app;

import android.os.IBinder;

/**
 * 远程服务基础类
 */
public abstract class RemoteServiceBase {

    protected IBinder mRemote;

    public RemoteServiceBase(IBinder remote) {
        throw new RuntimeException("stub");
    }
    
    public RemoteServiceBase(String remote) {
        throw new RuntimeException("stub");
    }
}
