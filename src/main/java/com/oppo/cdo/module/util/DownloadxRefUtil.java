/*
 * Looks up a ref id by key from a map built once per process. Entries come first from the
 * Base64-encoded JSON asset ref.txt, then from JSON stored in preferences under P_DOWNLOADX_REF,
 * which override asset entries with the same key. get falls back to the "default" entry, then to
 * "10000". Because the map is built only once, a value saved later with setDownloadxRef reaches
 * get only after the static map is rebuilt in a new process.
 */
package com.oppo.cdo.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oppo.oaps.compatible.base.entryption.codec.binary.Base64;

import pref.PreferenceHelper;

import app.util3.AppContext;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadxRefUtil {
	
	public final static String P_DOWNLOADX_REF = "pref.dx.ref";
	
	/**
	 * Cached on first use by getSharedPreferences and reused for every later read and write.
	 */
	private static SharedPreferences prefs = null;
	
	/**
	 * Stays null until the first get call builds it through loadRefMap.
	 */
	private static Map<String, String> refMap = null;
	
	private static String defaultKey = "default";
	
	/**
	 *默认的渠道ID值
	 */
	private static String defaultRef =String.valueOf(10000);
	/**
	 * 初始化渠道表
	 */
	private static void loadRefMap(){
		/**
		 * 渠道名称与ID的对应表
		 */
		if(refMap == null){
			refMap = new HashMap<String, String>();
			String assetJsonStr = readAssetText(AppContext.getAppContext(), "ref.txt");
			// The asset holds Base64 text; decoding it gives the JSON object string, turned into a
			// String with the platform default charset.
			String refJsonStr = new String(Base64.decodeBase64(assetJsonStr.getBytes()));
			Map<String, String> assettMap = parseJsonMap(refJsonStr);
			if(assettMap != null && assettMap.size()>0){
				// Asset entries go in first, so the preference entries added below replace any
				// with the same key; for example, asset {"a":"1"} and preference {"a":"2"} give
				// get("a") = "2".
				refMap.putAll(assettMap);
			}
			String prefJsonStr = getDownloadxRef();
			Map<String, String> prefMap = parseJsonMap(prefJsonStr);
			if(prefMap != null && prefMap.size()>0){
				refMap.putAll(prefMap);
			}
		}
	}
	
	 /**
	  * Returns null for null or empty input, for an object with no keys, or for malformed JSON
	  * (logged); otherwise every top-level value is stored as a string through optString, so
	  * {"x":5} maps "x" to "5".
	  */
	 private static Map<String, String> parseJsonMap(String jsonStr){
		if(TextUtils.isEmpty(jsonStr)){
			return null;
		}
		try{
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonarr = jsonObject.names();
			if(jsonarr!=null && jsonarr.length()>0){
				Map<String, String> map = new HashMap<String,String>();
				for(int i =0;i<jsonarr.length();i++){
					Object key = jsonarr.get(i);
					Object value = jsonObject.optString((String)key);
					map.put((String)key, (String)value);
				}
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	 }
	 
	/**
	 * Sizes the buffer from available() and fills it with a single read call; any failure is
	 * logged and gives null, and the stream is closed in every case.
	 */
	private static String readAssetText(Context context, String assetName){
		InputStream inputStream = null;
		try {
			inputStream =context.getAssets().open(assetName);
			int length = inputStream.available();
			byte[] bytes = new byte[length];
			inputStream.read(bytes,0,length);
			String text = new String(bytes);
			return text;
		} catch(Throwable t){
			t.printStackTrace();
		}finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Empty values count as missing: an absent or empty entry for key falls through to the
	 * "default" entry, and if that is absent or empty too, the result is "10000".
	 */
	public static String get(String key){
		loadRefMap();
		String appRef = refMap.get(key);
		if(!TextUtils.isEmpty(appRef)){
			return appRef;
		}else{
			appRef = refMap.get(defaultKey);
			if(!TextUtils.isEmpty(appRef)){
				return appRef;
			}else{
				return defaultRef;
			}
		}
	}
	
	public static String getDownloadxRef(){
		return getSharedPreferences(AppContext.getAppContext()).getString(P_DOWNLOADX_REF, "");
	}
	
	/**
	 * Uses the application context whatever context is passed, and caches the instance on first
	 * call.
	 */
	public static SharedPreferences getSharedPreferences(Context context){
        if(prefs==null){
            prefs= PreferenceHelper.getSharedPreferences(AppContext.getAppContext());
        }
        return prefs;
	}
	
	/**
	 * commit writes the value synchronously before returning; its boolean result is not checked.
	 */
	public static void setDownloadxRef(String downloadxRef){
		getSharedPreferences(AppContext.getAppContext())
		.edit()
		.putString(P_DOWNLOADX_REF, downloadxRef)
		.commit();
	}
}
