/*
 * Hosts a WelfareFragmentNew in the container layout; commitAllowingStateLoss lets the commit go
 * ahead even after state has been saved.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;

import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.oplus.play.module.welfare.R;

public class WelfareMoreActivity extends BaseAppCompatActivity {
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        WelfareFragmentNew mWelfareFragment = new WelfareFragmentNew();
        setContentView(R.layout.activity_more_welfare);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mWelfareFragment)
                .commitAllowingStateLoss();
    }
}
