/*
 * Sets up the logging SDK at app start and later asks it to upload a traced time window.
 * initLogger picks remote and console levels from the two build flags, wraps the device and id
 * lookups in provider callbacks, builds a LogClient on the application context and registers it
 * with LogSdk. uploadTrace sends a trace request under the same "play" name given to the builder
 * and only logs whether the upload worked.
 */
package log;

import android.content.Context;
import android.util.Log;

import com.heytap.log.dto.TraceConfigDto;
import com.nearme.common.util.DeviceUtil;

import logkit.LogSdk;
import logkit.LogClient;
import log.Logger2;

public class CdoLogManager {

    public static void initLogger(Context context, boolean isDebug, boolean isSecretVersion) {

        // secret builds log everything; debug builds keep full console output
        int consoleLevel = 4;
        // Secret builds get level 1 for both outputs; otherwise debug gives remote 3 and console
        // 1, and release gives remote 4 with console left at 4, so isDebug=false and
        // isSecretVersion=false yield 4 and 4.
        int remoteServerLevel;
        if (isSecretVersion) {
            remoteServerLevel = 1;
            consoleLevel = 1;
        } else {
            if (isDebug) {
                remoteServerLevel = 3;
            } else {
                remoteServerLevel = 4;
            }
            if (isDebug) {
                consoleLevel = 1;
            }
        }
        try {
            // The builder and LogSdk receive the application-wide context rather than whatever
            // component context was passed in.
            final Context appContext = context.getApplicationContext();

            // The device id is looked up on each provider call through getDeviceIdentity, using
            // the passed context rather than appContext.
            LogClient.DeviceIdProvider deviceInfoProvider = () -> getDeviceIdentity(context);
            LogClient.OpenIdProvider identifyCacheProvider =
                    new LogClient.OpenIdProvider() {
                        @Override
                        public String getDuid() {
                            return DeviceUtil.B();
                        }

                        @Override
                        public String getGuid() {
                            return DeviceUtil.A();
                        }

                        @Override
                        public String getOuid() {
                            return DeviceUtil.o();
                        }
                    };

            LogClient qgDog =
                    new LogClient.Builder(
                            appContext,
                            "play",
                            "YOUR_APP_ID",
                            "YOUR_APP_SECRET",
                            deviceInfoProvider,
                            identifyCacheProvider)
                            .create(appContext);

            // Both levels are set on the client before LogSdk.init registers it.
            qgDog.setRemoteLevel(remoteServerLevel);
            qgDog.setConsoleLevel(consoleLevel);
            LogSdk.init(appContext, qgDog);

            LogSdk.setDebug(false);
            Log.w("CdoLogManager", "init; qgdog create success");
        } catch (Exception ex) {
            Log.e("CdoLogManager", "init; qgdog create fail");
        }
    }

    private static String getDeviceIdentity(Context context) {
        return DeviceUtil.g(context);
    }

    public static void uploadTrace(TraceConfigDto traceDto) {
        // A null dto is reported and the upload skipped instead of being dereferenced.
        if (traceDto == null) {
            Logger2.error("CdoLogManager", "mLog upload error, is you traceDto = null ?");
            return;
        }
        // The trace id is sent as a string, and the begin and end times bound the uploaded window.
        LogSdk.upload(
                "play",
                String.valueOf(traceDto.getTraceId()),
                traceDto.getBeginTime(),
                traceDto.getEndTime(),
                false,
                "",
                new uploader.Uploader.UploaderListener() {
                    @Override
                    public void onUploaderFailed(String failReason) {
                        Logger2.error("CdoLogManager", "mLog upload fail reason " + failReason);
                    }

                    @Override
                    public void onUploaderSuccess() {
                        Logger2.info("CdoLogManager", "mLog upload success");
                    }
                });
    }
}
