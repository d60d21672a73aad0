/*
 * Builds the toolbar view for a GameToolbar on the UI thread. It inflates the layout, applies the
 * visibility and service-name settings recorded on the toolbar, wires the favorite and service
 * buttons, and adds the view to the activity's content frame. Last, it replays updates that were
 * queued before the view existed. Any exception is caught and printed, so a failure at one step
 * leaves the later steps, including the queued tasks, undone.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Iterator;

import app.common.Layouts;
import app.common.ViewIds;

class ToolbarAttachTask implements Runnable {
    final GameToolbar toolbar;
    final Activity activity;
    final DialogDataWrapper wrapper;
    final Drawable icon;
    final int index;

    ToolbarAttachTask(GameToolbar toolbar, Activity activity, DialogDataWrapper wrapper, Drawable icon, int index) {
        this.toolbar = toolbar;
        this.activity = activity;
        this.wrapper = wrapper;
        this.icon = icon;
        this.index = index;
    }

    public void run() {
        try {
            // Inflated without a parent, so the root's layout_ attributes do not become layout
            // params. Setting toolbarView here also makes later updates post to the view instead
            // of queueing.
            toolbar.toolbarView = LayoutInflater.from(activity).inflate(Layouts.game_toolbar, null);
            final ImageView favoriteView = (ImageView) toolbar.toolbarView.findViewById(ViewIds.toolbar_favorite);
            final ImageView serviceView = (ImageView) toolbar.toolbarView.findViewById(ViewIds.toolbar_service);
            final View firstIconView = toolbar.toolbarView.findViewById(ViewIds.toolbar_first_icon);
            final View secondIconView = toolbar.toolbarView.findViewById(ViewIds.toolbar_second_icon);
            if (toolbar.showIcons) {
                firstIconView.setVisibility(View.VISIBLE);
                secondIconView.setVisibility(View.VISIBLE);
            } else {
                firstIconView.setVisibility(View.GONE);
                secondIconView.setVisibility(View.GONE);
            }

			//隐藏 toolbar_extra
            View extraIconView = toolbar.toolbarView.findViewById(ViewIds.toolbar_extra);
            // The extra button starts hidden and appears only after an action-2 update while a
            // click listener is set.
            extraIconView.setVisibility(View.GONE);


            // Replays the visibility recorded before the view existed, now that showToolbar and
            // hideToolbar can reach it.
            if (toolbar.visible) {
                toolbar.showToolbar();
            } else {
                toolbar.hideToolbar();
            }

            if (!TextUtils.isEmpty(toolbar.serviceName)) {
                wrapper.setServiceName(toolbar.serviceName);
            }

			
            //回调 点击事件
            favoriteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog is shown before the callback runs. The callback gets the mark
                    // state read from the wrapper at click time.
                    toolbar.showDialog(activity, wrapper);
                    if (toolbar.listener != null) {
                        toolbar.listener.onFavoriteClick(wrapper.getFavoriteInfo().isMark());
                    }
                }
            });

			
            serviceView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (toolbar.controller != null) {
                        toolbar.controller.handleServiceClick();
                    }

                    if (toolbar.listener != null) {
                        toolbar.listener.onOnlineServiceClick();
                    }
                }
            });

			//toolbar 图标
            if (icon != null) {
                serviceView.setImageDrawable(icon);
            }

            // An index of -1 appends the view. An index above the child count makes addView throw,
            // and the catch below then skips the remaining steps.
            final ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (decorView != null) {
                decorView.addView(toolbar.toolbarView, index);
            }

            // Queued runnables run here directly, in queue order, after the view is in the
            // hierarchy. Clearing afterwards keeps them from running a second time if attach is
            // called again.
            if (toolbar.pendingTasks != null) {
                Iterator iterator = toolbar.pendingTasks.iterator();

                while (iterator.hasNext()) {
                    Runnable runnable = (Runnable) iterator.next();
					
                    runnable.run();
                }

                toolbar.pendingTasks.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
