// Stand-in for the account SDK's SearchHeaderMarginHelper: exposes a view's top margin as an animatable property.
package com.platform.usercenter.support.country;

import android.view.View;
import android.view.ViewGroup;

public class SearchHeaderMarginHelper {

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public static int getTopMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    public void setTopMargin(int topMargin) {
        if (target != null && target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            params.topMargin = topMargin;
            target.setLayoutParams(params);
        }
    }
}
