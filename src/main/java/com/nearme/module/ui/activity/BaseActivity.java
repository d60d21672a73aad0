/*
 * Base activity that hooks shared behaviour into the AppCompat lifecycle. onCreate patches
 * orientation and screen density before super runs, then asks the application for an
 * ActivityUiControl and wraps the layout inflater's factory in an ActivityFactoryWrapper that has
 * this activity as its ActivityStateListener. Lifecycle callbacks go to the ui control where it
 * has a matching hook and then to weakly held LifecycleCallback observers, pruning cleared ones.
 * Back-key, back-press, menu and new-intent events go to the ui control. While resumed, a
 * view-tree event listener walks the decor view through ViewFilter. onDestroy marks state 2,
 * releases the factory and asks the transaction manager to cancel work for this activity.
 */
package com.nearme.module.ui.activity;

import viewfilter.ViewFilter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.nearme.common.util.HashUtil;
import com.nearme.event.IEventObserver;
import com.nearme.module.R;
import com.nearme.module.app.AppRuntime;
import com.nearme.module.app.ModuleApplication;
import com.nearme.transaction.ITagable;
import com.nearme.widget.util.DisplayUtil;
import com.nearme.widget.util.IScreenAdapter;
import com.nearme.widget.util.ScreenAdapterUtil;

import app.util3.AppContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import uicontrol.ActivityUiControl;
import uicontrol.ActivityResultListener;

import statusbar.StatusBarConfig;

import inflater.ActivityStateListener;
import inflater.ActivityFactoryWrapper;

import lifecycle.LifecycleCallback;

/**
 * Base Activity.<br/>
 * Common logic shared by all activities lives here.<br/>
 *
 */
public class BaseActivity extends AppCompatActivity implements ActivityStateListener, ITagable, StatusBarConfig.StatusBarCallback, IScreenAdapter {

    /**
     * Set by registerEventObserver in onResume and cleared in onPause, so a non-null value means a
     * listener is currently registered.
     */
    private IEventObserver eventObserver = null;
    /**
     * Lifecycle marker: 0 until onCreate, 1 after it, 2 after onDestroy; isFinishing treats 2 as
     * finishing.
     */
    protected int state;
	/**
	 * Read by createStatusBarConfig and by subclasses' padding arithmetic; this class never
	 * assigns it.
	 */
	protected boolean translucent;
	private boolean finishing;
    private String tag;
    /**
     * Installed on the layout inflater in onCreate; stays null if installation throws before the
     * wrapper is built, and is released and nulled in onDestroy.
     */
    private ActivityFactoryWrapper inflaterFactory;
    /**
     * Callbacks keyed by string and held through WeakReference, so this map does not keep them
     * alive; every dispatch loop drops entries whose reference is null or cleared. While the map
     * is null all observer dispatch is skipped.
     */
    private Map<String,WeakReference<LifecycleCallback>> observers;
    /**
     * When set, receives every activity result after the framework's own handling, whatever the
     * request code.
     */
    private ActivityResultListener activityResultListener = null;
    /**
     * Built once per onCreate by createUiControl; it may be null, and each use in this class is
     * null-checked.
     */
    private ActivityUiControl uiControl;

