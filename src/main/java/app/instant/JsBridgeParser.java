package app.instant;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * JS桥接URL解析工具类
 */
public class JsBridgeParser {

    /**
     * 解析结果
     */
    public static class ParseResult {
        private final String cmd;
        private final String param1;
        private final String param2;

        public ParseResult(String cmd, String param1, String param2) {
            this.cmd = cmd;
            this.param1 = param1;
            this.param2 = param2;
        }

        public String getCmd() {
            return cmd;
        }

        public String getParam1() {
            return param1;
        }

        public String getParam2() {
            return param2;
        }

        @Override
        public String toString() {
            return "ParseResult{" +
                    "cmd='" + cmd + '\'' +
                    ", param1='" + param1 + '\'' +
                    ", param2='" + param2 + '\'' +
                    '}';
        }
    }

    /**
     * 解析JS桥接URL
     * @param url 形如 js://sendToBPNative?cmd=...&param=...&param2=...
     * @return ParseResult 包含三个字段的对象，解析失败返回null
     */
    public static ParseResult parseJsBridgeUrl(String url) {
        // Uri.parse throws on a null url; a url without scheme or authority fails the checks
        // below and returns null.
        Uri uri = Uri.parse(url);

        // 验证协议
        if (!"js".equals(uri.getScheme()) || !"sendToBPNative".equals(uri.getAuthority())) {
            return null; // 非目标协议
        }

        // 解析参数
        Map<String, String> params = new HashMap<>();
        // Each name is read once with getQueryParameter, which returns the first decoded value, so
        // a repeated key keeps its first value.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }

        // 提取必要参数
        String cmd = params.get("cmd");
        String param1 = params.get("param");
        String param2 = params.get("param2");

        // 验证必要参数
        if (cmd == null) {
            return null;
        }

        return new ParseResult(cmd, param1, param2);
    }

    /**
     * 转义双引号
     */
    public static String escapeQuotes(String text) {
        // A backslash is put before each double quote, so a"b becomes a\"b; backslashes already
        // present are not doubled, and null text throws.
        return text.replace("\"", "\\\"");
    }
}
