package app.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import log.Logger2;
import params.ParamEditor;

/**
 * uri生成器
 */
public class UriBuilder
{

	/**
	 * 构建请求uri
	 * 
	 * @param cxt
	 * @param map
	 * @return
	 */
	public static String buildUri(Context cxt, Map<String, Object> map)
	{
		MapBuilder mb = MapBuilder.of(map);
		if (TextUtils.isEmpty(mb.getPrefix()) || TextUtils.isEmpty(mb.getPlatform())
			|| TextUtils.isEmpty(mb.getSecret()))
		{
			// Returns an empty string when any of prefix, platform or secret is empty; no
			// timestamp is added.
			return "";
		}
		final String pkg = mb.getPrefix() + '_' + mb.getPlatform();
		Map<String, Object> data = mb.getParams();
		// The parameter map is changed in place before buildQuery reads it; buildQuery takes its
		// encryption key from the entry keyed "secret".
		ParamEditor.from(data).setSecret(mb.getSecret());
		withTimestamp(data);
		StringBuffer uri = new StringBuffer();
		// scheme
		uri.append("content://");
		// authority
		uri.append(pkg);
		// path
		uri.append("/");
		// The platform is passed on as the package whose meta-data decides the encryption mode.
		uri.append(buildQuery(cxt, mb.getPlatform(), data));
		return uri.toString();
	}

	/**
	 * 生成写入参数，默认加密
	 *
	 * @param cxt
	 * @param pkg
	 * @param data
	 * @return
	 */
	private static String buildQuery(Context cxt, String pkg, Map<String, Object> data)
	{
		StringBuffer query = new StringBuffer("");
		StringBuffer params = new StringBuffer("");
		StringBuffer query_temp = new StringBuffer("");
		if (data != null && data.size() > 0)
		{
			String secret = null;
			for (Map.Entry<String, Object> entry : data.entrySet())
			{
				String key = entry.getKey();
				String value = entry.getValue() == null ? null : entry.getValue().toString();
				// 忽略空value
				if (TextUtils.isEmpty(value))
				{
					continue;
				}
				// The secret is also kept in the encrypted parameter string, since it does not
				// match the plain keys below.
				if ("secret".equals(key))
				{
					secret = value;
				}
				// 普通参数作为请求的参数
				if ("enterId".equals(key) || "sgtp".equals(key) || "base_pkg".equals(key)
					|| "path".equals(key) || "tp".equals(key) || "oaps_version_name".equals(key) || "oaps_version_code".equals(key))
				{
					if (TextUtils.isEmpty(params))
					{
						params.append("?");
					}
					else
					{
						params.append("&");
					}
					params.append(key + "=" + urlEncode(value));
				}
				else
				{
					if (!TextUtils.isEmpty(query_temp) && query_temp.charAt(query_temp.length() - 1) != '?')
						query_temp.append("&");
					query_temp.append(key + "=" + urlEncode(value));
				}
			}
			// Example: {tp=a, x=1, y=2} gives the hex ciphertext of "x=1&y=2" followed by "?tp=a";
			// pair order follows the map's iteration. If only plain keys are present, nothing is
			// returned.
			if (!TextUtils.isEmpty(query_temp))
			{
				boolean hybirdEncrypt = CryptoUtil.isVersionSupported(cxt, pkg);
				query.append(CryptoUtil.encrypt(hybirdEncrypt, secret, query_temp.toString()));
				query.append(params);
			}
		}
		return query.toString();
	}

	/**
	 * URL安全编码。
	 * 
	 * @param s
	 *            编码前字串
	 * @return 编码后字串
	 */
	private static String urlEncode(Object s)
	{
		if (s != null)
		{
			try
			{
				return URLEncoder.encode(s.toString(), "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				Logger2.error(e);
			}
		}
		// Null input or a failed encoding gives an empty string.
		return "";
	}

	/**
	 * 设置时间戳
	 * 
	 * @param data
	 * @return
	 */
	public static Map<String, Object> withTimestamp(Map<String, Object> data)
	{
		// Milliseconds since the epoch; the same map is returned after being changed.
		String timestamp = String.valueOf(System.currentTimeMillis());
		ParamEditor.from(data).setTimestamp(timestamp);
		return data;
	}
}
