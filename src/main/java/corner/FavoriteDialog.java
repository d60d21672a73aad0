/*
 * Shows a game toolbar dialog with rows of action items and keeps a favorite mark in step with a
 * server. The constructor builds the window, shows it, fills one row (portrait) or two rows
 * (landscape) and queries the mark. One listener handles every item tap: it dismisses the dialog,
 * then dispatches. A favorite tap sends a report, checks network, bridge and shelf state, then
 * sends an add or delete transaction. It shows the new mark at once and commits or rolls it back
 * when the response arrives. The shown mark lives in the MARK_GAME item's extraData, written by
 * applyMarkState and read by isMarked, while the wrapper holds the committed value.
 */
package corner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.UserFavoriteGameAssertReq;
import com.heytap.instant.game.web.proto.usergame.response.UserFavoriteGameAssertRsp;
import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.nearme.play.sdk.game.toolbar.RecyclerAdapter;
import com.nearme.transaction.TransactionEndUIListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.BitmapCallback;
import app.common.GameBridge;
import app.common.LoginCallback;
import app.common.Layouts;
import app.common.PrefsHelper;
import app.common.StyleIds;
import app.common.ToastIcon;
import app.common.ToolbarCallback;
import app.common.TransactionTask;
import com.nearme.play.R;
import app.common.WindowUtils;

/**
 * 收藏弹窗
 *
 */
public class FavoriteDialog extends Dialog {

    /**
     * Supplies the item lists, bridge, callbacks, token, ids and the committed favorite state that
     * submitFavoriteChange compares with the shown one.
     */
    private DialogDataWrapper dataWrapper;

    /**
     * Starts at 0, which is neither the night-yes nor the night-no value, so the first
     * handleConfigChange always rebuilds the layout before recording the mode.
     */
    private int uiMode;
    /**
     * Orientation the current layout was built for; setupView, setupLists and handleConfigChange
     * branch on it, and a value that is neither portrait nor landscape leaves the dialog unbuilt.
     */
    private int orientation;

