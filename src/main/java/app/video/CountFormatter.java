/*
 * Formats a count as plain digits below 10000 and in units of 万 (ten thousand) from 10000 up.
 */
package app.video;

public class CountFormatter {

    public static String formatCount(long count) {
        if (count >= 10000) {
            long intPart = count/10000;
            long decPart = count%10000;
            // Only the thousands digit of the remainder is kept, with no rounding: 12345 gives
            // "1.2 万", 10999 gives "1.0 万", and 20000 gives "2 万".
            return decPart == 0 ? intPart + " 万" : intPart + "." + decPart/1000 + " 万";
        } else {
            return String.valueOf(count);
        }
    }
}
