package com.oplus.play.middleware.comp.common.base.fragment;

import com.nearme.play.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import ui.switcher.SwitchViewCallback;
import ui.switcher.SwitchViewListener;

/**
 * Cards page whose switch view can be handed to a binder either before or after the views exist;
 * subclasses supply initData and bindListener.
 */
public abstract class BaseCardsFragment extends BaseQgFragment implements SwitchViewListener {

      private SwitchViewCallback listSwitchBinder;
      protected RecyclerListSwitchView2 switchView;

    protected View loadingView;

    protected View emptyView;

    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        // findViewById reads getView(), so this only works once onCreateView has returned, which
        // is why initViews runs from onViewCreated.
        // Each new view's list is looked up again; a subclass that binds its own list in
        // onCreateView, whose view has none, keeps it.
        if (findViewById(R.id.bg_in_top) != null) {
            switchView = (RecyclerListSwitchView2) findViewById(R.id.bg_in_top);
        }

        switchView.setup(getContext());
        // Replays a binder that arrived through onSwitchView before the switch view was found.
        if (null != listSwitchBinder) {
            listSwitchBinder.onSwitched(switchView);
        }
        loadingView = findViewById(R.id.swipe_refresh_layout);
        emptyView = findViewById(R.id.label_container);
    }

    @Override
    public void onSwitchView(SwitchViewCallback binder) {
        // Before the views exist, keep the binder until initViews() runs
        if (null == switchView) {
            this.listSwitchBinder = binder;
            return;
        }
        if (null != binder) {
            binder.onSwitched(switchView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container.
        return inflater.inflate(R.layout.fragment_base_cards, null);
    }

    protected abstract void initData();

    protected abstract void bindListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: data is prepared before views are looked up, and listeners are bound only
        // after the views exist.
        initData();
        initViews();
        bindListener();
    }
}