    private Window dialogWindow;
    /**
     * Root inflated by setupView; setupLists finds both lists inside it, so setupView has to run
     * first.
     */
    private View contentView;
    private RecyclerAdapter primaryAdapter;
    /**
     * Created only in landscape, where secondary items get their own row; isMarked and
     * applyMarkState null-check it.
     */
    private RecyclerAdapter secondaryAdapter;
    /**
     * The icon loader's callback may arrive off the main thread; posting through this handler runs
     * setImageBitmap on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Both adapters share this listener. It matches the tapped item by identity against the
     * DialogListItem constants, so a tag matches only when it is that same object.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            // A missing tag fails instanceof too, so untagged views stop here, after the dialog is
            // already dismissed.
            if (!(v.getTag() instanceof DialogListItem)) {
                return;
            }
            DialogListItem item = (DialogListItem) v.getTag();
            if (item == null) {
                return;
            }
            GameBridge gameBridge = dataWrapper.getGameBridge();
            ToolbarCallback callback = dataWrapper.getToolbarCallback();
            if (item == DialogListItem.CREATE_SHORT_CUT) {
                // The toolbar callback and the bridge action are null-checked separately, so
                // either can run without the other.
                if (callback != null) {
                    callback.onShortcutClick();
                }
                if (gameBridge != null) {
                    gameBridge.createShortcut(context);
                }
            } else if (item == DialogListItem.ONLINE_SERVICE) {
                if (callback != null) {
                    callback.onOnlineServiceClick();
                }
                // The callback still fires when the bridge or the service URL is missing; only the
                // page opening is skipped.
                if (gameBridge != null && !TextUtils.isEmpty(dataWrapper.getServiceUrl())) {
                    gameBridge.openWebView(context, dataWrapper.getServiceUrl(), "在线客服");
                }
            } else if (item == DialogListItem.SERVICE_PHONE) {
                if (callback != null) {
                    callback.onServicePhoneClick();
                }
                // The number comes from the item's extraData: extraData 12345 gives the URI
                // tel:12345, and the dial action prefills it without placing the call.
                String phone = item.extraData;
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                context.startActivity(intent);
            } else if (item == DialogListItem.RESTART_GAME) {
                if (callback != null) {
                    callback.onRestartClick();
                }
                if (gameBridge != null) {
                    gameBridge.restartGame();
                }
            } else if (item == DialogListItem.MARK_GAME) {
                // This runs after the dismiss above; mark changes still reach the adapters' items.
                toggleFavorite();
            }
        }
    };

    /**
     * Instantiates a new Favorite dialog.
     *
     * @param context the context
     * @param data    the data
     */
    public FavoriteDialog(Context context, DialogDataWrapper data) {
        super(context, StyleIds.STYLE_FIRST);
        this.context = context;
        this.dataWrapper = data;
        this.dialogWindow = this.getWindow();
        // Orientation is read once here; later changes arrive only through handleConfigChange.
        orientation = this.context.getResources().getConfiguration().orientation;
        // A null window or undefined orientation leaves the dialog empty and unshown. The order
        // matters: setupView inflates contentView and shows the window, setupLists needs
        // contentView, and refreshFavoriteState then queries the server so the new adapters
        // receive the answer.
        if (dialogWindow != null && (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            setupView(false);
            setupLists();
            refreshFavoriteState();
        }
    }

    /**
     * Reports the tap before the other checks, so taps refused below for no network or
     * off-shelf are still counted. Without a bridge nothing is reported.
     */
    private void toggleFavorite() {
        // The current mark is read from the adapters, not the wrapper, and picks the button text
        // for the report.
        final boolean markedLast = isMarked();
        String actionText = markedLast ? "取消收藏" : "收藏";
        Map<String, String> map = new HashMap<String, String>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("action", "4");
        map.put("button_content", actionText);
        map.put("content_type", "app");
        map.put("content_id", dataWrapper.getContentId());
        if (dataWrapper.getGameBridge() != null) {
            dataWrapper.getGameBridge().reportEvent("2032", "862", map);
        }

        final GameBridge gameBridge = dataWrapper.getGameBridge();
        // Without network the tap is refused before any request, after the report above.
        if (!WindowUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络情况较差，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gameBridge == null) {
            return;
        }
        // Adding an off-shelf game is refused locally; removing an existing mark from one still
        // proceeds.
        if (dataWrapper.getFavoriteInfo().isOffShelf() && !dataWrapper.getFavoriteInfo().isMark()) {
            showToast(context, ToastIcon.warning, "游戏已下架，无法添加至收藏列表");
            return;
        }

        //trigger favorite
        if (!TextUtils.isEmpty(dataWrapper.getToken())) {
            submitFavoriteChange();
        } else {
            // The callback passed here overrides nothing, so in this code no favorite change
            // follows a token fetch and the user must tap again.
            dataWrapper.getGameBridge().fetchToken(new LoginCallback() {
            });
        }
    }


    private void setupLists() {
        // The copies keep the wrapper's lists unchanged when portrait merges them, but they hold
        // the same item objects. Example: primary [A, B] and secondary [C] give one portrait row
        // A, B, C, or two landscape rows.
        final List<DialogListItem> primaryList = new ArrayList<>(dataWrapper.getPrimaryItems());
        final List<DialogListItem> secondaryList = new ArrayList<>(dataWrapper.getSecondaryItems());

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            primaryList.addAll(secondaryList);
            secondaryList.clear();
        } else {
            secondaryAdapter = new RecyclerAdapter(context, secondaryList, this);
            LinearLayoutManager secondManager = new LinearLayoutManager(context);
            secondManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            secondaryAdapter.setItemClickListener(itemClickListener);
            RecyclerView secondRecyclerview = (RecyclerView) contentView.findViewById(R.id.secondary_list);
            secondRecyclerview.setLayoutManager(secondManager);
            secondRecyclerview.setAdapter(secondaryAdapter);
        }

        // The primary row is built in both orientations, after any secondary row.
        primaryAdapter = new RecyclerAdapter(context, primaryList, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        primaryAdapter.setItemClickListener(itemClickListener);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.primary_list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(primaryAdapter);
    }

    /**
     * With changeLayout true the show step is skipped, for rebuilding a dialog that is already on
     * screen.
     */
    private void setupView(boolean changeLayout) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView = LayoutInflater.from(context).inflate(Layouts.toolbar_portrait, null);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentView = LayoutInflater.from(context).inflate(Layouts.toolbar_landscape, null);
        }

