/*
 * Holds three integer version numbers (client, engine and fast app) with plain accessors and a
 * toString that lists all three by name.
 */
package com.heytap.instant.game.web.proto.login;

/**
 * 版本信息
 */
public class ClientVersionInfoDTO {

    private int clientVersion;
    private int engineVersion;
    private int fastAppVersion;

    public int getClientVersion() {
        return clientVersion;
    }

    public int getEngineVersion() {
        return engineVersion;
    }

    public int getFastAppVersion() {
        return fastAppVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setEngineVersion(int engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setFastAppVersion(int fastAppVersion) {
        this.fastAppVersion = fastAppVersion;
    }

    @Override
    public String toString() {
        return "ClientVersionInfoDTO{" +
                "clientVersion=" + this.clientVersion +
                ", engineVersion=" + this.engineVersion +
                ", fastAppVersion=" + this.fastAppVersion +
                '}';
    }
}
