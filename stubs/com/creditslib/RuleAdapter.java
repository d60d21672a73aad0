// Stand-in for the credits sign-in page's rules grid adapter (minified library name): one cell per rule, its title over its credits.
package com.creditslib;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;

import java.util.List;

public class RuleAdapter extends BaseAdapter {

    private final List<GetDailySignInfoData.RuleEntity> rules;

    public RuleAdapter(List<GetDailySignInfoData.RuleEntity> rules) {
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return rules == null ? 0 : rules.size();
    }

    @Override
    public GetDailySignInfoData.RuleEntity getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        GetDailySignInfoData.RuleEntity rule = getItem(position);
        cell.setText((rule.title == null ? "" : rule.title) + "\n+" + rule.credit);
        return cell;
    }
}
