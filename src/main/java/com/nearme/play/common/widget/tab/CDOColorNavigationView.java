/*
 * Turns a bottom navigation bar into a fragment tab host. Each registered TabInfo is keyed by a
 * tag equal to a menu item id written as a string. Selecting an item hides the current tab's
 * fragment and either shows the new tab's fragment or creates it lazily inside the content
 * container. setup must run first, because it supplies the FragmentManager and container id,
 * builds the content layout and drops existing fragments. Fragment switching starts only after
 * restoreCurrentTab runs on attach, which relinks existing fragments and switches to the selected
 * item. Each switch between two tabs sends a statistics event, and system bar side insets become
 * start and end padding.
 */
package com.nearme.play.common.widget.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import theme.DarkModeHelper;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ViewUtils;
import com.nearme.common.util.DeviceUtil;
import com.oplus.play.feature.welfare.internel.welfare.WelfareFragment;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.stat2.StatManager;
import app.stat2.StatAgent;
import app.stat2.StatPageProvider;
import app.webcache.key.CacheEntryKey;
import fragment.FragmentSelectListener;
import log.Logger2;
import redpoint.RedPointManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item-selected callback itself, so it can run the fragment switch before passing
 * the selection on to the caller's listener.
 */
public class CDOColorNavigationView extends COUINavigationView implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept in addTab order; lookups walk the list and take the first matching tag, so a duplicate
     * tag is never reached.
     */
    private final ArrayList<CDOColorNavigationView.TabInfo> tabs = new ArrayList<>();
    /**
     * Only restoreCurrentTab sets this, and only when tabs exist; detaching clears it. While it is
     * false, selections change the menu state but run no fragment transactions.
     */
    private boolean attached;
    private FrameLayout tabContentView;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Suppresses the switch animation until one tab change has happened.
     */
    boolean isFirstSelection = true;
    /**
     * Notified when a tab fragment is instantiated or restored
     */
    public interface FragmentInstantiateListener{
        void onFragmentInstantiated(Fragment fragment,String tag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relinks fragments and applies the selected item whenever the view is attached again.
        restoreCurrentTab();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The item id in decimal text is the tab tag, so tags must parse as integers for the
        // animation direction in switchToTab.
        String tag = String.valueOf(menuItem.getItemId());
        // While detached, only the menu selection moves; restoreCurrentTab reads getSelectedItemId
        // on the next attach and catches up.
        if (attached) {
            FragmentTransaction ft = switchToTab(tag, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }

        // The external listener hears every selection, even while no fragment switch is possible.
        if (mNavigationListener != null) {
            mNavigationListener.onNavigationItemSelected(menuItem);
        }
        // Returning true lets the bar show the item as selected.
        return true;
    }

    /**
     * Sets the listener notified about tab fragments
     */
    public void setFragmentInstantiateListener(FragmentInstantiateListener fragmentInstantiateListener){
        this.fragmentInstantiateListener = fragmentInstantiateListener;
    }
    /**
     * Listener notified about tab fragments
     */
    private FragmentInstantiateListener fragmentInstantiateListener;

    private BottomNavigationView.OnNavigationItemSelectedListener mNavigationListener;
    private TabInfo mCurrentTab;
    /**
     * Sets the listener that is called when a tab is selected.
     */
    public void setOnTabChangeListener(BottomNavigationView.OnNavigationItemSelectedListener listener){
        // Registers this view as the real item listener; without calling this method,
        // onNavigationItemSelected never runs and tabs never switch.
        setOnNavigationItemSelectedListener(this);
        mNavigationListener = listener;
    }
    /**
     * Red-dot label sent with tab switch statistics; when null or empty, "not_red" is sent
     * instead.
     */
    private String redContent;
    public void setRedContent(String content){
        redContent = content;
    }
    /**
     * Adds to the given transaction, or to a new one, the hide of the current fragment and the
     * show or add of the target's fragment. It returns ft untouched, possibly null, when the
     * target is already current. An unknown tag hides the current fragment and leaves mCurrentTab
     * null.
     */
    private FragmentTransaction switchToTab(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (tab.tag.equals(tabId)) {
                newTab = tab;
                break;
            }
        }

        if (mCurrentTab != newTab) {
            //begin transaction
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            // Sign of the tag difference picks the animation direction: going from "3" to "1"
            // gives 2 and the first pair, going from "1" to "3" gives -2 and the second. With no
            // current tab the value stays 1.
            int animCode = 1;
            if (mCurrentTab != null) {
                animCode = Integer.parseInt(mCurrentTab.tag) - Integer.parseInt(tabId);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Animations need the device flag and at least one earlier switch; a difference of
                // zero only logs.
                if (DeviceUtil.isTabAnimationEnabled() && !isFirstSelection) {
                    if (animCode > 0) {
                        ft.setCustomAnimations(2130772278, 2130772279);
                    } else if (animCode < 0) {
                        ft.setCustomAnimations(2130772276, 2130772277);
                    } else {
                        Logger2.log(TAG, "animCode == 0");
                    }
                }
            }

            //if current tab is not null,hide the current tab fragment
            if (mCurrentTab != null) {
                if (mCurrentTab.fragment != null) {
                    ft.hide(mCurrentTab.fragment);
                }
            }

            //if new tab is not null
            if (newTab != null) {
                //if the new tab fragment has not been instantiated,instantiate it
                if (newTab.fragment == null) {
                    // The fragment is created from the tab's class and arguments and added under
                    // the tab tag, so findFragmentByTag can find it later. With no class, the tab
                    // becomes current without a fragment.
                    if (newTab.clss != null) {
                        newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                    if (newTab.fragment instanceof FragmentSelectListener) {
                        ((FragmentSelectListener)newTab.fragment).markFragmentInGroup();
                    }
                        if (fragmentInstantiateListener!=null) {
                            fragmentInstantiateListener.onFragmentInstantiated(newTab.fragment, tabId);
                        }
                        // Marking it primary makes the FragmentManager route navigation-related
                        // calls, such as back handling, to this tab's fragment.
                        ft.setPrimaryNavigationFragment(newTab.fragment);
                        ft.add(containerId, newTab.fragment, newTab.tag);
                    }else{
                        Logger2.log(TAG, "newTab.clss IS NULL");
                    }
                }
                else {
                    // An existing fragment is shown again rather than re-added, so its view and
                    // state survive the switch.
                    ft.setPrimaryNavigationFragment(newTab.fragment);
                    ft.show(newTab.fragment);
                }

                // Reported only for a move between two tabs, so the first selection after setup
                // sends nothing.
                if (mCurrentTab != null && mCurrentTab.tag != null && newTab.tag != null) {
                    reportTabSwitch(mCurrentTab, newTab, TextUtils.isEmpty(redContent)?"not_red":redContent);
                }
            }
            isFirstSelection = false;
            mCurrentTab = newTab;
        }
        return ft;
    }

    /**
     * Module ids are the tab tags and page ids come from each fragment's onCreateStatPageInfo
     * method field. Fragments that are not StatPageProvider leave both values null, and welfare
     * pages always report a fixed page id.
     */
    private void reportTabSwitch(TabInfo prevTabInfo, TabInfo nextTabInfo, String redContent) {
        String moduleId = null;
        String pageId = null;
        if (prevTabInfo.fragment instanceof StatPageProvider) {
            moduleId = (prevTabInfo.tag);
            CacheEntryKey info = ((StatPageProvider) prevTabInfo.fragment).onCreateStatPageInfo();
            pageId = info == null ? null : info.method;
            if (prevTabInfo.fragment instanceof WelfareFragment) {
                pageId = "5303";
            }
        }
        String nextModuleId = null;
        String nextPageId = null;
        if (nextTabInfo.fragment instanceof StatPageProvider) {
            nextModuleId = (nextTabInfo.tag);
            CacheEntryKey info = ((StatPageProvider) nextTabInfo.fragment).onCreateStatPageInfo();
            nextPageId = (info == null ? null : info.method);
            if (nextTabInfo.fragment instanceof WelfareFragment) {
                nextPageId = "5303";
            }
        }
        StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_CLICK_TAB_SWITCH, StatManager.getEventType(true))
                .add("module_id", moduleId)
                .add("page_id", pageId)
                .add("next_module_id", nextModuleId)
                .add("next_page_id", nextPageId);
        // Red-dot fields are added only when the destination is the welfare page; the count is
        // read from RedPointManager at the welfare task path, or reported as "0" when no red
        // content is set.
        if (nextTabInfo.fragment instanceof WelfareFragment) {
            String red = TextUtils.isEmpty(redContent) ? "not_red" : redContent;
            statAgent.add("is_red", red);
            statAgent.add("red_number", red.equals("not_red") ? "0" : String.valueOf(RedPointManager.getInstance().getCount("/welfare/task")));
        }
        statAgent.send();
        // Records that the next page was reached by a tab click.
        PrePageInfoManager.Companion.getInstance().setSwitchTypeIfPresent(PrePageInfoManager.SwitchType.CLICK.getType());
    }

    /**
     * The fragment starts null, is filled by switchToTab on first selection and then reused for
     * the view's lifetime.
     */
    public static final class TabInfo {
        public final String tag;
        private final Class<?> clss;
        private final Bundle args;
        public Fragment fragment;

        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }
    }

    /**
     * Parcels the current tab tag after the parent state; both readers read the fields back in
     * that same order.
     */
    static class SavedState extends BaseSavedState {
        String curTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(curTab);
        }

        @Override
        public String toString() {
            return "FragmentTabHost.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + curTab + "}";
        }

        private SavedState(Parcel in) {
            super(in);
            curTab = in.readString();
        }

        /**
         * CREATOR is a ClassLoaderCreator, so the system uses this constructor whenever it
         * supplies a class loader.
         */
        @TargetApi(24)
        public SavedState(Parcel in,ClassLoader loader){
            super(in,loader);
            curTab = in.readString();
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader classLoader) {
                return new SavedState(in, classLoader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public CDOColorNavigationView(Context context) {
        super(context, null);
        initAttributes(context, null);
        // Dark mode is applied after the attributes are read, in both constructors.
        DarkModeHelper.apply(this, true);
    }

    public CDOColorNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        DarkModeHelper.apply(this, true);
    }

    private int containerId;

    private void initAttributes(Context context, AttributeSet attrs) {
        // The container id comes from the inflatedId XML attribute, or 0 when it is absent; setup
        // later replaces it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inflatedId}, 0, 0);
        containerId = a.getResourceId(0, 0);
        a.recycle();

        // The inset listener recomputes padding from the padding captured at registration, so
        // repeated inset passes do not add up.
        ViewUtils.doOnApplyWindowInsets(
                this,
                (view,insets,padding) ->applyWindowInsets(view,insets,padding));

    }

    /**
     * Clears bottom padding and adds the system bar side insets to start and end by layout
     * direction. Example: with a left inset of 0 and a right inset of 48, end grows by 48 in LTR
     * and start grows by 48 in RTL. Insets are returned unconsumed, so children still receive
     * them.
     */
    private static WindowInsetsCompat applyWindowInsets(View view,WindowInsetsCompat insets,ViewUtils.RelativePadding initialPadding){
        //bottom navigation in page need ignore bottom padding
        initialPadding.bottom = 0;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int leftInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
        int rightInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;
        initialPadding.start += isRtl ? rightInset : leftInset;
        initialPadding.end += isRtl ? leftInset : rightInset;
        initialPadding.applyToView(view);
        return insets;
    }

    /**
     * Returns the live list, so edits by callers change tab lookups directly.
     */
    public ArrayList<CDOColorNavigationView.TabInfo> getmTabs() {
        return tabs;
    }

    /**
     * Hides every existing tab fragment except the one for the selected item, which becomes
     * current, and re-notifies the instantiate listener for each. It then runs switchToTab in the
     * same transaction, so a missing fragment is created there. Pending transactions execute
     * before onFragmentSelect, so the fragment is already added. Any exception is printed and
     * swallowed.
     */
    public void restoreCurrentTab(){
        if (tabs!=null && !tabs.isEmpty()){
            try {
                String tag = String.valueOf(this.getSelectedItemId());
                FragmentTransaction ft = null;
                for (int i = 0; i < tabs.size(); i++) {
                    TabInfo tab = tabs.get(i);
                    if (tab.fragment != null) {
                        if (tab.tag.equals(tag)) {
                            mCurrentTab = tab;
                        } else {
                            if (ft == null) {
                                ft = fragmentManager.beginTransaction();
                            }
                            ft.hide(tab.fragment);
                        }
                    }

                    if (tab.fragment != null) {
                        if (fragmentInstantiateListener!=null) {
                            fragmentInstantiateListener.onFragmentInstantiated(tab.fragment, tab.tag);
                        }
                    }

                }
                // Set before the switch so later item selections also run transactions; it stays
                // false when no tabs are registered.
                attached = true;
                ft = switchToTab(tag, ft);
                if (ft != null) {
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }

                Fragment fragment = mCurrentTab.fragment;
                if (fragment instanceof FragmentSelectListener) {
                    FragmentSelectListener fragmentSelectListener = (FragmentSelectListener)fragment;
                    fragmentSelectListener.onFragmentSelect();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the container once; throws IllegalStateException when no child carries containerId.
     */
    private void ensureContentView() {
        if (tabContentView == null) {
            tabContentView = findViewById(containerId);
            if (tabContentView == null) {
                throw new IllegalStateException(
                        "No tab content FrameLayout found for id " + containerId);
            }
        }
    }

    private static final String TAG = "CDOColorNavigationView";

    /**
     * Builds a vertical layout with a TabWidget when one can be made, a zero-size tabcontent frame
     * and a weighted frame that fills the rest and holds tab fragments. It skips everything if a
     * tabs view already exists, so repeated setup adds nothing.
     */
    private void createTabWidget(Context context) {
        if (findViewById(android.R.id.tabs)==null) {
            //Create the structure for tab content
            LinearLayout baseTabLayout = new LinearLayout(context);
            baseTabLayout.setOrientation(LinearLayout.VERTICAL);
            addView(baseTabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TabWidget tabWidget = null;
            try {
                tabWidget = new TabWidget(context);
            } catch (Exception e) {
                e.printStackTrace();
                // fall back to inflating the tab widget from a layout
                try {
                    // Fallback when constructing the widget fails; if inflation fails too, the
                    // layout goes on without a TabWidget.
                    tabWidget = (TabWidget) LayoutInflater.from(context).inflate(2131493814, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (tabWidget!=null) {
                tabWidget.setId(android.R.id.tabs);
                tabWidget.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams tabWidgetParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
                baseTabLayout.addView(tabWidget, tabWidgetParams);
            }
            FrameLayout tabContainer = new FrameLayout(context);
            tabContainer.setId(android.R.id.tabcontent);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, 0, 0f);
            baseTabLayout.addView(tabContainer, containerParams);

            FrameLayout frameLayout = new FrameLayout(context);
            tabContentView = frameLayout;
            tabContentView.setId(containerId);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            baseTabLayout.addView(frameLayout, frameParams);
        }

    }

    /**
     * Order matters: the layout is built with the old container id, then the id is replaced and
     * the frame renumbered. removeStaleFragments then removes every fragment in this manager
     * except bottom sheet dialogs, so tab fragments are always created fresh.
     */
    public void setup(Context context, FragmentManager fm, int containerId) {
        createTabWidget(context);
        this.context = context;
        fragmentManager = fm;
        this.containerId = containerId;
        ensureContentView();
        tabContentView.setId(containerId);
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
        removeStaleFragments();
    }

    /**
     * switchToTab changes nothing when the tab is already current, so a selection listener that
     * has already switched only leads to an empty commit here.
     */
    public void selectTab(int tabId) {
        setSelectedItemId(tabId);
        if (attached) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft = switchToTab(String.valueOf(tabId), ft);
            ft.commitAllowingStateLoss();
        }
    }

    public Fragment getCurrentFragment(){
        if (mCurrentTab == null) {
            return null;
        } else {
            return mCurrentTab.fragment;
        }
    }

    public String getCurrentTabTag() {
        if (mCurrentTab != null) {
            return mCurrentTab.tag;
        }
        return null;
    }

    /**
     * No duplicate check is made; the tag should be the menu item id in decimal text so selections
     * can find it.
     */
    public void addTab(String tabId,Class<?> tabClass, Bundle args) {
        TabInfo info = new TabInfo(tabId, tabClass, args);
        tabs.add(info);
    }

    /**
     * Returns the Bundle stored for the first matching tag, or null if no tab matches.
     */
    public Bundle getTabArguments(String tabId) {
        for (TabInfo tabInfo : tabs) {
            if (tabInfo.tag.equals(tabId)) {
                return tabInfo.args;
            }
        }
        return null;
    }
    /**
     * Looks fragments up in the FragmentManager by tab tag, not through TabInfo, and tells each
     * BaseQgFragment whether its tag equals the checked id. Other fragments and tabs without an
     * added fragment are skipped.
     */
    public void dispatchSelectedState(int checkedItemId) {
        for (TabInfo tab : tabs) {
            Fragment fragment = fragmentManager.findFragmentByTag(tab.tag);
            String tabId = String.valueOf(checkedItemId);
            if (!(fragment instanceof BaseQgFragment)) {
                continue;
            }
            BaseQgFragment baseFragment = (BaseQgFragment) fragment;
            baseFragment.onSelected(tab.tag.equals(tabId));
        }
    }

    /**
     * Removes every fragment the manager holds, except bottom sheet dialog fragments, in one
     * transaction that tolerates state loss; with no fragments, no transaction is started.
     */
    public void removeStaleFragments() {
        List<Fragment> allFragments = fragmentManager.getFragments();
        if (allFragments != null && allFragments.size() > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < allFragments.size(); i++) {
                Fragment fragment = allFragments.get(i);
                if (fragment instanceof COUIBottomSheetDialogFragment) {  //可能还会有别的dialog 需要判断
                    continue;
                }
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Removes all registered tabs.
     */
    public void clearTabs(){
        // Only the registrations are dropped; mCurrentTab and fragments already added to the
        // manager are left as they are.
        if (tabs!=null){
            tabs.clear();
        }
    }
}
