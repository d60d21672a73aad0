/*
 * Manages a floating toolbar laid over a game activity. attach takes the dialog data, bridge and
 * callback from a DialogDataWrapper and hands view construction to ToolbarAttachTask on the UI
 * thread. Until that task sets toolbarView, the visibility, service name and listener settings
 * live only in fields, and handleAction updates are queued in pendingTasks for the task to replay.
 * After that, updates are posted to the view. The favorite button opens one FavoriteDialog,
 * created on first use and then reused, whose item lists are first pruned by the customer-service
 * settings.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.common.BitmapCallback;
import common.Drawables;
import app.common.GameBridge;
import app.common.ToolbarCallback;
import app.common.ViewIds;

import corner.FavoriteDialog;

public class GameToolbar {

    /**
     * Service phone number. When it is set, filterItems copies it onto each SERVICE_PHONE item as
     * extraData.
     */
    public String phoneNumber;
    /**
     * A non-empty value, together with onlineServiceEnabled, makes filterItems keep the
     * online-service item instead of the phone item. ToolbarAttachTask copies it into the wrapper
     * if it was set before the view was built.
     */
    String serviceName;
    /**
     * Null until ToolbarAttachTask inflates the layout. Every view update checks it to decide
     * whether to post, queue or skip.
     */
    View toolbarView;
    GameBridge controller;
    ToolbarCallback listener;
    /**
     * Created on the first showDialog call and reused afterwards, so the wrapper passed on later
     * calls is not given to it.
     */
    private FavoriteDialog dialog;
    /**
     * List references taken from the wrapper in attach. filterItems removes entries from these
     * lists in place.
     */
    private ArrayList<DialogListItem> primaryItems;
    private ArrayList<DialogListItem> secondaryItems;
    private DialogDataWrapper dataWrapper;
    private boolean onlineServiceEnabled = true;
    private View.OnClickListener leftClickListener;
	private View.OnClickListener rightClickListener;
    private View.OnClickListener extraClickListener;
    /**
     * Runnables from handleAction that arrived before toolbarView existed. ToolbarAttachTask runs
     * them in order once the view is attached, then clears the list.
     */
    List<Runnable> pendingTasks;

    /**
     * Desired visibility recorded by showToolbar and hideToolbar, so it can be applied when the
     * view is created later.
     */
    boolean visible = true;
    /**
     * Initial visibility of the two image icons when the layout is built. updateImageButtons makes
     * them visible regardless of this flag.
     */
    boolean showIcons = false;

    private boolean enabled = true;

    /**
     * State codes are stored both as view tags and as int values in the handleAction bundle. The
     * tag ids double as bundle keys through String.valueOf.
     */
    public static class ButtonState {
        public static int stateNormal = 0x30;
        public static int stateSelected = 0x31;
        public static int stateHidden = 0x34;
        public static int firstTagKey = ViewIds.toolbar_first_tag;
        public static int secondTagKey = ViewIds.toolbar_second_tag;
    }

    /**
     * Prunes the item lists before anything is displayed. The dialog is shown when at least one
     * list reference is non-null, and an empty list still passes that check.
     */
    final void showDialog(Context context, DialogDataWrapper wrapper) {
        filterItems();
        if (primaryItems != null || secondaryItems != null) {
            if (dialog == null) {
                dialog = new FavoriteDialog(context, wrapper);
            }
            dialog.show();
        }
    }

    /**
     * Posted to the UI thread when the view exists; otherwise queued for ToolbarAttachTask to run
     * right after attaching. The extra button is shown only while extraClickListener is set, and
     * is hidden with its listener cleared otherwise.
     */
    private void updateExtraButton(Context context) {
        Runnable runnable = new Runnable() {
            public void run() {
                View extraLayout = toolbarView.findViewById(ViewIds.toolbar_extra);
                if (extraClickListener != null) {
                    extraLayout.setVisibility(View.VISIBLE);
                    extraLayout.setOnClickListener(extraClickListener);
                } else {
                    extraLayout.setVisibility(View.GONE);
                    extraLayout.setOnClickListener(null);
                }
            }
        };

        if (toolbarView != null) {
            toolbarView.post(runnable);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }

            pendingTasks.add(runnable);
        }
    }

    /**
     * Applies the bundle's states to both icons. Keys are the tag ids as strings, such as
     * String.valueOf(ButtonState.firstTagKey), and a missing key falls back to stateNormal. The
     * click listeners are read when the runnable runs, so listeners set after handleAction but
     * before that point still apply.
     */
    private void updateImageButtons(final Context context, final Bundle bundle) {
        Runnable runnable = new Runnable() {
            public void run() {
                ImageView firstView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_first_icon);
                // Made visible first, so stateHidden is the only state that ends GONE. A value
                // matching none of the three codes leaves the current image and tag unchanged.
                firstView.setVisibility(View.VISIBLE);
                int stateTag = bundle.getInt(String.valueOf(ButtonState.firstTagKey), ButtonState.stateNormal);
                if (stateTag == ButtonState.stateSelected) {
                    firstView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_redpacket_selected));
                    firstView.setTag(ButtonState.firstTagKey, ButtonState.stateSelected);
                } else if (stateTag == ButtonState.stateNormal) {
                    firstView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_redpacket_normal));
                    firstView.setTag(ButtonState.firstTagKey, ButtonState.stateNormal);
                } else if (stateTag == ButtonState.stateHidden) {
                    firstView.setVisibility(View.GONE);
                }
                firstView.setOnClickListener(leftClickListener);

                ImageView secondView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_second_icon);
                secondView.setVisibility(View.VISIBLE);
                stateTag = bundle.getInt(String.valueOf(ButtonState.secondTagKey), ButtonState.stateNormal);
                if (stateTag == ButtonState.stateSelected) {
                    secondView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_bubble_selected));
                    secondView.setTag(ButtonState.secondTagKey, ButtonState.stateSelected);
                } else if (stateTag == ButtonState.stateNormal) {
                    secondView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_bubble_normal));
                    secondView.setTag(ButtonState.secondTagKey, ButtonState.stateNormal);
                } else if (stateTag == ButtonState.stateHidden) {
                    secondView.setVisibility(View.GONE);
                }
                secondView.setOnClickListener(rightClickListener);
            }
        };

        if (toolbarView != null) {
            toolbarView.post(runnable);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(runnable);
        }
    }

    //按客服配置过滤弹窗条目
    private void filterItems() {
        // Both lists follow the same rule. The ONLINE_SERVICE item stays only when serviceName is
        // non-empty and onlineServiceEnabled is true, and the SERVICE_PHONE item stays in exactly
        // the opposite case. For example, with serviceName empty the online item is removed and
        // the phone item is kept, carrying phoneNumber if one was set.
        if (primaryItems != null) {
            // Removals are collected and applied after the loop, because removing from an
            // ArrayList during a for-each loop throws ConcurrentModificationException.
            ArrayList<DialogListItem> removedItems = new ArrayList<>();

            for (DialogListItem item : primaryItems) {
                if (item.itemId == DialogListItem.ONLINE_SERVICE.itemId) {
                    if (TextUtils.isEmpty(serviceName) || !onlineServiceEnabled) {
                        removedItems.add(item);
                    }

                } else if (item.itemId == DialogListItem.SERVICE_PHONE.itemId) {
					//SERVICE_PHONE
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        item.extraData = phoneNumber;
                    }
                    if (!TextUtils.isEmpty(serviceName) && onlineServiceEnabled) {
                        removedItems.add(item);
                    }
                }
            }

            // Removal is lasting for these list objects: a later setServiceName does not bring a
            // removed item back.
            primaryItems.removeAll(removedItems);
        }

        if (secondaryItems != null) {
            ArrayList<DialogListItem> removedItems = new ArrayList<>();
            for (DialogListItem item : secondaryItems) {
                if (item.itemId == DialogListItem.ONLINE_SERVICE.itemId) {
                    if (TextUtils.isEmpty(serviceName) || !onlineServiceEnabled) {
                        removedItems.add(item);
                    }
                } else if (item.itemId == DialogListItem.SERVICE_PHONE.itemId) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        item.extraData = phoneNumber;
                    }
                    if (!TextUtils.isEmpty(serviceName) && onlineServiceEnabled) {
                        removedItems.add(item);
                    }
                }
            }

            secondaryItems.removeAll(removedItems);
        }
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    /**
     * Records the flag even before attach. ToolbarAttachTask calls this again once the view exists
     * to apply it.
     */
    public void showToolbar() {
        visible = true;
        if (toolbarView != null) {
            toolbarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a callback. Otherwise it delegates loading to the bridge stored by
     * attach, so attach must have run first.
     */
    public void loadBitmap(String imagePath, BitmapCallback callback) {
        if (callback != null) {
            controller.loadImage(imagePath, callback);
        }

    }


    /**
     * Counterpart of showToolbar, with the same deferred application through the visible flag.
     */
    public void hideToolbar() {
        visible = false;
        if (toolbarView != null) {
            toolbarView.setVisibility(View.GONE);
        }
    }


    /**
     * Registers itself on the wrapper, resets the mark state to UNMARK, and keeps the wrapper's
     * lists, bridge and callback before building the view. runOnUiThread runs the task at once
     * when already on the UI thread. With a null activity the fields are still set but no view is
     * built, so queued updates are not run.
     */
    public void attach(Activity activity, DialogDataWrapper dataWrapper, int index, Drawable icon) {
        this.dataWrapper = dataWrapper;
		//this 浮层对象
        this.dataWrapper.setToolbar(this);
        this.dataWrapper.setMarkState(DialogDataWrapper.MARK_STATE.UNMARK);
        this.primaryItems = dataWrapper.getPrimaryItems();
        this.secondaryItems = dataWrapper.getSecondaryItems();
        this.controller = dataWrapper.getBridge();
        this.listener = dataWrapper.getCallback();
        if (activity != null) {
            activity.runOnUiThread(new ToolbarAttachTask(this, activity, dataWrapper, icon, index));
        }

    }

    /**
     * Resets the first icon to its normal image and tag. Unlike handleAction updates, nothing is
     * queued when the view is missing, so a call before attach has no effect.
     */
    public void setFirstIconDefault(final Context context, final int state, String imagePath) {
        if (toolbarView != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView firstView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_first_icon);
                    firstView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_redpacket_normal));
                    firstView.setTag(ButtonState.firstTagKey, ButtonState.stateNormal);
                }
            };

            toolbarView.post(runnable);
        }
    }

    /**
     * State 0 sets the selected image and the stateSelected tag. Any other value sets the normal
     * pair; for example, state 1 shows the normal image.
     */
    public void setFirstIcon(final Context context, final int state, String imagePath) {
        if (toolbarView != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    ImageView firstView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_first_icon);
                    if (state == 0) {
                        firstView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_redpacket_selected));
                        firstView.setTag(ButtonState.firstTagKey, ButtonState.stateSelected);
                    } else {
                        firstView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_redpacket_normal));
                        firstView.setTag(ButtonState.firstTagKey, ButtonState.stateNormal);
                    }
                }
            };
            toolbarView.post(runnable);
        }
    }

    /**
     * Second-icon counterpart of setFirstIconDefault, likewise skipped before attach.
     */
    public void setSecondIconDefault(final Context context, final int state) {
        if (toolbarView != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    ImageView secondView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_second_icon);
                    secondView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_bubble_normal));
                    secondView.setTag(ButtonState.secondTagKey, ButtonState.stateNormal);
                }
            };
            toolbarView.post(runnable);
        }
    }

    /**
     * Same rule as setFirstIcon for the second icon: state 0 selects, and anything else is normal.
     */
    public void setSecondIcon(final Context context, final int state) {
        if (toolbarView != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    ImageView secondView = (ImageView) toolbarView.findViewById(ViewIds.toolbar_second_icon);
                    if (state == 0) {
                        secondView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_bubble_selected));
                        secondView.setTag(ButtonState.secondTagKey, ButtonState.stateSelected);
                    } else {
                        secondView.setImageDrawable(context.getResources().getDrawable(Drawables.icon_toolbar_bubble_normal));
                        secondView.setTag(ButtonState.secondTagKey, ButtonState.stateNormal);
                    }
                }
            };
            toolbarView.post(runnable);
        }
    }

    /**
     * Only a dialog that has already been created receives the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (dialog != null) {
            dialog.handleConfigChange(newConfig);
        }
    }

    /**
     * Status goes to the toolbar's wrapper and also to the dialog's own wrapper, which is the one
     * passed on the first showDialog call. An empty or null status clears the mark in the dialog;
     * any other value asks it to refresh its favorite state.
     */
    public void updateStatus(String status) {
        if (dataWrapper != null) {
            dataWrapper.setStatus(status);
        }
        if (dialog != null) {
            dialog.getDataWrapper().setStatus(status);
            if (TextUtils.isEmpty(status)) {
                dialog.updateMarkState(false);
            } else {
                dialog.refreshFavoriteState();
            }
        }
    }

    /**
     * Action 1 applies the bundle to the two image buttons, and action 2 refreshes the extra
     * button from extraClickListener. Other codes are ignored, and the bundle is read only for
     * action 1.
     */
    public void handleAction(Context context, int action, @NonNull Bundle bundle) {
        if (action == 1) {
            updateImageButtons(context, bundle);
        } else {
            if (action == 2) {
                updateExtraButton(context);
                return;
            }
        }
    }

    /**
     * Takes effect the next time an action-1 update runs, since only updateImageButtons installs
     * it on the first icon.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    /**
     * Before attach the wrapper is null, so the name is only stored. ToolbarAttachTask then passes
     * it to the wrapper if it is non-empty.
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
        if (dataWrapper != null) {
            dataWrapper.setServiceName(this.serviceName);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }
}
