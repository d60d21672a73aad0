// Stand-in for the network SDK's IpUtil: recognises and converts IP address literals.
package com.heytap.common.util;

import java.util.regex.Pattern;

public final class IpUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IpUtil() {
    }

    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static boolean isIpv6(String ip) {
        if (ip == null || ip.indexOf(':') < 0) {
            return false;
        }
        String literal = ip.startsWith("[") && ip.endsWith("]") ? ip.substring(1, ip.length() - 1) : ip;
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            boolean ok = c == ':' || c == '.' || c == '%' || Character.digit(c, 16) >= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIp(String ip) {
        return isIpv4(ip) || isIpv6(ip);
    }

    /**
     * The four bytes of an IPv4 literal.
     */
    public static byte[] toIpv4Bytes(String ip) {
        String[] parts = ip.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }
}