    /**
     * Undoes registerEventObserver for the view-tree event and clears the field so the next
     * onResume registers a fresh listener.
     */
    private void unregisterEventObserver(){
        // 10102: children added to / removed from the view tree
        ((AppRuntime) AppContext.getContext()).getEventMangerService().unregisterStateObserver(eventObserver, 10102);
        eventObserver = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is offered to the ui control; a true result consumes it,
        // so super.dispatchKeyEvent never sees that down event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (uiControl != null && uiControl.onBackKeyDown()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 检查浮窗
     *
     * @param rootView 根View
     * @return true表示子View中有匹配并处理成功的View
     */
    private boolean hasFloatingChild(View rootView) {
        // Depth-first walk: a child that ViewFilter accepts is handed to ViewFilter.process and
        // not descended into; any other child, or every child when the ui control disables the
        // filter, is searched recursively. The walk stops at the first true from process; null or
        // non-ViewGroup roots give false at once. For decor, content frame, then an accepted view,
        // the walk recurses twice, returns true only if process does, and otherwise moves on to
        // later siblings.
        if ((rootView != null) && (rootView instanceof ViewGroup)) {
            ViewGroup rootGroup = (ViewGroup) rootView;
            for (int i = 0; i < rootGroup.getChildCount(); i++) {
                View child = rootGroup.getChildAt(i);
                if (!(getUiControl() != null && getUiControl().isViewFilterDisabled()) && ViewFilter.accepts(child)) {
                    if (ViewFilter.process(child)) {
                        return true;
                    }
                } else {
                    if (hasFloatingChild(child)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 处理状态保存前的fragment操作
     */
    private void noteFragmentStateNotSaved() {
        // Calls noteStateNotSaved by reflection so the fragment manager treats its state as
        // unsaved before super.onBackPressed pops fragments. The lookup uses getMethod, which
        // finds only public methods on the manager's runtime class; any failure is only printed
        // and back handling continues.
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Method noteStateNotSavedMethod = supportFragmentManager.getClass().getMethod("noteStateNotSaved");
            noteStateNotSavedMethod.invoke(supportFragmentManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 半透明主题
     * @return 是否半透明主题
     */
    private boolean isTranslucentOrFloating() {
        // Reads the platform's internal Window styleable array by reflection, resolves those
        // attributes against this activity's theme and passes them to the hidden static
        // ActivityInfo.isTranslucentOrFloating. Any reflective or lookup failure leaves the answer
        // false, that is, opaque.
        boolean isTranslucentOrFloating = false;
        TypedArray typeArray = null;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field styleableField = styleableClass.getField("Window");
            int[] styleableValues = (int[]) styleableField.get(null);

            typeArray = this.obtainStyledAttributes(styleableValues);
            Method methodResult = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[] { TypedArray.class });
            methodResult.setAccessible(true);
            isTranslucentOrFloating = (Boolean) methodResult.invoke(null, typeArray);
            methodResult.setAccessible(false);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The TypedArray is recycled on every path where it was obtained, including when the
            // invoke throws.
            if(typeArray != null) {
                typeArray.recycle();
            }
        }

        return isTranslucentOrFloating;
    }

    private void checkDecorView(){
        // Runs the decor-view walk for the side effects of ViewFilter.process; the boolean only
        // ends the walk early and is not used here.
        hasFloatingChild(getWindow().getDecorView());
    }

    private void registerEventObserver(){
        // Guard so repeated onResume calls without an onPause in between register only one
        // listener.
        if(eventObserver == null) {
            eventObserver = new IEventObserver() {
                @Override
                public void onEventRecieved(int id, Object param) {
                    // Only the view-tree event id triggers a rescan of the decor view.
                    if (10102 == id) {
                        checkDecorView();
                    }
                }
            };
            ((AppRuntime) AppContext.getContext()).getEventMangerService().registerStateObserver(eventObserver, 10102);
        }
    }


    private void setupUpButtonDescription(){
        // support_up may be absent from the current content, in which case nothing changes.
        View view = findViewById(R.id.support_up);
        if(view != null){
            view.setContentDescription(getString(R.string.content_description_back));
        }
    }


    private void installLayoutFactory() {
        LayoutInflater li = getLayoutInflater();
        try {
            // LayoutInflater refuses a second factory once one is set; clearing its private
            // mFactorySet flag by reflection lets the existing factory be wrapped and installed
            // again. If the field is missing, the exception is printed and no wrapper is
            // installed.
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(li, false);

            // Factory2 is wrapped when present; only otherwise is the plain Factory wrapped, and
            // getFactory may return null.
            LayoutInflater.Factory2 f2 = li.getFactory2();
            if (f2 != null) {
                inflaterFactory = new ActivityFactoryWrapper(f2);
                li.setFactory2(inflaterFactory);
            } else {
                LayoutInflater.Factory f = li.getFactory();
                inflaterFactory = new ActivityFactoryWrapper(f);
                li.setFactory(inflaterFactory);
            }
            inflaterFactory.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Android 8.0 rejects a fixed orientation on a translucent or floating activity during
     * Activity.onCreate, so on API 26 only, when the theme is translucent, the orientation in the
     * private mActivityInfo is forced to unspecified. This must run before super.onCreate, which
     * is why onCreate calls it first; reflection failures are printed and the orientation is left
     * as is.
     */
    private void fixOreoOrientation() {
        // On Android 8.0 (API 26), translucent or floating activities get an unspecified orientation.
        if (Build.VERSION.SDK_INT == 26) {
            boolean isTranslu = isTranslucentOrFloating();
            if (isTranslu) {
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo o = (ActivityInfo) field.get(this);
                    o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Records that finishing was requested; onCreate resets the flag.
        finishing = true;
        super.finish();
    }

    @Override
    public void finishAffinity() {
        finishing = true;
        super.finishAffinity();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity returns what DisplayUtil.getFontNoScaleResource
        // builds from the normal resources.
        return DisplayUtil.getFontNoScaleResource(this,super.getResources());
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Preferences come from the application context, so one name opens the same store from
        // every activity.
        return AppContext.getContext().getSharedPreferences(name, mode);
    }

    @Override
    public String getTag(){
        // Computed once per instance as the MD5 hex of toString; the default toString includes the
        // identity hash, so distinct instances normally get distinct tags.
        if(tag == null){
            tag = HashUtil.md5Hex(toString());
        }

        return tag;
    }

    /**
     * Also true once onDestroy has run, even when the framework flag is not set.
     */
    @Override
    public boolean isFinishing(){
        // state 2: destroyed
        return super.isFinishing() || state == 2;
    }

    /**
     * Translucent activities draw under the status bar: no fitting to system windows, colour 0
     * (fully transparent ARGB) and tinting off. Otherwise the builder's defaults apply.
     */
    @Override
    public StatusBarConfig createStatusBarConfig() {
        // StatusBarCallback
        if (translucent) {
            // translucent: own status bar settings
            return new StatusBarConfig.Builder(this).setFitsSystemWindows(false).setStatusBarColor(0).setStatusBarTintEnabled(false).build();
        } else {
            return new StatusBarConfig.Builder(this).build();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onBackPressed() {
        // Runs before the ui control and super, so that a fragment pop in super.onBackPressed is
        // not refused because state was already saved.
        noteFragmentStateNotSaved();
        if (uiControl != null) {
            // The ui control is only notified here; super.onBackPressed always follows.
            uiControl.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation patch and the density choice both precede super.onCreate, so the
        // framework's own onCreate already sees them.
        fixOreoOrientation();
        // True in this class; a subclass returning false gets the default density back.
        if(isNeedAdaptScreen()){
            ScreenAdapterUtil.setCustomDensity(this);
        }else{
            ScreenAdapterUtil.resetToDefaultDensity(this);
        }
        super.onCreate(savedInstanceState);
        finishing = false;

        // The ui control is created before onCreate is forwarded to it. installLayoutFactory runs
        // after super.onCreate, so the factory AppCompat installs there is wrapped instead of
        // replaced.
        uiControl = createUiControl();
        installLayoutFactory();
        // state 1: created
        state = 1;
        if (uiControl != null) {
            uiControl.onCreate();
        }
        if(observers != null){
            // Dispatch happens under this activity's monitor. Entries whose WeakReference is null,
            // or whose target was collected, are removed through the iterator rather than the map,
            // so the walk stays valid and each lifecycle pass also prunes the map. The other
            // lifecycle methods repeat this walk with their own callback.
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onCreate();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When a ui control exists, its answer decides whether the menu is shown, and super is not
        // called at all.
        if (uiControl != null) {
            return uiControl.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
	protected void onDestroy() {
		// Order: super first, then the ui control, then state 2, so isFinishing reports the
		// destroyed state only after the framework's teardown.
		super.onDestroy();
		if (uiControl != null) {
            uiControl.onDestroy();
        }
        state = 2;
        // The wrapper can be null when installLayoutFactory failed, hence the check before
        // release.
        if(inflaterFactory != null) {
            inflaterFactory.release();
        }
        inflaterFactory = null;
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onDestroy();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

        // The transaction manager may be absent; when present, cancel is called with this activity
        // as the ITagable.
        if(((AppRuntime) AppContext.getContext()).getTransactionManager() != null){
            ((AppRuntime) AppContext.getContext()).getTransactionManager().cancel(this);
        }
	}

    @Override
    public void onInflaterError(View view) {
        // Listener callback for an inflation error: asks the cache service, if there is one, to
        // try releasing.
        if(((AppRuntime) AppContext.getContext()).getCacheService() != null){
            ((AppRuntime) AppContext.getContext()).getCacheService().tryRelease();
        }
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Only the ui control is told about the new intent; observers get no callback for it.
        if (uiControl != null) {
            uiControl.onNewIntent(intent);
        }
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ui control handles the item first; true keeps it from reaching super.
        if (uiControl != null && uiControl.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	protected void onPause() {
        super.onPause();
        if (uiControl != null) {
            uiControl.onPause();
        }
        // The listener is kept only while resumed, so view-tree events that arrive while paused do
        // not trigger a decor scan.
        unregisterEventObserver();
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onPause();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

	}

    @Override
    protected void onRestart(){
        // onRestart goes only to observers; the ui control gets no call here.
        super.onRestart();
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onRestart();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle icicle) {
        // Any Throwable from restoring, errors included, is printed and swallowed instead of
        // crashing the activity; whatever super had not finished stays unrestored.
        try {
            super.onRestoreInstanceState(icicle);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
    @Override
	protected void onResume() {
        super.onResume();
        if (uiControl != null) {
            uiControl.onResume();
        }
        registerEventObserver();
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onResume();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

	}

    @Override
    protected void onStart(){
        // Framework first, then the ui control, then observers; onStop keeps the same order.
        super.onStart();
        if (uiControl != null) {
            uiControl.onStart();
        }
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onStart();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

    }

    @Override
    protected void onStop(){
        super.onStop();
        if (uiControl != null) {
            uiControl.onStop();
        }
        if(observers != null){
            synchronized (this) {
                Iterator<Map.Entry<String, WeakReference<LifecycleCallback>>> iterator = observers.entrySet().iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleCallback> callbackWeakReference = iterator.next().getValue();
                    if (callbackWeakReference != null) {
                        LifecycleCallback lifecycleCallback = callbackWeakReference.get();
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onStop();
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Null when createUiControl returned null.
     */
    public ActivityUiControl getUiControl() {
        return uiControl;
    }

	/**
	 * create activity control
	 *
	 * @return ActivityUiControl
	 */
	protected ActivityUiControl createUiControl() {
		// Requires the application context to be a ModuleApplication, otherwise the cast throws;
		// subclasses may override to supply their own control or null.
		return ((ModuleApplication) AppContext.getContext()).createActivityUIControl(this);
	}

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload runs this after super, so a support_up view in the new
        // content gets its back description.
        setupUpButtonDescription();
    }

    public void setCustomView(View customView) {
        // Places the view on the end side through setActionBarCustomView.
        setActionBarCustomView(customView, Gravity.END);
    }

    @Override
    public void setRequestedOrientation(int orientation) {
        // Counterpart of fixOreoOrientation for later calls: on API 26 a translucent activity
        // ignores the request with a warning, so the orientation never becomes fixed.
        if (Build.VERSION.SDK_INT == 26) {
            boolean isTranslu = isTranslucentOrFloating();
            if(isTranslu){
                Log.w("BaseActivity","Avoid calling setRequestedOrientation() in Android Oreo");
                return;
            }
        }
        super.setRequestedOrientation(orientation);
    }

    @Override
    public ComponentName startService(Intent service) {
        return getApplicationContext().startService(service);
    }

    /**
	 * set actionBar view
	 */
	public void setActionBarCustomView(View customView, int gravity) {
		// Needs a support action bar already set up, such as the toolbar the subclasses install.
		final ActionBar ab = getSupportActionBar();

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		// Clears the horizontal bits of the default gravity and keeps the rest; with a default of
		// CENTER_VERTICAL|START and gravity END, the result is END|CENTER_VERTICAL.
		lp.gravity = gravity | (lp.gravity & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
		ab.setCustomView(customView, lp);
		// Under the DISPLAY_SHOW_CUSTOM mask only that flag is set, so every call shows the
		// custom view.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
	}

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupUpButtonDescription();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupUpButtonDescription();
    }

    @Override
    public boolean isNeedAdaptScreen() {
        // Density adaptation is on by default; see onCreate.
        return true;
    }

    /**
     * Empty hook that subclasses may fill.
     */
    @Override
    public void onViewCreated(View view) {

    }

}
