/*
 * Exposes R.string fields, plus one literal, under the names the code reads them by; the two
 * type21 names point at fields named voice_apply_sent and voice_apply_received.
 */
package app.resources3;

import com.nearme.play.R;

/**
 * Value must equal the generated string resource id.
 */
public final class StringRes {

    /**
     * A literal, so unlike the constants below it changes only when edited here.
     */
    public static final int resId = 0x7f100000;

    public static final int summaryType10 = R.string.summary_type_10;

    public static final int summaryType11 = R.string.summary_type_11;

    public static final int labelType1 = R.string.label_type_1;

    public static final int labelType23 = R.string.label_type_23;

    public static final int labelType24 = R.string.label_type_24;

    public static final int labelType32 = R.string.label_type_32;

    public static final int type21FromOwner = R.string.voice_apply_sent;

    public static final int type21FromOther = R.string.voice_apply_received;

}
