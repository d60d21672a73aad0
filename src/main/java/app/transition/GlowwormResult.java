/*
 * Immutable pair of an int result code and a list of GlowwormInfoRsp entries, both set once in the
 * constructor.
 */
package app.transition;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;

import java.util.List;

public class GlowwormResult {
    public GlowwormResult(int code, List<GlowwormInfoRsp> items) {
        this.code = code;
        this.items = items;
    }

    private final int code;
    /**
     * Kept as passed, not copied.
     */
    private final List<GlowwormInfoRsp> items;

    public List<GlowwormInfoRsp> getItems() {
        return items;
    }


    public int getCode() {
        return code;
    }
}
