/*
 * Registers the main screen's tab fragments with the platform module Register, each under a string
 * key with Fragment as the base type. Home, rank, group and category fragments are always added,
 * the welfare and video-zone fragments only when their providers return a class, and the mine
 * fragment is added last.
 */
package com.nearme.play;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nearme.platform.module.IModule;
import com.nearme.platform.module.Register;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.main.home.HomeFragment;
import com.nearme.play.module.main.mine.MineFragment;
import com.nearme.play.module.main.rank.RankFragment;
import com.nearme.play.view.PageGroupFragment;

import log.Logger2;

import signin2.SignInNotifier;

import game.VideoZoneFragments;

public class QgModule implements IModule {
    /**
     * Public so that the same key strings can be used wherever a tab fragment is looked up by key.
     */
    public static final String KEY_TAB_FRAGMENT_HOME = "main_tabFragment_homePage";
    public static final String KEY_TAB_FRAGMENT_RANK = "main_tabFragment_rankPage";
    public static final String KEY_TAB_FRAGMENT_MINE = "main_tabFragment_minePage";
    public static final String KEY_TAB_FRAGMENT_GROUP = "main_tabFragment_groupPage";
    public static final String KEY_TAB_FRAGMENT_CATEGORY = "main_tabFragment_category";
    public static final String KEY_TAB_FRAGMENT_WELFARE_NEW = "main_tabFragment_welfarePage_new";
    public static final String KEY_TAB_FRAGMENT_VIDEO_ZONE = "main_tabFragment_videozonePage";
    public static final String KEY_TAB_FRAGMENT_WELFARE = "main_tabFragment_welfarePage";

    @Override
    public void registerComponents(Context context, Register register){
        // Logs each registration pass under the "QgModule" tag before anything is added.
        Logger2.log("QgModule", "registerComponents");
        // Each call passes the key, the Fragment base type and the concrete class, with the last
        // two arguments left null.
        register.add(KEY_TAB_FRAGMENT_HOME, Fragment.class, HomeFragment.class, null, null);
        register.add(KEY_TAB_FRAGMENT_RANK, Fragment.class, RankFragment.class, null, null);
        register.add(KEY_TAB_FRAGMENT_GROUP, Fragment.class, PageGroupFragment.class, null, null);
        register.add(KEY_TAB_FRAGMENT_CATEGORY, Fragment.class, CurrentCategoryFragment.class, null, null);

        // Optional tabs are only registered when their fragment class is available
        Class signFragment = SignInNotifier.getWelfareFragmentClass();
        // A null class means the welfare fragment is unavailable, so no entry is added under
        // KEY_TAB_FRAGMENT_WELFARE_NEW.
        if(signFragment != null){
            register.add(KEY_TAB_FRAGMENT_WELFARE_NEW, Fragment.class, signFragment, null, null);
        }
        Class videoZoneFragment = VideoZoneFragments.getVideoZoneFragmentClass();
        // Likewise a null class from VideoZoneFragments skips the video-zone key entirely.
        if(videoZoneFragment != null){
            register.add(KEY_TAB_FRAGMENT_VIDEO_ZONE, Fragment.class, videoZoneFragment, null, null);
        }

        // The mine fragment is added unconditionally, after both optional tabs.
        register.add(KEY_TAB_FRAGMENT_MINE, Fragment.class, MineFragment.class, null, null);
    }
}
