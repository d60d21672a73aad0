// Stand-in for the credits SDK's SignRuleActivity: the page of the sign-in rules, from the rules last saved with a sign-in month.
package com.heytap.uccreditlib.internal;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;

public class SignRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView rules = new TextView(this);
        rules.setPadding(padding, padding, padding, padding);
        StringBuilder text = new StringBuilder();
        GetDailySignInfoData guide = SPreferenceCommonHelper.getOldSignGuide(this);
        if (guide != null) {
            if (guide.signDesc != null) {
                text.append(guide.signDesc).append('\n');
            }
            if (guide.ruleList != null) {
                for (GetDailySignInfoData.RuleEntity rule : guide.ruleList) {
                    text.append(rule.title).append(": +").append(rule.credit).append('\n');
                }
            }
        }
        rules.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rules);
        setContentView(scroll);
    }
}
