/*
 * Shows the CTA prompt and reports the user's answer to the given CtaCallback.
 */
package com.oppo.cdo.module.cta;

import android.content.Context;

public interface ICtaManager {
    public void showCTA(Context context, CtaCallback callback);
}