        ((TextView) contentView.findViewById(R.id.game_name)).setText(dataWrapper.getGameName());
        final ImageView icon = (ImageView) contentView.findViewById(R.id.game_icon);
        final String url = dataWrapper.getIconUrl();
        // An empty URL sends no request, and the icon view keeps whatever the layout sets.
        if (!TextUtils.isEmpty(url)) {
            dataWrapper.getImageLoader().loadBitmap(url, new BitmapCallback() {
                @Override
                public void onResult(final Bitmap bitmap) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }

        // Edits to params are applied at the end, after the window has been shown.
        final WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // From API 28 on, the window may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
                    LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setWindowAnimations(StyleIds.STYLE_SECOND);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Converts 234 dp to pixels with rounding; density 3.0 gives 234 * 3.0 + 0.5 = 702.5,
            // cast to 702.
            params.height = (int) (234 * this.context.getResources().getDisplayMetrics()
                    .density + 0.5);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWindow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            dialogWindow.setWindowAnimations(StyleIds.STYLE_THIRD);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // Converts 220 dp the same way; density 2.75 gives 605 + 0.5 = 605.5, cast to 605.
            params.width = (int) (220 * this.context.getResources().getDisplayMetrics()
                    .density + 0.5);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setContentView(contentView);

        //cancel
        contentView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // show() here is the overridden one, so the first build also sends the exposure report and
        // a favorite query.
        if (!changeLayout) {
            if (WindowUtils.isNavigationHidden(this.context)) {
                this.show();
            } else {
                // With the navigation bar visible, the immersive flag is set before showing and
                // cleared after immersive mode is applied; a failing show is printed, and the
                // immersive steps still run.
                WindowUtils.setImmersiveFlag(dialogWindow);
                try {
                    this.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowUtils.applyImmersiveMode(this);
                WindowUtils.clearImmersiveFlag(dialogWindow);
            }
        }

        dialogWindow.setAttributes(params);
    }

    private void submitFavoriteChange() {
        // isMarkLast and initial hold the same value; actionText names the action being attempted, e.g.
        // "取消收藏" when the game was marked.
        final boolean isMarkLast = dataWrapper.getFavoriteInfo().isMark();
        final String actionText = isMarkLast ? "取消收藏" : "收藏";
        // The callback receives the shown mark as it was before this change.
        final ToolbarCallback callback = dataWrapper.getToolbarCallback();
        final boolean initial = dataWrapper.getFavoriteInfo().isMark();
        final boolean isMark = isMarked();
        if (callback != null) {
            callback.onFavoriteClick(isMark);
        }

        // The committed (initial) and shown (isMark) states pick the request: both false adds,
        // both true deletes. They differ while an earlier optimistic change is still pending. For
        // example, a second tap before the first add answers sees initial false and isMark true,
        // and only gets the toast.
        TransactionTask task = new TransactionTask();
        if (!initial && !isMark) {
            FavoriteAddReq req = new FavoriteAddReq();
            req.setAppId(dataWrapper.getAppId());
            req.setToken(dataWrapper.getToken());
            task.setName("/usergame/apk/user/favorite/add");
            task.setData(req);
            // Optimistic update: the mark flips before the server answers and is set back to
            // initial on failure.
            updateMarkState(true);
        } else if (initial && isMark) {
            FavoriteDelReq req = new FavoriteDelReq();
            req.setAppId(dataWrapper.getAppId());
            req.setToken(dataWrapper.getToken());
            task.setName("/usergame/apk/user/favorite/del");
            task.setData(req);
            updateMarkState(false);
        } else {
            Toast.makeText(context, "网络情况较差，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        task.setListener(new TransactionEndUIListener<Response>() {
            @Override
            protected void onTransactionSuccessUI(int transactionType, int transactionId, int statusCode, Response result) {
                // A finishing activity skips every update here, so the optimistic mark stays
                // shown.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }

                // Only HTTP 200 with a body reaches the code checks; anything else rolls back,
                // shows a toast and reports a failure.
                if (statusCode == 200 && result != null) {
                    String status = result.getCode();
                    if (ResponseCode.SUCCESS.getCode().equals(status)) {
                        // Success commits the new state to the wrapper first, then to the views,
                        // so the next tap sees matching states.
                        dataWrapper.setMarked(!initial);
                        updateMarkState(!initial);
                        if (!initial) {
                            PrefsHelper prefsHelper = new PrefsHelper(context);
                            // The first successful add on this device shows the longer hint and
                            // clears the flag; later adds show the short one.
                            if (prefsHelper.isFirstLaunch()) {
                                prefsHelper.setFirstLaunch(false);
                                showToast(context, ToastIcon.success, "可在小游戏app\n中查看收藏");
                            } else {
                                showToast(context, ToastIcon.success, "已添加");
                            }
                            reportFavoriteClick(true, true);
                        } else {
                            showToast(context, ToastIcon.success, "已取消");
                            reportFavoriteClick(false, true);
                        }
                    } else if (ResponseCode.FAVORITE_LIMIT.getCode().equals(status) && !initial) {
                        showFavoriteLimitDialog();
                        updateMarkState(initial);
                        reportFavoriteClick(!initial, false);
                    } else if (ResponseCode.TOURIST_FAVORITE_ERROR.getCode().equals(status) || ResponseCode.NOT_LOGIN.getCode().equals(status)) {
                        //游离态提示框
                        if (ResponseCode.TOURIST_FAVORITE_ERROR.getCode().equals(status)) {
                            // The tourist error rolls back and shows a failure toast. The
                            // not-logged-in case rolls back and shows the login prompt.
                            updateMarkState(initial);
                            Toast.makeText(context, actionText + "失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            updateMarkState(initial);
                            // This login callback overrides nothing, so logging in from the prompt
                            // does not resend the request.
                            LoginCallback loginCallback = new LoginCallback() {
                            };
                            showLoginDialog(loginCallback);
                        }
                    } else if (ResponseCode.GAME_REMOVED.getCode().equals(status)) {
                        // A removed game refuses an add, which rolls back the shown mark. For a
                        // delete the unmark is treated as done.
                        if (!initial) {
                            updateMarkState(initial);
                            Toast.makeText(context, "游戏已下架，无法添加至收藏列表", Toast.LENGTH_SHORT).show();
                        } else {
                            dataWrapper.setMarked(!initial);
                            updateMarkState(!initial);
                            showToast(context, ToastIcon.success, "已取消");
                            reportFavoriteClick(false, true);
                        }
                    } else if (ResponseCode.DUPLICATE_REQUEST.getCode().equals(status)) {
                        // A duplicate shows the target state now and re-queries the server; the
                        // query answer, when it arrives, replaces both the wrapper's and the shown
                        // state.
                        refreshFavoriteState();
                        updateMarkState(!initial);
                    } else if (ResponseCode.FAVORITE_REJECT.getCode().equals(status)) {
                        updateMarkState(initial);
                        Toast.makeText(context, "该游戏暂不支持收藏功能", Toast.LENGTH_SHORT).show();
                        reportFavoriteClick(!initial, false);
                    } else {
                        updateMarkState(initial);
                        Toast.makeText(context, actionText + "失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        reportFavoriteClick(!initial, false);
                    }
                } else {
                    updateMarkState(initial);
                    Toast.makeText(context, actionText + "失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    reportFavoriteClick(!initial, false);
                }
            }

            @Override
            protected void onTransactionFailedUI(int transactionType,
                                                 int transactionId, int statusCode, Object errorResult) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                // A transport failure rolls back and shows a toast but sends no result report,
                // unlike the failed-response paths.
                updateMarkState(initial);
                Toast.makeText(context, actionText + "失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Requires a non-null bridge; toggleFavorite checks this before calling here.
        dataWrapper.getGameBridge().executeTransaction(task);
    }


    /**
     * Asks the server whether the token's user has this app marked. A valid answer stores both the
     * mark and the removed flag in the wrapper and in the adapters.
     */
    private void queryFavoriteState() {
        UserFavoriteGameAssertReq req = new UserFavoriteGameAssertReq();
        req.setAppId(dataWrapper.getAppId());
        req.setToken(dataWrapper.getToken());
        TransactionTask task = new TransactionTask();
        task.setName("/usergame/apk/user/favorite/assert");
        task.setData(req);
        task.setListener(new TransactionEndUIListener<Response>() {
            @Override
            protected void onTransactionSuccessUI(int transactionType, int transactionId,
                                                  int statusCode, Response result) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }

                // The body must carry a UserFavoriteGameAssertRsp; a missing or other type counts
                // as a failure.
                if (statusCode == 200 && result != null && result.getData() != null
                        && result.getData() instanceof UserFavoriteGameAssertRsp) {
                    UserFavoriteGameAssertRsp rsp = (UserFavoriteGameAssertRsp) result.getData();
                    boolean userFavoriteGame = rsp.isUserFavoriteGame();
                    dataWrapper.setMarkState(userFavoriteGame, rsp.isRemoved());
                    applyMarkState(userFavoriteGame, rsp.isRemoved());
                    return;
                }
                // Routes to the failure handler, which is empty, so the mark shown before the
                // query stays.
                onTransactionFailedUI(transactionType, transactionId, -1, "unknown error");
            }

            @Override
            protected void onTransactionFailedUI(int transactionType,
                                                 int transactionId, int statusCode, Object errorResult) {
            }
        });
        dataWrapper.getGameBridge().executeTransaction(task);
    }

    private void openFavoriteList(Context context) {
        //打开收藏列表
        String result = "qg/favorite/list?pkgName=" + dataWrapper.getPackageName();
        dataWrapper.getGameBridge().openPage(context, dataWrapper.getPackageName(), result);
    }

    /**
     * Rebuilds the content for the current orientation without showing again, makes fresh adapters
     * from the wrapper's lists, then re-queries so the new rows get the mark.
     */
    private void refreshLayout() {
        setupView(true);
        setupLists();
        refreshFavoriteState();
    }

    private void showFavoriteLimitDialog() {
        View view = LayoutInflater.from(context).inflate(Layouts.confirm_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("收藏数量已达上限");
        ((TextView) view.findViewById(R.id.dialog_message)).setText("你是否去删除部分收藏内容");
        final TwoButtonDialog dialog = new TwoButtonDialog(context, view);
        // Back press cannot close it; the second button opens the favorites list and the first
        // button only closes.
        dialog.setCancelable(false);
        dialog.setSecondButton("管理收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFavoriteList(context);
                dialog.dismiss();
            }
        });

        dialog.setFirstButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is built even when the activity is finishing, but then it is not shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showLoginDialog(LoginCallback callback) {
        View view = LayoutInflater.from(context).inflate(Layouts.confirm_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("未登录账号");
        ((TextView) view.findViewById(R.id.dialog_message)).setText("登录正式账号后可使用收藏功能，请登录后重试");
        final TwoButtonDialog dialog = new TwoButtonDialog(context, view);
        // Not cancelable; the second button starts the bridge login with the given callback before
        // closing.
        dialog.setCancelable(false);
        final LoginCallback finalCallback = callback;
        dialog.setSecondButton("去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataWrapper.getGameBridge().login(finalCallback);
                dialog.dismiss();
            }
        });

        dialog.setFirstButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds a centered short toast with an icon resource and text; the parameter context is used
     * here rather than the field.
     */
    private void showToast(Context context, int resId, String text) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.icon_toast, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        ImageView icon = (ImageView) view.findViewById(R.id.toast_icon);
        icon.setImageResource(resId);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Reports the server's result after a response, with is_success 1 or 0. Passing true labels it
     * as an add. The bridge is used without a check, so callers must have one.
     */
    private void reportFavoriteClick(boolean favorite, boolean success) {
        String btnContent = favorite ? "收藏" : "取消收藏";
        Map<String, String> map = new HashMap<String, String>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("action", "4");
        map.put("button_content", btnContent);
        map.put("content_type", "app");
        map.put("is_success", success ? "1" : "0");
        map.put("content_id", dataWrapper.getContentId());
        dataWrapper.getGameBridge().reportEvent("2032", "864", map);
    }

    /**
     * Is marked boolean.
     *
     * @return the boolean
     */
    public boolean isMarked() {
        // Returns true when either row holds a MARK_GAME item whose extraData equals MARK's
        // string; if a row had several, the last one decides for that row. Before any adapter
        // exists it returns false.
        boolean primary = false;
        if (primaryAdapter != null && primaryAdapter.getItemCount() != 0) {
            for (int i = 0; i < primaryAdapter.getItemCount(); i++) {
                if (primaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    primary = DialogDataWrapper.MARK_STATE.MARK.toString().equals(primaryAdapter.items.get(i).extraData);
                }
            }
        }
        boolean secondary = false;
        if (secondaryAdapter != null && secondaryAdapter.getItemCount() != 0) {
            for (int i = 0; i < secondaryAdapter.getItemCount(); i++) {
                if (secondaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    secondary = DialogDataWrapper.MARK_STATE.MARK.toString().equals(secondaryAdapter.items.get(i).extraData);
                }
            }
        }
        return primary || secondary;
    }

    /**
     * Gets data wrapper.
     *
     * @return the data wrapper
     */
    public DialogDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    /**
     * Handle config change.
     *
     * @param newConfig the new config
     */
    public void handleConfigChange(Configuration newConfig) {
        if (orientation != Configuration.ORIENTATION_PORTRAIT
                && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // Keeps only the night bits of the new uiMode for comparison.
        int newMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // When no night value has been recorded yet, the layout is rebuilt before the mode is
        // stored.
        if (uiMode != Configuration.UI_MODE_NIGHT_YES
                && uiMode != Configuration.UI_MODE_NIGHT_NO) {
            refreshLayout();
            uiMode = newMode;
        } else {
            if (uiMode != newMode) {
                uiMode = newMode;
                refreshLayout();
            }
        }

        // An orientation change rebuilds again, so a config that changes both night mode and
        // orientation rebuilds twice.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            refreshLayout();
        }
    }

    @Override
    public void show() {
        // A finishing activity makes show a no-op, with no report and no query.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        super.show();
        // Exposure report sent each time the dialog is shown, only when a bridge exists.
        Map<String, String> map = new HashMap<String, String>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("content_type", "app");
        map.put("content_id", dataWrapper.getContentId());
        if (dataWrapper.getGameBridge() != null) {
            dataWrapper.getGameBridge().reportEvent("2032", "863", map);
        }
        // Every show re-queries, so a reopened dialog picks up mark changes made elsewhere.
        refreshFavoriteState();
    }

    /**
     * Refresh favorite state.
     */
    public void refreshFavoriteState() {
        // A query needs network, a bridge and a non-empty token; missing any of these leaves the
        // shown mark as it was.
        if (!WindowUtils.isNetworkAvailable(context)) {
            return;
        } else {
            if (dataWrapper.getGameBridge() == null) {
                return;
            }
        }
        if (!TextUtils.isEmpty(dataWrapper.getToken())) {
            queryFavoriteState();
        }
    }

    /**
     * Update mark state.
     *
     * @param isMark the mark state
     */
    public void updateMarkState(boolean isMark) {
        // Always passes removed as false; only the server query supplies a removed flag.
        applyMarkState(isMark, false);
    }

    /**
     * Apply mark state.
     *
     * @param isMark    the mark state
     * @param isRemoved the remove state
     */
    public void applyMarkState(boolean isMark, boolean isRemoved) {
        // The matched item is the shared MARK_GAME constant itself, so writing its extraData also
        // changes what isMarked and later adapters read.
        DialogDataWrapper.MARK_STATE state = DialogDataWrapper.MARK_STATE.booleanToEnum(isMark, isRemoved);
        if (primaryAdapter != null && primaryAdapter.getItemCount() != 0) {
            for (int i = 0; i < primaryAdapter.getItemCount(); i++) {
                if (primaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    primaryAdapter.items.get(i).extraData = state.toString();
                    primaryAdapter.notifyDataSetChanged();
                }
            }
        }

        if (secondaryAdapter != null && secondaryAdapter.getItemCount() != 0) {
            for (int i = 0; i < secondaryAdapter.getItemCount(); i++) {
                if (secondaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    secondaryAdapter.items.get(i).extraData = state.toString();
                    secondaryAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
