/*
 * Hosts a tabbed pager with one page for a game's unclaimed vouchers and one for its claimed
 * vouchers. start packs the game id and ParamsKey into the launch intent. onSafeCreate sets the
 * layout, title and back button, then init finds the tab layout and pager, links them, reads the
 * extras back and builds the pager adapter from a string array of tab titles. The adapter gives
 * each page fragment its own argument bundle, and tab selections reach the pager through
 * onTabSelected.
 */
package com.nearme.play.module.gamedetail.meldator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import app.webcache.key.CacheEntryKey;

/**
 * Implements the tab layout's selection listener so that tab clicks can move the pager.
 */
public class GameWelfareListActivity extends BaseStatActivity implements COUITabLayout.c_2 {

    /**
     * Filled from the intent in init, and read when the pager adapter creates each page fragment.
     */
    private String appId = null;

    private TabLayout tabLayout;
    private QgViewPager viewPager;

    private long paramsKey;
    

    private void init(){
        tabLayout = (TabLayout) findViewById(R.id.game_ke_coin_tablayout);
        viewPager = (QgViewPager) findViewById(R.id.game_ke_coin_viewpager);

        tabLayout.setupWithViewPager(viewPager);

        Intent intent = getIntent();
        // These extras must be read before the pager creates any page, because getItem copies the
        // fields into each fragment's arguments at creation time.
        appId = intent.getStringExtra("app_id");
        paramsKey = intent.getLongExtra("ParamsKey", 0);

        String[] tabTitleArray = getResources().getStringArray(R.array.MineGameKeCardTabs);

        setupPager(tabTitleArray);
    }

    /**
     * The extra keys match the ones init reads; init falls back to paramsKey 0 when that extra is
     * absent.
     */
    public static void start(Context context, String appId, long paramsKey) {
        Intent intent = new Intent(context, GameWelfareListActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("ParamsKey", paramsKey);
        context.startActivity(intent);
    }


    private void setupPager(final String[] tabTitleArray) {
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();

        tabLayout.setOnTabSelectedListener(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The number of tab titles in the string array sets the number of pages.
                return tabTitleArray.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {

                Fragment fragment = null;
                // Position 0 gets app_id and ParamsKey, position 1 gets only app_id because the
                // claimed-voucher fragment never reads ParamsKey; any other position returns null.
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("app_id", appId);
                        bundle.putLong("ParamsKey", paramsKey);
                        fragment = new GameNotClaimedMeldaTorListFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("app_id", appId);

                        fragment = new GameReceivedMeldaTorListFragment();
                        fragment.setArguments(bundle);
                        break;
                    default:
                        break;
                }
                return fragment;

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleArray[position];
            }


        });
    }


    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Supplies the key that BaseStatActivity asks for, passing both values as given.
        return new CacheEntryKey( "2028","5305");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up the tab layout and the pager
        // by id.
        setContentView(R.layout.activity_com_meldator_list);

        setTitle(R.string.title_ke_coin);

        setBackBtn();

        init();
    }

    @Override
    public void onTabSelected(b_2 tab) {
        // Moves the pager to the item given by the tab and animates the change; the null check
        // covers a selection that arrives before init has found the pager.
        if(viewPager !=null)
            viewPager.setCurrentItem(tab.d(), true);
    }

    @Override
    public void onTabReselected(b_2 tab) {

    }

    @Override
    public void onTabUnselected(b_2 tab) {

    }
}
