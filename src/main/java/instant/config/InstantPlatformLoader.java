/*
 * Fetches engine version info from the config URL when the default business provider is enabled.
 * It stores the received object as JSON in QuickGamePrefs through ThreadUtils.executeWork;
 * failures are only logged.
 */
package instant.config;

import android.content.Context;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.util.JsonUtils;
import app.util.ThreadUtils;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import log.Logger2;

import org.apache.commons.lang3.ObjectUtils;

public class InstantPlatformLoader {
    public void requestInstantPlatform(Context context) {
        // When the default provider is disabled, no request is sent and the stored value stays as
        // it was.
        if (!AppBusinessFacade.INSTANCE.getDefaultProvider().isEnabled()) {
            return;
        }
        QgNetworkClientUtil.sendGetRequestInternal(
                ApiUrls.ConfigUrls.getVersionInfoUrl(),
                null,
                EnginerVersionInfo.class,
                new ResponseHandler<EnginerVersionInfo>(){
                    @Override
                    public void onError(final ResponseError error) {
                        // An error leaves the previously saved platform info untouched.
                        Logger2.log("InstantPlatformBusiness", "req InstantPlatform failed");
                    }

                    @Override
                    public void onSuccess(EnginerVersionInfo dto) {
                        Logger2.log("APP_PLAY", "recv InstantPlatform from http , config:" + dto);

                        Logger2.log("InstantPlatformBusiness", "InstantPlatform dto recv" + dto);
                        // ObjectUtils.isEmpty is true for a null dto, so nothing is saved in that
                        // case.
                        if (ObjectUtils.isEmpty(dto)) return;

                        // Both the JSON serialization and the preference write run inside the work
                        // passed to ThreadUtils.executeWork, using the context captured from the
                        // caller.
                        ThreadUtils.executeWork(() -> QuickGamePrefs.setUpdateInstantPlatform(context, JsonUtils.toJson(dto)));
                    }
                }, 2);
    }
}
