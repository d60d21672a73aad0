/*
 * Returns a fixed trace endpoint URL as a constant string.
 */
package app.config6;

public class UrlConfig {

        public static String getUsertraceUrl() {
                return "https://trace.example";
        }

}
