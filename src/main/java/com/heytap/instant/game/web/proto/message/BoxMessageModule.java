/*
 * Holds one group of message-box entries for Protostuff serialization: an integer module code, its
 * name, a list of entries whose element type T the caller chooses, and a Boolean end flag, all
 * reached through plain getters and setters.
 */
package com.heytap.instant.game.web.proto.message;

import io.protostuff.Tag;

import java.util.List;

/**
 * 消息盒子类别
 *
 */
public class BoxMessageModule<T> {

    @Tag(1)
    private Integer module;

    @Tag(2)
    private String moduleName;

    /**
     * setMsgList keeps the caller's list reference, so later changes to that list show in
     * getMsgList and toString.
     */
    @Tag(3)
    private List<T> msgList;

    @Tag(4)
    private Boolean end;

    public Boolean getEnd() {
        return end;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<T> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<T> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "BoxMessageModule{" + "module=" + module + ", moduleName='" + moduleName + '\''
                + ", msgList=" + msgList + ", end=" + end + '}';
    }
}
