/*
 * Login response message carrying an error code and message, the user's basic info and a list of
 * proxy nodes as protostuff fields 1 to 4; the class only stores them and performs no checks.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

import java.util.List;

/**
 * 登录的返回内容
 */
public class LoginRsp {

    /**
     * 返回码
     */
    @Tag(1)
    private String errCode;

    /**
     * 返回消息
     */
    @Tag(2)
    private String errMsg;

    @Tag(3)
    private UserBasicInfoP userInfo;

    /**
     * The node list may be null or empty; toString prints it through the list's own toString, so
     * each NodeInfoP's toString decides how the nodes appear.
     */
    @Tag(4)
    private List<NodeInfoP> proxyNode;

    public String getErrCode() {
        return errCode;
    }

    public List<NodeInfoP> getProxyNode() {
        return proxyNode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public UserBasicInfoP getUserInfo() {
        return userInfo;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setProxyNode(List<NodeInfoP> proxyNode) {
        this.proxyNode = proxyNode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setUserInfo(UserBasicInfoP userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "LoginRsp{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", userInfo=" + userInfo +
                ", proxyNode=" + proxyNode +
                '}';
    }
}
