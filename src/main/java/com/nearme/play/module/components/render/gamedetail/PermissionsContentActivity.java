/*
 * Shows two lists of app permissions passed in by a static starter, building every text view in
 * code inside a LinearLayout. start puts both lists into the intent as serializable extras.
 * onSafeCreate sets the layout, creates the error-view helper, reads the lists back and renders
 * them, in that order because rendering may need the helper. When both lists are null or empty,
 * only a no-data status appears; otherwise the sensitive section comes first and the conventional
 * one second, each with a bold title and a numbered summary plus a gray description per entry.
 */
package com.nearme.play.module.components.render.gamedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ColorParser;

import com.nearme.play.R;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.io.Serializable;
import java.util.List;

import app.util.DisplayUtils;

public class PermissionsContentActivity extends BaseAppCompatActivity {

    private LoadErrorViewHelper errorViewHelper;
    private List<ConventionalPermissionDto> conventionalPermissions;
    private List<SensitivePermissionDto> sensitivePermissions;

    /**
     * Each list is cast to Serializable, so the list objects passed in must implement it or the
     * cast throws ClassCastException. A null list is stored as null and read back as null.
     */
    public static void start(Context context, List<ConventionalPermissionDto> conventionalPermissionDtoList, List<SensitivePermissionDto> sensitivePermissionDtoList) {
        Intent intent = new Intent(context, PermissionsContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("convention_permission",(Serializable) conventionalPermissionDtoList);
        bundle.putSerializable("sensitive_permission",(Serializable) sensitivePermissionDtoList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_permissions_content);
        setTitle("应用权限");
        initErrorViewHelper();
        readPermissionsFromIntent();
        renderPermissions();
    }

    private void readPermissionsFromIntent() {
        // getExtras is not null-checked, and start always adds a bundle, so the activity must be
        // launched through start or with an equivalent bundle.
        conventionalPermissions = (List<ConventionalPermissionDto>) getIntent().getExtras().getSerializable("convention_permission");
        sensitivePermissions = (List<SensitivePermissionDto>) getIntent().getExtras().getSerializable("sensitive_permission");
    }

    private void initErrorViewHelper() {
        final View contentView = findViewById(R.id.rlayout_root_recycler);
        // The helper gets null as its listener and is used only to show the no-data status.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(), false, null);
    }

    private void renderPermissions() {
        LinearLayout permissionLl = findViewById(R.id.linear_layout);
        // The two sections are independent: a null or empty list just skips its own section, and
        // the no-data status shows only when both lists are absent.
        if ((sensitivePermissions == null || sensitivePermissions.isEmpty()) &&
             (conventionalPermissions == null || conventionalPermissions.isEmpty())) {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            return;
        }


        if (sensitivePermissions != null && !sensitivePermissions.isEmpty()) {
            // 隐私敏感权限标题

            TextView permissionTitle = new TextView(getContext());
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels with the device resources, so
            // spacing stays the same across screen densities.
            titleParams.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 16);
            titleParams.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 4);
            permissionTitle.setLayoutParams(titleParams);
            permissionTitle.setTextSize(16);
            permissionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Colors are stored as string resources and parsed at runtime. Titles and summaries
            // use the black value and descriptions use the gray one.
            permissionTitle.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_black)));
            permissionTitle.setText("隐私敏感权限");
            permissionLl.addView(permissionTitle);


            // Each entry adds two views in order, summary then description. For example, two
            // sensitive entries add the title plus 1.summary, desc, 2.summary, desc, five views in
            // all.
            for (int i = 0; i < sensitivePermissions.size(); i++) {

                TextView permissionSummaryTv = new TextView(getContext());
                LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                summaryParams.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 8);
                permissionSummaryTv.setLayoutParams(summaryParams);
                permissionSummaryTv.setTextSize(12);
                permissionSummaryTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                permissionSummaryTv.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_black)));
                // Numbering restarts at 1 in each section because it uses the loop index plus one.
                permissionSummaryTv.setText((i + 1) + "." + sensitivePermissions.get(i).getSummary());
                permissionLl.addView(permissionSummaryTv);

                TextView permissionTv = new TextView(getContext());
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 4);
                permissionTv.setLayoutParams(contentParams);
                permissionTv.setTextSize(12);
                permissionTv.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_gray)));
                permissionTv.setText(sensitivePermissions.get(i).getDesc());
                permissionLl.addView(permissionTv);
            }
        }
        if (conventionalPermissions != null && !conventionalPermissions.isEmpty()) {

            TextView normalPermission = new TextView(getContext());
            LinearLayout.LayoutParams normalTitleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The conventional title uses a 40dp top margin, against 16dp for the sensitive title,
            // and keeps it even when no sensitive section is shown above it.
            normalTitleParam.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 40);
            normalTitleParam.bottomMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 4);
            normalPermission.setLayoutParams(normalTitleParam);
            normalPermission.setText("常规权限");
            normalPermission.setTextSize(16);
            normalPermission.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            normalPermission.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_black)));
            permissionLl.addView(normalPermission);


            for (int i = 0; i < conventionalPermissions.size(); i++) {

                TextView permissionSummaryTv = new TextView(getContext());
                LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                summaryParams.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 8);
                permissionSummaryTv.setLayoutParams(summaryParams);
                permissionSummaryTv.setTextSize(12);
                permissionSummaryTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                permissionSummaryTv.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_black)));
                permissionSummaryTv.setText((i + 1) + "." + conventionalPermissions.get(i).getSummary());
                permissionLl.addView(permissionSummaryTv);

                TextView permissionTv = new TextView(getContext());
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.topMargin = DisplayUtils.dpToPxByResources(getContext().getResources(), 4);
                permissionTv.setLayoutParams(contentParams);
                permissionTv.setTextSize(12);
                permissionTv.setTextColor(ColorParser.parseColor(getContext().getString(R.string.gc_text_color_gray)));
                permissionTv.setText(conventionalPermissions.get(i).getDesc());
                permissionLl.addView(permissionTv);
            }
            // An empty TextView 54dp high ends the list as bottom spacing, and it is added only
            // when the conventional section is shown.
            TextView view = new TextView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPxByResources(getContext().getResources(), 54)));
            permissionLl.addView(view);
        }
    }

}
