package com.nearme.widget.util;

import java.text.DecimalFormat;

public class PkgSizeFormatUtil {

    public static final long BYTE_1M = 1048576;  //1024K
    /**
     * Equals 104857600 bytes, i.e. 100 * 1048576.
     */
    public static final long BYTE_100M = 10485760 * 10; //100M
    public static final long BYTE_1000M = BYTE_1M * 1000;//1000M
    public static final long BYTE_1G = BYTE_1M * 1024; //1024M
    public static final long BYTE_10G = BYTE_1G * 10; //10G
    public static final long BYTE_100G = BYTE_1G * 100; //100G
    public static final long BYTE_1000G = BYTE_1G * 1000; //1000G
    public static final long BYTE_1T = BYTE_1G * 1024; //1024G

    /**
     *
     * 格式化包大小，用于列表显示
     *
     * @param pkgSize 安装包大小，单位为B
     *
     * @return
     *
     * 每行为要显示的size
     *
     * 保证最大七位数显示
     *
     * 1234567
     *
     * 小于1K 显示1K
     *      1KB
     *
     * 1K 至 999 K
     *      925KB
     *
     * 1M 至 99.9M
     *      90.0MB
     *      4.1MB
     *
     * 100M 至 999M
     *      100MB
     *      999MB
     *
     * 1G 至 9.99G
     *      1.00GB
     *      3.21GB
     *
     * 10G 至 99.9G
     *      10.0GB
     *      35.7GB
     *
     * 100G 至 999G
     *      100GB
     *      999GB
     *
     * 1T 至 9.99T
     *      1.00TB
     *      4.03TB
     */

    public static String formatPkgSize(long pkgSize) {

        // Anything under 1024 bytes, including zero or negative sizes, shows as "1KB".
        if (pkgSize < 1024) {
            return "1KB";
        } else if (pkgSize < 1024 * 999) {
            long size = pkgSize / 1024;
            return size + "KB";
        } else if (pkgSize < BYTE_100M) {
            return new DecimalFormat("0.0").format(pkgSize * 1.0 / BYTE_1M) + "MB";
        } else if (pkgSize < BYTE_1000M) {
            // The 1000M bound is 1000 * 2^20, below 1G, so sizes from 1000M up to 1024M print as
            // "0.98GB" to "1.00GB".
            return new DecimalFormat("0").format(pkgSize * 1.0 / BYTE_1M) + "MB";
        } else if (pkgSize < BYTE_10G) {
            return new DecimalFormat("0.00").format(pkgSize * 1.0 / BYTE_1G) + "GB";
        } else if (pkgSize < BYTE_100G) {
            return new DecimalFormat("0.0").format(pkgSize * 1.0 / BYTE_1G) + "GB";
        } else if (pkgSize < BYTE_1000G) {
            return new DecimalFormat("0").format(pkgSize * 1.0 / BYTE_1G) + "GB";
        } else {
            return new DecimalFormat("0.00").format(pkgSize * 1.0 / BYTE_1T) + "TB";
        }
    }
}
