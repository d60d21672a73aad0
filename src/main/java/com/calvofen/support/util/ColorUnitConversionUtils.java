/*
 * Formats a byte count as a size label from B to PB using 1024-based units, moving to the next
 * unit at 1000 and varying decimals so most labels keep three significant digits. formatFileSize
 * picks the range, rounds with formatRounded under fixed symbols so the text can be parsed back
 * into a number, and builds the visible text with formatDefault in the context's locale. When
 * rounding lifts a value to the next range's threshold, it calls itself with the rebuilt byte
 * count so the label takes that range's format.
 */
package com.calvofen.support.util;

import android.content.Context;

import color.support.v7.appcompat.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ColorUnitConversionUtils {
    private String moreTimeText = null;
    private String mostTimeText = null;
    /**
     * Label for sizes from 1000 to 1023 of a unit, shown as 0.98 of the next unit since 1000 /
     * 1024 rounds to 0.98.
     */
    private String ratioText = "0.98";
    private Context context;

    public ColorUnitConversionUtils(Context context) {
        this.context = context;
        this.moreTimeText = this.context.getResources().getString(R.string.more_time_download);
        this.mostTimeText = this.context.getResources().getString(R.string.most_time_download);
        // Re-formatted with the context locale's symbols, so a comma-decimal locale shows 0,98.
        this.ratioText = formatDefault(0.98d, "0.00");
    }

    /**
     * Its output is parsed with Long.valueOf and Double.valueOf, so Locale.CHINA symbols fix the
     * decimal separator to a period whatever the device locale; every call passes roundUp true,
     * giving HALF_UP rounding.
     */
    private String formatRounded(double value, String pattern, boolean roundUp) {
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.CHINA));
        if (roundUp) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        return df.format(value);
    }

    /**
     * Display only: the separator follows the configuration locale and DecimalFormat's default
     * HALF_EVEN rounding applies, so the result is never parsed.
     */
    private String formatDefault(double value, String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(this.context.getResources().getConfiguration().locale)).format(value);
    }

    /**
     * Each recursive call below gets a rebuilt count on a range start and returns without
     * recursing again, so the depth is at most one.
     */
    public String formatFileSize(long fileS) throws IllegalArgumentException {
        String fileSizeString;
        String s;
        String vs;
        if (0 <= fileS && ((double) fileS) < 1000.0d) {
            // Bytes below 1000 print whole, e.g. 512 gives "512 B"; minLimit equals fileS here.
            s = formatRounded((((double) fileS) * 1.0d) / 1.0d, "0", true);
            long minLimit = Long.valueOf(s).longValue();
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0");
            if (((double) minLimit) < 1000.0d || ((double) minLimit) >= 1024.0d) {
                fileSizeString = new StringBuilder(vs).append(" B").toString();
            } else {
                fileSizeString = formatFileSize(minLimit);
            }
        } else if (1000.0d <= ((double) fileS) && ((double) fileS) < 1.024E6d) {
            // Whole KB, e.g. 1000 bytes is 0.98 KB and prints "1 KB". If rounding reaches 1000 KB,
            // as for 1,023,900 bytes (999.9 KB), sizeKB becomes 1,024,000 and the recursive call
            // prints "1.0 MB".
            s = formatRounded(((double) fileS) / 1024.0d, "0", true);
            long sizeKB = Long.valueOf(s).longValue() * 1024L;
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0");
            if (((double) sizeKB) < 1.024E6d || ((double) sizeKB) >= 100.0d * Math.pow(1024.0d, 2.0d)) {
                fileSizeString = new StringBuilder(vs).append(" KB").toString();
            } else {
                fileSizeString = formatFileSize(sizeKB);
            }
        } else if (1.024E6d <= ((double) fileS) && ((double) fileS) < Math.pow(1024.0d, 2.0d) * 100.0d) {
            // One decimal below 100 MB; 104,806,000 bytes is 99.95 MB and rounds to 100.0, so
            // sizeMB lands exactly on 100 * 1024^2 and the recursive call prints "100 MB" rather
            // than "100.0 MB".
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 2.0d), "0.0", true);
            long sizeMB = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 2.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.0");
            if (((double) sizeMB) >= 100.0d * Math.pow(1024.0d, 2.0d) && ((double) sizeMB) < 1000.0d * Math.pow(1024.0d, 2.0d)) {
                fileSizeString = formatFileSize(sizeMB);
            } else {
                fileSizeString = new StringBuilder(vs).append(" MB").toString();
            }
        } else if (100.0d * Math.pow(1024.0d, 2.0d) <= ((double) fileS) && ((double) fileS) < 1000.0d * Math.pow(1024.0d, 2.0d)) {
            // Whole MB; 999.6 MB rounds to 1000, and the recursive call lands in the next range
            // and prints "0.98 GB".
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 2.0d), "0", true);
            long sizeMB1 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 2.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0");
            if (((double) sizeMB1) < 1000.0d * Math.pow(1024.0d, 2.0d) || ((double) sizeMB1) >= Math.pow(1024.0d, 3.0d)) {
                fileSizeString = new StringBuilder(vs).append(" MB").toString();
            } else {
                fileSizeString = formatFileSize(sizeMB1);
            }
        } else if (1000.0d * Math.pow(1024.0d, 2.0d) <= ((double) fileS) && ((double) fileS) < Math.pow(1024.0d, 3.0d)) {
            // Up to 1023 MB prints the fixed 0.98 label; above that the count is treated as
            // exactly 1 GB and prints "1.00 GB".
            if (((double) fileS) > 1023.0d * Math.pow(1024.0d, 2.0d)) {
                fileSizeString = formatFileSize((long) Math.pow(1024.0d, 3.0d));
            } else {
                fileSizeString = new StringBuilder(this.ratioText).append(" GB").toString();
            }
        } else if (Math.pow(1024.0d, 3.0d) <= ((double) fileS) && ((double) fileS) < 10.0d * Math.pow(1024.0d, 3.0d)) {
            // Two decimals from 1 GB; a value rounding to 10.00 is rebuilt as 10 GB and recursed
            // so it prints "10.0 GB".
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 3.0d), "0.00", true);
            long sizeGB = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 3.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.00");
            if (((double) sizeGB) >= 10.0d * Math.pow(1024.0d, 3.0d) && ((double) sizeGB) < 100.0d * Math.pow(1024.0d, 3.0d)) {
                fileSizeString = formatFileSize(sizeGB);
            } else {
                fileSizeString = new StringBuilder(vs).append(" GB").toString();
            }
        } else if (10.0d * Math.pow(1024.0d, 3.0d) <= ((double) fileS) && ((double) fileS) < 100.0d * Math.pow(1024.0d, 3.0d)) {
            // One decimal, recursing to whole GB when rounding reaches 100.0, as in the MB range.
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 3.0d), "0.0", true);
            long sizeGB1 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 3.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.0");
            if (((double) sizeGB1) < 100.0d * Math.pow(1024.0d, 3.0d) || ((double) sizeGB1) >= 1000.0d * Math.pow(1024.0d, 3.0d)) {
                fileSizeString = new StringBuilder(vs).append(" GB").toString();
            } else {
                fileSizeString = formatFileSize(sizeGB1);
            }
        } else if (100.0d * Math.pow(1024.0d, 3.0d) <= ((double) fileS) && ((double) fileS) < 1000.0d * Math.pow(1024.0d, 3.0d)) {
            // Whole GB; rounding to 1000 recurses into the 0.98 TB range.
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 3.0d), "0", true);
            long sizeGB2 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 3.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0");
            if (((double) sizeGB2) < 1000.0d * Math.pow(1024.0d, 3.0d) || ((double) sizeGB2) >= Math.pow(1024.0d, 4.0d)) {
                fileSizeString = new StringBuilder(vs).append(" GB").toString();
            } else {
                fileSizeString = formatFileSize(sizeGB2);
            }
        } else if (1000.0d * Math.pow(1024.0d, 3.0d) <= ((double) fileS) && ((double) fileS) < Math.pow(1024.0d, 4.0d)) {
            // Same rule one unit up: up to 1023 GB prints "0.98 TB", beyond it "1.00 TB".
            if (((double) fileS) > 1023.0d * Math.pow(1024.0d, 3.0d)) {
                fileSizeString = formatFileSize((long) Math.pow(1024.0d, 4.0d));
            } else {
                fileSizeString = new StringBuilder(this.ratioText).append(" TB").toString();
            }
        } else if (Math.pow(1024.0d, 4.0d) <= ((double) fileS) && ((double) fileS) < 10.0d * Math.pow(1024.0d, 4.0d)) {
            // The TB ranges repeat the GB steps with 1024^4 bytes as the unit, and the PB ranges
            // after them with 1024^5.
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 4.0d), "0.00", true);
            long sizeTB = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 4.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.00");
            if (((double) sizeTB) >= 10.0d * Math.pow(1024.0d, 4.0d) && ((double) sizeTB) < 100.0d * Math.pow(1024.0d, 4.0d)) {
                fileSizeString = formatFileSize(sizeTB);
            } else {
                fileSizeString = new StringBuilder(vs).append(" TB").toString();
            }
        } else if (10.0d * Math.pow(1024.0d, 4.0d) <= ((double) fileS) && ((double) fileS) < 100.0d * Math.pow(1024.0d, 4.0d)) {
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 4.0d), "0.0", true);
            long sizeTB1 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 4.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.0");
            if (((double) sizeTB1) < 100.0d * Math.pow(1024.0d, 4.0d) || ((double) sizeTB1) >= 1000.0d * Math.pow(1024.0d, 4.0d)) {
                fileSizeString = new StringBuilder(vs).append(" TB").toString();
            } else {
                fileSizeString = formatFileSize(sizeTB1);
            }
        } else if (100.0d * Math.pow(1024.0d, 4.0d) <= ((double) fileS) && ((double) fileS) < 1000.0d * Math.pow(1024.0d, 4.0d)) {
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 4.0d), "0", true);
            long sizeTB2 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 4.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0");
            if (((double) sizeTB2) < 1000.0d * Math.pow(1024.0d, 4.0d) || ((double) sizeTB2) >= Math.pow(1024.0d, 5.0d)) {
                fileSizeString = new StringBuilder(vs).append(" TB").toString();
            } else {
                fileSizeString = formatFileSize(sizeTB2);
            }
        } else if (1000.0d * Math.pow(1024.0d, 4.0d) <= ((double) fileS) && ((double) fileS) < Math.pow(1024.0d, 5.0d)) {
            // Up to 1023 TB prints "0.98 PB"; larger counts recurse as exactly 1 PB, "1.00 PB".
            if (((double) fileS) > 1023.0d * Math.pow(1024.0d, 4.0d)) {
                fileSizeString = formatFileSize((long) Math.pow(1024.0d, 5.0d));
            } else {
                fileSizeString = new StringBuilder(this.ratioText).append(" PB").toString();
            }
        } else if (Math.pow(1024.0d, 5.0d) <= ((double) fileS) && ((double) fileS) < 10.0d * Math.pow(1024.0d, 5.0d)) {
            // Two decimals from 1 PB; rounding to 10.00 recurses to "10.0 PB".
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 5.0d), "0.00", true);
            long sizePB = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 5.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.00");
            if (((double) sizePB) >= 10.0d * Math.pow(1024.0d, 5.0d) && ((double) sizePB) < 100.0d * Math.pow(1024.0d, 5.0d)) {
                fileSizeString = formatFileSize(sizePB);
            } else {
                fileSizeString = new StringBuilder(vs).append(" PB").toString();
            }
        } else if (10.0d * Math.pow(1024.0d, 5.0d) <= ((double) fileS) && ((double) fileS) < 100.0d * Math.pow(1024.0d, 5.0d)) {
            // One decimal; rounding to 100.0 recurses into the top range.
            s = formatRounded(((double) fileS) / Math.pow(1024.0d, 5.0d), "0.0", true);
            long sizePB1 = (long) (Double.valueOf(s).doubleValue() * Math.pow(1024.0d, 5.0d));
            vs = formatDefault(Double.valueOf(s).doubleValue(), "0.0");
            if (((double) sizePB1) < 100.0d * Math.pow(1024.0d, 5.0d) || ((double) sizePB1) >= 1000.0d * Math.pow(1024.0d, 5.0d)) {
                fileSizeString = new StringBuilder(vs).append(" PB").toString();
            } else {
                fileSizeString = formatFileSize(sizePB1);
            }
        } else if (100.0d * Math.pow(1024.0d, 5.0d) <= ((double) fileS) && ((double) fileS) < 1000.0d * Math.pow(1024.0d, 5.0d)) {
            // No larger unit exists, so this range formats directly in the display locale with
            // HALF_EVEN rounding and no recursion; 999.6 PB prints "1000 PB".
            vs = new StringBuilder(formatDefault(((double) fileS) / Math.pow(1024.0d, 5.0d), "0")).append(" PB").toString();
            fileSizeString = new StringBuilder(vs).toString();
        } else {
            // Reached for negative counts and for counts of 1000 PB, 1000 * 1024^5 bytes, or more.
            throw new IllegalArgumentException("the value of the incoming is wrong");
        }
        return fileSizeString;
    }
}
