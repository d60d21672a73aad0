/*
 * Stamps the app's own package name onto login and reconnect requests, ignoring null requests.
 * NetHeaderUtil calls these as its last fill step.
 */
package app.net.request;

import com.oppo.game.instant.platform.proto.request.LoginPlatReq;
import com.oppo.game.instant.platform.proto.request.ReConnectReq;
import com.nearme.play.app.BaseApp;

public class PackageNameInjector {
    public static void applyPackageNameToLogin(LoginPlatReq req){
        if(req!=null){
            req.setApkPkgName(BaseApp.getInstance().getPackageName());
        }
    }
    public static void applyPackageNameToReconnect(ReConnectReq req){
        if(req!=null){
            req.setApkPkgName(BaseApp.getInstance().getPackageName());
        }
    }
}
