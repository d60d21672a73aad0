/*
 * Static Android helpers: one builds the path where a temporary APK file is kept, one checks
 * whether this app's main process is in the foreground, and one broadcasts a payment result as
 * JSON to receivers in the app's own package. The methods share no state and can be called in any
 * order.
 */
package app.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static String getTempApkPath(Context context) {
        String folder = context.getFilesDir().toString();
        // From API 24 (N) on, the APK goes into an "app" subfolder, giving
        // <filesDir>/app/temp.apk; on older versions the result is <filesDir>/temp.apk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            folder += File.separator + "app";
            File file = new File(folder);
            //先删除，再重新创建
            file.delete();
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        folder += File.separator + "temp.apk";
        return folder;
    }

    /**
     * 判断App是否运行在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name matches the package exactly counts, so a separate process
            // such as "pkg:remote" being in front still gives false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void sendPayResult(Activity activity, String prepayToken, int erroCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", erroCode);
            jsonObject.put("prePayToken", prepayToken);
            Intent data = new Intent(com.oplus.pay.opensdk.download.DownloadConstants.ACTION_PAY_RESPONSE);
            data.putExtra("response", jsonObject.toString());
            // setPackage limits delivery to receivers inside the sending activity's own app; the
            // "response" extra carries errCode and prePayToken, e.g.
            // {"errCode":0,"prePayToken":"t1"}.
            data.setPackage(activity.getPackageName());
            activity.sendBroadcast(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
