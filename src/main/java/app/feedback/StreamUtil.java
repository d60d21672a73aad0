/*
 * Reads a text stream into one String, joining its lines with no separator, so "a\nb" comes back
 * as "ab"; the stream is closed either way.
 */
package app.feedback;

import com.customer.feedback.sdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *  返回String
 *
 */
public class StreamUtil {
    public static String readStream(InputStream stream) {
        // InputStreamReader with no charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            // A read failure is only logged, and the text read before it is still returned.
            LogUtil.e("BaseHelper", "exceptionInfo：" + e);
        } finally {
            try {
                stream.close();
            } catch (Exception closeError) {
                LogUtil.e("BaseHelper", "exceptionInfo：" + closeError);
            }

        }

        return builder.toString();
    }

    public StreamUtil() {
    }
}
