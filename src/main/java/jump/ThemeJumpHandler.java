package jump;

import android.content.Context;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.util.Map;

import statistics.IJumpService;

/**
 * Jumps of the theme module (host "theme"): the link is handed to the app that opens it.
 */
public class ThemeJumpHandler implements IJumpService {

    @Override
    public void handleJump(Context context, String uri, Map<String, Object> params) {
        JumpRouter.jumpByIntent(context, uri);
    }
}
