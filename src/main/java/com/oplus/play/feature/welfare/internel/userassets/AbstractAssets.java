/*
 * Base for one kind of user asset. Each subclass turns its stored values into display text, saves
 * new values and decides whether a red badge shows. The shared helpers format id lists for storage
 * in prefs and shorten large counts.
 */
package com.oplus.play.feature.welfare.internel.userassets;

import com.nearme.play.app.BaseApp;

import java.io.Serializable;
import java.util.List;

import com.nearme.play.R;

public abstract class AbstractAssets implements Serializable {

    public final String defaultValue = BaseApp.getInstance().getString(R.string.assets_default);

    public abstract Object getValue(boolean isLogin);

    public abstract void saveValue(String value);

    public abstract void reset();

    public abstract boolean showRedPoint();

    public abstract void refreshRedPoint();

    /**
     * Strips the brackets and spaces from List.toString. For example, [1, 2] becomes 1,2, and an
     * empty list becomes an empty string.
     */
    public String listToString(List<String> meldaTorList){
        return meldaTorList.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .trim();
    }

    public String convertNum(String num) {
        String res = num;
        // Input that is not numeric, or is outside the int range, throws NumberFormatException
        // here. Any value below 10000, including a negative one, is returned as given.
        int meldaTor = Integer.parseInt(num);
        if (meldaTor < 10000) {
            return res;
        }
        // Truncates to tenths of ten thousand. For example, 12345 gives 12, then 1.2, then 1.2w,
        // and 19999 gives 1.9w because the value is not rounded. 20000 gives 2.0, which is trimmed
        // to 2w.
        int _res = meldaTor/1000;
        String value = String.valueOf(_res / 10.0);
        // 整数值去掉末尾的 ".0"
        res = (value.endsWith(".0") ? value.substring(0, value.length() - 2) : value) + "w";
        return res;
    }
}
