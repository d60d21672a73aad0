package app.net.request;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

/**
 * Supplies the host string, so a custom host only takes effect when it is both enabled and
 * non-empty.
 */
public class ConfigurableHostProvider implements StringProvider {

    // Uses the custom host when it is enabled and set, otherwise the default host.
    @Override
    public String getValue() {
        AppBusinessFacade appBusinessFacade = AppBusinessFacade.INSTANCE;
        // An enabled but empty custom host falls back to the default host rather than producing an
        // empty host.
        return appBusinessFacade.getDevModeHelper().isAvailable() && !TextUtils.isEmpty(appBusinessFacade.getDevModeHelper().getScene()) ? appBusinessFacade.getDevModeHelper().getScene() : "https://server.gamehall.example";
    }

}
