package com.heytap.upgrade;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;

// Stand-in for the upgrade SDK's init params and their builder: debug flag, server, region, requester and download folder.
public class f_2 {

    private boolean debug;
    private ServerType serverType = ServerType.SERVER_NORMAL;
    private String region;
    private Object requester;
    private File downloadDir;

    public static f_2 a() {
        return new f_2();
    }

    public f_2 f(boolean debug) {
        this.debug = debug;
        return this;
    }

    public f_2 i(ServerType serverType) {
        this.serverType = serverType;
        return this;
    }

    public f_2 g(String region) {
        this.region = region;
        return this;
    }

    /**
     * The program's requester that does the SDK's network work.
     */
    public f_2 h(Object requester) {
        this.requester = requester;
        return this;
    }

    f_2 e(File downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    /**
     * The folder downloads go to.
     */
    public File b() {
        return downloadDir;
    }

    /**
     * The requester given to h, as the type the caller holds it by.
     */
    @SuppressWarnings("unchecked")
    public <R> R c() {
        return (R) requester;
    }
}
