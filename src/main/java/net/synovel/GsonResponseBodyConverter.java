/*
 * Reads a whole response body as a string and parses it into the requested type with Gson.
 */
package net.synovel;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import log.Logger2;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private Gson gson;
	private Type type;
    
    GsonResponseBodyConverter(Gson gson,Type type) {
		this.gson = gson;
		this.type = type;
	}
	
	@Override
	public T convert(ResponseBody value) throws IOException {
		// Reading errors propagate as IOException. Parse errors are logged and give null, and the
		// finally closes the body on every path.
		String response = value.string();

        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
        	Logger2.log("AcIntercept.RespBodyConverter", "convert Exception " + e.getMessage()); 
        	return null;
        }finally {
            value.close();
        }
	}
}
