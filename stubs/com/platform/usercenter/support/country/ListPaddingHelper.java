// Stand-in for the account SDK's ListPaddingHelper: exposes a view's top padding as an animatable property.
package com.platform.usercenter.support.country;

import android.view.View;

public class ListPaddingHelper {

    private final View target;

    public ListPaddingHelper(View target) {
        this.target = target;
    }

    public int getPaddingTop() {
        return target.getPaddingTop();
    }

    public void setPaddingTop(int paddingTop) {
        target.setPadding(target.getPaddingLeft(), paddingTop, target.getPaddingRight(), target.getPaddingBottom());
    }
}
