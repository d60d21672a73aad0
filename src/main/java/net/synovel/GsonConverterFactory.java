/*
 * Retrofit converter factory that turns request bodies into JSON and response bodies back into
 * objects with one shared Gson. Both converter methods return a converter for every type. Retrofit
 * uses the first factory that does not return null, so factories registered after this one are
 * never consulted for bodies.
 */
package net.synovel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.reflect.TypeToken;

public class GsonConverterFactory extends Converter.Factory {

	
	private Gson gson = null;
	private GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}

	public static GsonConverterFactory createDefault() {
		 // Default factory built from a GsonBuilder that leaves HTML characters unescaped.
		 return create(new GsonBuilder().disableHtmlEscaping().create());
	}

	public static GsonConverterFactory create(Gson gson) {
		return new GsonConverterFactory(gson);
	}

	 @Override
	    public Converter<?, RequestBody> requestBodyConverter(Type type,
	                                                          Annotation[] parameterAnnotations,
	                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
	        // The adapter is looked up once, when Retrofit builds the converter for a service
	        // method, not on each call.
	        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
	        return new GsonRequestBodyConverter<>(gson, adapter);
	    }

	    @Override
	    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
	                                                               Annotation[] annotations,
	                                                               Retrofit retrofit) {
	        return new GsonResponseBodyConverter<>(gson, type);
	    }


}
