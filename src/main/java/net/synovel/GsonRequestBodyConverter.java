/*
 * Serializes a request value to a UTF-8 JSON body using the factory's Gson and a type adapter.
 */
package net.synovel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import com.google.gson.stream.JsonWriter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
	private static final MediaType MEDIA_TYPE = MediaType
			.parse("application/json; charset=UTF-8");
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private Gson gson;
	private TypeAdapter<T> adapter;

	public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		 Buffer buffer = new Buffer();
         OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
         // newJsonWriter applies that Gson's writer settings, such as the disabled HTML escaping
         // from createDefault.
         JsonWriter jsonWriter = gson.newJsonWriter(writer);
         adapter.write(jsonWriter, value);
         // Closing flushes the characters held in the OutputStreamWriter into the Buffer. Reading
         // the bytes before this could drop the tail of the JSON.
         jsonWriter.close();
         return RequestBody.create(MEDIA_TYPE,buffer.readByteArray());
	}
}
