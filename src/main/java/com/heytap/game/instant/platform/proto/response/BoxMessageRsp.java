/*
 * Bundles box message data for a response: the message modules, the display entries and a map of
 * message ids, each held under its own protostuff tag and exposed through plain getters and
 * setters.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.message.BoxMessageModule;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class BoxMessageRsp {

    @Tag(1)
    private List<BoxMessageModule> moduleList;

    @Tag(2)
    private List<BoxMsgDisplay> displayList;

    /**
     * Maps an Integer key to the list of Long message ids filed under it; the key's meaning is set
     * by whoever fills the map, not by this class.
     */
    @Tag(3)
    private Map<Integer, List<Long>> allMsgId;

    public List<BoxMessageModule> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<BoxMessageModule> moduleList) {
        this.moduleList = moduleList;
    }

    public List<BoxMsgDisplay> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(List<BoxMsgDisplay> displayList) {
        this.displayList = displayList;
    }

    public Map<Integer, List<Long>> getAllMsgId() {
        return allMsgId;
    }

    public void setAllMsgId(Map<Integer, List<Long>> allMsgId) {
        this.allMsgId = allMsgId;
    }

    @Override
    public String toString() {
        return "BoxMessageRsp{" + "moduleList=" + moduleList + ", displayList=" + displayList + ", allMsgId=" + allMsgId + '}';
    }
}
