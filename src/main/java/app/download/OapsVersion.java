/*
 * Reads the version from the application's manifest meta-data under "oaps_version", accepting a
 * number or a numeric string. Any value that is missing, unreadable or not above zero falls back
 * to SdkVersion.getSdkVersion.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import log.Logger2;

/**
 * SDK版本信息, 可在AndroidManifest.xml文件中通过字段"oaps_version"指定。
 * 取值规则： 1 如果用户未设置版本信息（即不存在“oaps_version”）,
 * 取此值。 sdkVersion获取SDK版本信息。见[[SdkVersion]] 2 如果用户设置了版本信息，
 * 取用户设置的版本信息。
 *
 */
public class OapsVersion
{
	/**
	 * 获取版本信息
	 * 
	 * @param context
	 * @return
	 */
	public static float getVersion(Context context)
	{
		String pkg = PackageNames.getPackageName();
		float version = -1f;
		try
		{
			ApplicationInfo appInfo = null;
			appInfo = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null)
			{
				if (bundle.containsKey("oaps_version"))
				{
					Object value = appInfo.metaData.get("oaps_version");
					if (value != null)
					{
						if (value instanceof Number)
						{
							version = ((Number) value).floatValue();
						}
						else
						{
							// A non-numeric string throws NumberFormatException, which the
							// Throwable catch logs, leaving -1.
							version = Float.valueOf(value.toString());
						}
					}
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Logger2.error(e);
		}
		catch (Throwable e)
		{
			Logger2.error(e);
		}
		// Example: a meta-data string "2.5" returns 2.5, while 0 or a negative value is replaced
		// by the SDK version.
		version = version > 0 ? version : SdkVersion.getSdkVersion(context);
		return version;
	}
}
