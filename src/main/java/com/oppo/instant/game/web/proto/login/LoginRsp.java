/*
 * Holds the login reply serialized with protostuff: an error code and message, the user's info and
 * a list of node entries, with Lombok generating accessors.
 */
package com.oppo.instant.game.web.proto.login;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class LoginRsp {

    // 错误码
    @Tag(1)
    private String errCode;

    // 错误原因
    @Tag(2)
    private String errMsg;

    // 用户信息
    @Tag(3)
    private UserBasicInfoP userInfo;

    // 节点信息
    @Tag(4)
    private List<NodeInfoP> proxyNode;

    @Override
    public String toString() {
        return "LoginRsp{errCode='" + errCode + "', errMsg='" + errMsg + "', userInfo=" + userInfo + ", proxyNode="
                + proxyNode + "}";
    }
}
