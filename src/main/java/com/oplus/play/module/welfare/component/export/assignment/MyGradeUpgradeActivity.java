/*
 * Shows a level-upgrade screen titled with the "level" string from the launching intent. The close
 * button finishes it with a fade transition, and the interest button, also bound to the shared
 * InterestHelper, opens the level list screen.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.module.welfare.R;
import com.oplus.play.module.welfare.component.export.level.LevelListInfosActivity;

import kv.InterestHelper;

import ld.StatPageInfo;

public class MyGradeUpgradeActivity extends BaseStatActivity implements View.OnClickListener {
    private QgTextView titleView;
    private InterestHelper interestHelper;
    private QgImageView upgradeImage;
    private String level;
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_grade_upgrade);
        // The title shows this extra as given; if the intent has no "level" string, the title is
        // empty.
        level = getIntent().getStringExtra("level");
        RelativeLayout closeBtn = findViewById(R.id.grade_upgrade_close);
        QgTextView interestBtn = findViewById(R.id.upgrade_open_interest);
        titleView = findViewById(R.id.upgrade_title);
        upgradeImage = findViewById(R.id.upgrade_img);
        closeBtn.setOnClickListener(this);
        interestBtn.setOnClickListener(this);
        interestHelper = InterestHelper.getInstance();
        interestHelper.bind(interestBtn);
        titleView.setText(level);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.grade_upgrade_close){
            finish();
            // Must follow finish() to replace the default exit transition with a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }else if(v.getId() == R.id.upgrade_open_interest){
            startActivity(new Intent(this, LevelListInfosActivity.class));
        }
    }
}
