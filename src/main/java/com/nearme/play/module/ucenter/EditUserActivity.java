/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, location and
 * signature. Profile data flows from EditUserViewModel's user-info LiveData into bindUserInfo.
 * Each edit comes from a picker dialog, a sub-activity result, a location lookup or an address
 * page in a WebView, and calls an update method on the view model, usually after showSaveProgress
 * opens a blocking dialog. The save-result LiveData then reaches handleSaveResult, which closes
 * that dialog and refreshes on success. Red-dot state from RedDotManager drives the marker views
 * and is sent with every exposure and click event. Cached account name and avatar let changes made
 * after a login started here be pushed back to the profile on the next resume.
 */
package com.nearme.play.module.ucenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.imageloader.NetworkUtils;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatManager;
import app.stat2.StatCache;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgImageView;
import com.nearme.play.view.component.LocationDialogUtils;
import com.nearme.play.view.component.jsInterface.BaseJsInterface;
import com.nearme.play.viewmodel.EditUserViewModel;
import com.nearme.play.window.QgBottomAlertDialog;

import app.event.CountEvent;

import app.viewmodel.ViewModelProviders;

import image.ImageLoader2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import location.AddressCallback;
import location.AddressItem;
import location.LocationHelper;

import log.Logger2;

import util.AlertDialogHelper;
import util.AssignmentPrefs;
import util.DateHelper;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import util.PermissionCallback;
import util.ProgressDialogHelper;
import util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import account.AccountManager;

import model.GameSession;
import model.UserSaveResult;

import callback.AssignmentDataManager;

import reddot.RedDotManager;

import prefs.PrefsStore;
import prefs.SpHelper;

import app.instance.ServiceLocator;

import app.webcache.key.CacheEntryKey;

import user.UserSyncService;

public class EditUserActivity extends BaseStatActivity implements View.OnClickListener {

    private static final String TAG = EditUserActivity.class.getSimpleName();
    private FrameLayout rootContainer;
    protected WebView addressWebView;
    private View dimView;

    private Bitmap avatarBitmap;
    /**
     * Starts empty so the equals calls in syncAccountInfo have a receiver until loadAccountInfo or
     * a successful sync assigns the account's avatar URL.
     */
    private String avatarUrl = "";
    /**
     * Starts empty for the same reason as avatarUrl; holds the account user name last seen by
     * loadAccountInfo or syncAccountInfo.
     */
    private String userName = "";
    private LocationHelper locationHelper;
    /**
     * Starts true; showPermissionDialog sets it to false the first time it shows the dialog, so
     * this instance never shows it again.
     */
    private boolean locationPermissionPrompted = true;

    private View loginFirstView;
    private View loginSecondView;
    private View sexView;
    private View birthdayView;
    private View locationView;
    private View signView;

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView sexText;
    private QgImageView sexIcon;
    private TextView birthdayText;
    private TextView locationText;
    private TextView signText;
    /**
     * Set when a login row is clicked and consumed by syncAccountInfo on the next onResume, so the
     * account is refreshed only once after returning from login.
     */
    private boolean loginPending;

    private Dialog saveDialog;
    /**
     * Holds the real nickname, or an empty string when none is set; the text view shows the
     * placeholder instead of an empty value.
     */
    private String nickname;
    /**
     * Holds the real signature, or an empty string when unset; this value, never the placeholder
     * text, is handed to the signature editor.
     */
    private String sign;
    private EditUserViewModel editUserViewModel;
    /**
     * Last profile emitted by the view model, possibly null; syncAccountInfo does nothing until
     * this is non-null.
     */
    private GameSession userProfile;
    private QgBottomAlertDialog sexDialog;
    private Dialog birthdayDialog;
    private QgBottomAlertDialog locationDialog;
    private PermissionHelper permissionHelper;
    private RedDotManager editInfoRedPoint;

    private String dialogErrorMessage = "dialog show error.";

    private QgImageView nicknameArrow;
    private QgImageView avatarArrow;
    private QgImageView locationArrow;
    private QgImageView birthdayArrow;
    private QgImageView sexArrow;
    private QgImageView signArrow;
    /**
     * The 30-second timer started by showSaveProgress; dismissSaveDialog disposes it and sets it
     * to null so it cannot fire after the dialog is closed.
     */
    private Disposable timeoutDisposable;

    /**
     * Set by cropImage only on API levels above Q; while non-null, loadBitmap decodes this file
     * and ignores the URI it is given.
     */
    private Uri tempImageUri;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Gives the same module and page identifiers that onSafeCreate and onResume write to
        // StatCache.
        return new CacheEntryKey("50", "501");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_setting_edit_info_activity);
        rootContainer = findViewById(R.id.container);
        dimView = findViewById(R.id.dim);

        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("501");
        StatCache.getInstance().setExperimentId(null);

        // bindViews must run first, because the observers registered in initData and the listeners
        // in bindClickListeners use the view fields it fills.
        bindViews();
        initData();
        bindClickListeners();
        initStatusBar();

        // Created before any location click can reach showLocationDialog, which uses it; onDestroy
        // releases it.
        locationHelper = new LocationHelper(this);
        loadAccountInfo();
        // The address WebView is built only on API 23+ when either location permission is missing
        // at creation; otherwise addressWebView stays null and showAddressWebView, hideWebView and
        // onBackPressed leave it alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    ||
                    checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                FrameLayout.LayoutParams folp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                addressWebView = new WebView(this);
                addressWebView.setLayoutParams(folp);
                configureWebView(addressWebView);
                // Loaded while hidden so the page is ready when showAddressWebView slides it in.
                addressWebView.setVisibility(View.GONE);
                rootContainer.addView(addressWebView);
                addressWebView.loadUrl("https://ie-activity-cn.static.example/static/minigame/hallwebview/addresslist/dist/index.html");
            }
        }
    }

    private void initData() {
        setBackBtn();
        setFullScreen();
        setTitle(R.string.my_profile);

        // Clears the stored edit-info red-dot flag as soon as the page opens.
        AssignmentPrefs.setEditInfoRedDot(App.getInstance(), false);

        editInfoRedPoint = RedDotManager.getInstance();
        editInfoRedPoint.init();

        editUserViewModel = ViewModelProviders.getActivityViewModel(this, EditUserViewModel.class);

        // Every profile emission rebinds all rows; refresh() below is what makes the first one
        // arrive.
        editUserViewModel.getUserInfoLiveData().observe(this, gameSession -> {
            bindUserInfo(gameSession);
        });
        editUserViewModel.getSaveResultLiveData().observe(this, this::handleSaveResult);

        editUserViewModel.refresh();
    }

    private void bindClickListeners() {
        loginFirstView.setOnClickListener(this);
        loginSecondView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        signView.setOnClickListener(this);
    }


    /**
     * Matches the DialogInterface.OnClickListener signature so showPermissionDialog can pass it as
     * a method reference.
     */
    private static void dismissDialog(DialogInterface d, int which) {
        d.dismiss();
    }

    /**
     * Starts the system crop activity on the picked image with a 1:1 aspect and 1024 x 1024
     * output; return-data is false, so the image is written to EXTRA_OUTPUT rather than returned
     * in the intent, and onActivityResult handles it under request code 3.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("return-data", false);
        // Cleared first so that on API Q and below, loadBitmap does not read a file left by an
        // earlier crop.
        tempImageUri = null;
        // Above Q the output goes to temp.jpg in the external storage root and is remembered in
        // tempImageUri; otherwise it goes to temp.jpg in the app's external cache dir, the same
        // file onActivityResult falls back to when the result has no URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //核心代码，设置输出路径
            tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/temp.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "temp.jpg")));
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Decodes from tempImageUri when set, else from a stream opened on uri. Any exception is
     * printed and swallowed, and the method returns whatever bitmap was decoded before it, so a
     * failed decode yields null.
     */
    private Bitmap loadBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream ins = null;
        try {
            if (tempImageUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), tempImageUri);
            } else {
                ins = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(ins);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos); // 压缩图片

            if (ins != null) {
                ins.close();
            }
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean realPickAvatar = false;
        // Request code 1 with RESULT_OK carries key_type and key_result; type 1 updates the
        // nickname, type 2 the signature, and the default -1 matches neither.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int type = data.getIntExtra("key_type", -1);
            String result = data.getStringExtra("key_result");
            if (type == 1) {
                nickname = result;
                nicknameText.setText(result);

                // The red dot is marked read before it is queried, so the visibility computed
                // below reflects the updated state.
                RedDotManager.getInstance().markRead("/mine/edit_info/nickname");
                // The nickname red dot decides the nickname marker here.
                nicknameArrow.setVisibility(editInfoRedPoint.isRedDot("/mine/edit_info/nickname") ? View.VISIBLE : View.GONE);
            }
            if (type == 2) {
                // An empty result stores an empty signature and shows the placeholder; only a
                // non-empty signature marks the sign red dot read, so clearing it leaves the
                // marker unchanged.
                if (TextUtils.isEmpty(result)) {
                    sign = "";
                    signText.setText(R.string.unsign_tip);
                } else {
                    sign = result;
                    signText.setText(result);

                    RedDotManager.getInstance().markRead("/mine/edit_info/sign");
                }

                signArrow.setVisibility(editInfoRedPoint.isRedDot("/mine/edit_info/sign") ? View.VISIBLE : View.GONE);
            }

        }
        // Request codes 2 and 3 are only handled when the result intent is non-null.
        if (data != null) {
            Uri uri = data.getData();
            // A picked image under request code 2 is sent to cropImage, whose result returns here
            // as request code 3.
            if (requestCode == 2) {
                if (uri != null) {
                    cropImage(uri);
                }
            }

            if (requestCode == 3) {
                if (resultCode != RESULT_OK) {
                    // A cancelled crop keeps the current avatar and starts no save.
                    return;
                }

                // The previous avatar bitmap is recycled before being replaced, because this
                // activity is its only holder.
                recycleBitmap();
                try {
                    // With no URI in the result, falls back to temp.jpg in the external cache dir,
                    // the output path cropImage sets on API Q and below.
                    avatarBitmap = loadBitmap(this, uri == null ? Uri.fromFile((new File(getExternalCacheDir(), "temp.jpg"))) : uri);
                    Logger2.debug("app_update_user", "头像：" + ((avatarBitmap != null) ? true : realPickAvatar));
                    if (avatarBitmap != null) {
                        editUserViewModel.updateAvatar(avatarBitmap);
                        // Blocks the UI until handleSaveResult or the 30-second timeout closes the
                        // dialog.
                        showSaveProgress();
                    } else {
                        Logger2.error("app_update_user", "onActivityResult: 得到了空的头像");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("app_update_user", e.toString());
                }
            } else {
                // Reached for every non-3 request code with a non-null intent, including 1 and 2.
                Logger2.debug("app_update_user", "save avatar, File not exist");
            }
        }
    }

    private void recycleBitmap() {
        // Skips a bitmap that is null or already recycled, so this can be called repeatedly.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_first || v.getId() == R.id.login_second) {
            // Set before starting the login so the following onResume knows to refresh the
            // account.
            loginPending = true;
            AccountManager.login(this);
        } else if (v.getId() == R.id.sex_edit) {
            showSexPicker();
        } else if (v.getId() == R.id.birth_day_edit) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.location_edit) {
            // On API 23+, with both location permissions already granted, the request goes
            // straight ahead. If not, the stored location_dialog_tip_key flag decides between
            // requesting now and showing the tip dialog. Below API 23 there are no runtime
            // permissions to ask for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    Boolean boolean_tips = (Boolean) (SpHelper.get(this).getValue("location_dialog_tip_key",
                            PrefsStore.ValueType.BOOLEAN, false));
                    if (boolean_tips) {
                        requestLocationPermission();
                    } else {
                        LocationDialogUtils.INSTANCE.showLocationTipDialog(this);
                    }
                }
            } else {
                requestLocationPermission();
            }
        } else if (v.getId() == R.id.sign_edit) {
            openSignEdit();
        }
    }

    private void openSignEdit() {
        // Reports the click together with the current sign red-dot state before opening the editor
        // with the stored signature.
        reportEditItemClick("sign", editInfoRedPoint.isRedDot("/mine/edit_info/sign"));
        CommonEditActivity.startForResult(this, 1, 2, sign);
    }

    /**
     * Receives events only while registered, which happens in initStatusBar and ends in
     * releaseResources; it starts the same permission request as a location click.
     */
    @Subscribe
    public void onLocationDialogTipEvent(LocationDialogTipEvent event) {
        requestLocationPermission();
    }

    @Subscribe
    public void onSystemAccountLoginEvent(CountEvent event) {
        // Any CountEvent with a non-zero count closes this page.
        if (event.getCount() != 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared StatCache is rewritten on every resume, because other pages may have changed
        // it while this one was hidden.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("501");
        StatCache.getInstance().setExperimentId(null);
        PageStatTracker.reset();
        showPermissionDialog();
        syncAccountInfo();
    }

    /**
     * Runs only once after a login click. Fetched name and avatar are compared with the cached
     * ones, and syncType records what changed: 3 for both, 1 for avatar only, 2 for name only. For
     * example, cached name "A" and new name "B" with the same avatar gives syncType 2 and only a
     * nickName update.
     */
    private void syncAccountInfo() {
        if (loginPending) {
            loginPending = false;
            AccountManager.refreshAccountInfo(new AssignmentDataManager() {

                @Override
                public void onSuccess(SignInAccount accountInfo) {
                    boolean accountChanged = false;
                    int syncType = -1;
                    // With no profile bound yet, nothing is compared or cached, so the change is
                    // not pushed.
                    if (userProfile != null && accountInfo.userInfo != null) {
                        String avatarUrl = accountInfo.userInfo.avatarUrl;
                        String userName = accountInfo.userInfo.userName;
                        // 账号名称发生变化。
                        if (!EditUserActivity.this.userName.equals(userName)) {
                            accountChanged = true;
                        }
                        // 头像变化。
                        if (!EditUserActivity.this.avatarUrl.equals(avatarUrl)) {
                            accountChanged = true;
                        }
                        if (accountChanged) {
                            if (!EditUserActivity.this.avatarUrl.equals(
                                    avatarUrl) && !EditUserActivity.this.userName.equals(userName)) {
                                syncType = 3;
                            } else if (!EditUserActivity.this.avatarUrl.equals(avatarUrl)) {
                                syncType = 1;
                            } else if (!EditUserActivity.this.userName.equals(userName)) {
                                syncType = 2;
                            }
                            ServiceLocator.get(UserSyncService.class).setSyncType(syncType);

                            if (!EditUserActivity.this.avatarUrl.equals(avatarUrl)) {
                                editUserViewModel.updateField("avatar", accountInfo.userInfo.avatarUrl);

                            }
                            if (!EditUserActivity.this.userName.equals(userName)) {
                                editUserViewModel.updateField("nickName", accountInfo.userInfo.userName);

                            }
                        }
                        // The cache is updated after the comparison so the next sync compares
                        // against these values.
                        EditUserActivity.this.avatarUrl = avatarUrl;
                        EditUserActivity.this.userName = userName;
                    }
                }

                // A failed refresh is ignored; loginPending is already false, so no retry happens
                // until another login click.
                @Override
                public void onFailed(String errorMsg) {

                }
            }, true);
        }
    }

    /**
     * Reports the click on every call, even when the dialog is already showing.
     */
    private void showBirthdayPicker() {
        reportEditItemClick("birthday", editInfoRedPoint.isRedDot("/mine/edit_info/birthday"));
        // Built once and reused, so the picker keeps the last date chosen while this activity
        // lives.
        if (birthdayDialog == null) {
            View view = LayoutInflater.from(EditUserActivity.this).inflate(R.layout.near_date_picker_dialog, null);
            NearDatePicker datePicker = view.findViewById(R.id.date_picker);
            datePicker.init(2000, 0, 1, null);
            // Capping at the current time keeps future birthdays from being picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            birthdayDialog = new NearAlertDialogBuilder(EditUserActivity.this, R.style.NearAlertDialog_BottomAssignment)
                    .setCancelable(true)
                    .setView(view)
                    .setTitle(R.string.birthday)
                    .setPositiveButton(R.string.btn_str_title_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The picker values are converted by DateHelper, and the epoch
                            // milliseconds are what the view model receives.
                            Date date = DateHelper.toDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            Logger2.debug("APP_PLAY", "getDate: " + date.getTime());
                            dialog.dismiss();
                            editUserViewModel.updateBirthday(date.getTime());
                            showSaveProgress();

                        }

                    })
                    .setNegativeButton(R.string.btn_str_title_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();

        }
        if (!birthdayDialog.isShowing() && !isFinishing()) {
            try {
                birthdayDialog.show();
            } catch (Exception e) {
                Logger2.error(TAG, dialogErrorMessage);
            }
        }

    }

    private void showSexPicker() {
        if (sexDialog == null) {
            // Built once and reused across openings.
            sexDialog = (QgBottomAlertDialog) new QgBottomAlertDialog.Builder(EditUserActivity.this)
                    .setWindowGravity(Gravity.BOTTOM)
                    .setDeleteDialogOption(2)
                    .setItems(getResources().getTextArray(R.array.sex_array), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showSaveProgress();
                            // Item 0 saves "M" and every other item saves "F".
                            if (which == 0) {
                                editUserViewModel.updateSex("M");
                            } else {
                                editUserViewModel.updateSex("F");

                            }
                            dialog.dismiss();
                        }
                    }, null).setNegativeButton(R.string.btn_str_title_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    }).create();

        }

        if (!sexDialog.isShowing() && !isFinishing()) {
            // Unlike the birthday picker, the click is reported only when the dialog is about to
            // be shown.
            reportEditItemClick("sex", editInfoRedPoint.isRedDot("/mine/edit_info/sex"));
            try {
                sexDialog.show();
            } catch (Exception e) {
                Logger2.error(TAG, dialogErrorMessage);
            }
        }

    }

    private void bindViews() {
        loginFirstView = findViewById(R.id.login_first);
        loginSecondView = findViewById(R.id.login_second);
        sexView = findViewById(R.id.sex_edit);
        birthdayView = findViewById(R.id.birth_day_edit);
        locationView = findViewById(R.id.location_edit);
        signView = findViewById(R.id.sign_edit);

        avatarImage = findViewById(R.id.user_info_avatar);
        nicknameText = findViewById(R.id.nickname);
        sexText = findViewById(R.id.sex_text);
        sexIcon = findViewById(R.id.sex_icon);
        birthdayText = findViewById(R.id.birth_day);
        locationText = findViewById(R.id.location);
        signText = findViewById(R.id.sign);

        nicknameArrow = findViewById(R.id.nickname_red_point);
        avatarArrow = findViewById(R.id.avatar_red_point);
        locationArrow = findViewById(R.id.location_red_point);
        birthdayArrow = findViewById(R.id.birthday_red_point);
        sexArrow = findViewById(R.id.sex_red_point);
        signArrow = findViewById(R.id.sign_red_point);
    }

    private void initStatusBar() {
        // Registration is what lets the @Subscribe methods receive events; releaseResources undoes
        // it in onDestroy.
        EventBusHelper.register(this);
    }

    private void loadAccountInfo() {
        AccountManager.getAccountInfo(new AssignmentDataManager() {
            @Override
            public void onSuccess(SignInAccount accountInfo) {
                // The cached avatar and name are filled only for a signed-in account; otherwise
                // they stay empty, and failures are ignored.
                if (accountInfo.isLogin) {
                    avatarUrl = accountInfo.userInfo.avatarUrl;
                    userName = accountInfo.userInfo.userName;
                }

            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    private void bindUserInfo(GameSession profile) {
        // Stored before the null check, so a null profile also clears userProfile and stops
        // syncAccountInfo.
        userProfile = profile;
        String notSet = getString(R.string.unsign_tip);
        if (profile == null) {
            return;
        }

        // Exposure events are reported on every bind, so each refresh after a save reports them
        // again.
        reportRedPointExposures();

        ImageLoader2.display(avatarImage, profile.getAvatarUrl(),
                ContextCompat.getDrawable(this, R.drawable.default_head_icon), null);
        String nickname = TextUtils.isEmpty(profile.getNickname()) ? notSet : profile.getNickname();
        if (!TextUtils.isEmpty(profile.getNickname())) {
            EditUserActivity.this.nickname = profile.getNickname();
        } else {
            EditUserActivity.this.nickname = "";
        }
        nicknameText.setText(nickname);
        // Only the values "M" and "F" show an icon; anything else, including an empty value, shows
        // the placeholder text.
        String sex = (TextUtils.isEmpty(profile.getSex())) ? notSet : profile.getSex();
        if ("M".equals(sex)) {
            sexIcon.setImageResource(R.drawable.edit_userinfo_male_icon);
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setText("");
        } else if ("F".equals(sex)) {
            sexIcon.setImageResource(R.drawable.edit_userinfo_female_icon);
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setText("");
        } else {
            sexText.setText(notSet);
            sexIcon.setVisibility(View.GONE);
        }
        // An empty formatted birthday is shown as the placeholder.
        String birthday = DateHelper.formatDate(profile.getBirthday());
        birthday = (TextUtils.isEmpty(birthday)) ? notSet : birthday;
        birthdayText.setText(birthday);
        String location = (TextUtils.isEmpty(profile.getLocation())) ? notSet : profile.getLocation();
        locationText.setText(location);
        String sign = (TextUtils.isEmpty(profile.getSign()) ? notSet : profile.getSign());
        if (!TextUtils.isEmpty(profile.getSign())) {
            EditUserActivity.this.sign = profile.getSign();
        } else {
            EditUserActivity.this.sign = "";
        }
        signText.setText(sign);
    }

    private void showLocationDialog() {
        // Built once and reused across openings.
        if (locationDialog == null) {
            locationDialog = (QgBottomAlertDialog) new QgBottomAlertDialog.Builder(EditUserActivity.this)
                    .setWindowGravity(Gravity.BOTTOM)
                    .setDeleteDialogOption(2)
                    .setNeutralButton(getResources().getString(R.string.dialog_title_location),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // With location services off, the system settings are opened
                                    // instead; with services on but no network, only a failure
                                    // toast is shown.
                                    boolean result = locationHelper.isLocationServiceEnabled(EditUserActivity.this);
                                    if (result) {
                                        if (!NetworkUtils.isNetworkAvailable(EditUserActivity.this)) {
                                            ToastUtils.show(R.string.fail_location);
                                        } else {
                                            showSaveProgress();
                                            locationHelper.requestAddress(new AddressCallback() {
                                                @Override
                                                public void onAddressResult(List<AddressItem> addressItems) {
                                                    boolean success = false;
                                                    // Only the first address is used, and only its
                                                    // locality is saved; an empty list, a null address
                                                    // or an empty locality counts as failure and closes
                                                    // the progress dialog.
                                                    if (addressItems != null && addressItems.size() > 0) {
                                                        AddressItem item = addressItems.get(0);
                                                        Logger2.debug("app_update_user", "onGotAddress: " + item.getAddress());
                                                        if (item.getAddress() != null && !TextUtils.isEmpty(item.getAddress().getLocality())) {
                                                            String locality = item.getAddress().getLocality();
                                                            success = true;
                                                            // On success the progress dialog stays open until
                                                            // handleSaveResult closes it.
                                                            editUserViewModel.updateLocation(locality);
                                                        }
                                                    }
                                                    if (!success) {
                                                        ToastUtils.show(R.string.fail_location);
                                                        Logger2.error("app_update_user", "onError: 定位失败：获取到了空的定位信息");
                                                        dismissSaveDialog();
                                                    }
                                                }

                                                @Override
                                                public void onAddressError(int errorCode) {
                                                    ToastUtils.show(R.string.fail_location);
                                                    Logger2.error("app_update_user", "onError: 定位失败：" + errorCode);
                                                    dismissSaveDialog();
                                                }
                                            });
                                        }
                                    } else {
                                        locationHelper.openLocationSettings();
                                    }
                                }
                            })
                    .setNegativeButton(R.string.btn_str_title_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!locationDialog.isShowing() && !isFinishing()) {
            try {
                locationDialog.show();
            } catch (Exception e) {
                Logger2.error(TAG, dialogErrorMessage);
            }
            // Checked for null because the button only exists once show has created the dialog,
            // and show may have thrown.
            if (locationDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
                locationDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
            }
        }
    }

    private void showAddressWebView() {
        if (addressWebView != null) {
            // Starts the page one container height below its resting place and animates it up by
            // the same amount; with a height of 2000 it moves from 2000 to 0. A translation of 0
            // is what hideWebView and onBackPressed treat as open.
            addressWebView.setTranslationY(rootContainer.getHeight());
            addressWebView.setVisibility(View.VISIBLE);
            ViewCompat.animate(addressWebView).translationYBy(-rootContainer.getHeight()).setDuration(300).start();
            dimView.animate().alpha(1f).setDuration(300).start();
        }
    }

    private void showPermissionDialog() {
        // 已经处理过了
        if (!locationPermissionPrompted) {
            return;
        }
        // The stored flag stops the dialog on later launches, and the field stops it again within
        // this instance.
        if (AssignmentPrefs.isPrivacyShown(this)) {
            return;
        }
        // Both flags are set before showing, so a failed show does not bring the dialog back
        // later.
        locationPermissionPrompted = false;
        AssignmentPrefs.setPrivacyShown(this, true);
        AlertDialogHelper.ButtonInfo bi = new AlertDialogHelper.ButtonInfo(getString(R.string.label_dialog_got_it), EditUserActivity::dismissDialog);
        AlertDialogHelper.showDialog(getContext(), getString(R.string.dialog_title_location_permission),
                getString(R.string.alert_location_message), bi);
    }

    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so the address page can call the "android" interface registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setSavePassword(false);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes EditUserJsInterface to the page as the "android" object, so the page can call
        // exit and saveLocation.
        webView.addJavascriptInterface(new EditUserJsInterface(this), "android");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        /** 禁用当前 H5 黑暗模式。 */
        H5ThemeHelper.initTheme(webView, false);
        // Force-dark is also turned off on API levels above 29, where setForceDarkAllowed exists.
        if (sdk > 29) {
            webView.setForceDarkAllowed(false);
        }
    }

    private void reportRedPointExposures() {
        Logger2.debug("TAG", "isRedPoint: " + editInfoRedPoint.isRedDot("/mine/edit_info/nickname"));
        // The avatar row is reported under "avatar" but reads its red dot from the
        // "/mine/edit_info/icon" path.
        reportEditItemExposure("avatar", editInfoRedPoint.isRedDot("/mine/edit_info/icon"));
        reportEditItemExposure("nickname", editInfoRedPoint.isRedDot("/mine/edit_info/nickname"));
        reportEditItemExposure("sex", editInfoRedPoint.isRedDot("/mine/edit_info/sex"));
        reportEditItemExposure("birthday", editInfoRedPoint.isRedDot("/mine/edit_info/birthday"));
        reportEditItemExposure("location", editInfoRedPoint.isRedDot("/mine/edit_info/location"));
        reportEditItemExposure("sign", editInfoRedPoint.isRedDot("/mine/edit_info/sign"));
    }

    /**
     * Sends one exposure event per row, with is_red "1" when the row's red dot is set and "0"
     * otherwise.
     */
    private void reportEditItemExposure(String reportType, boolean isRedDot) {
        StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                .put("page_id", "501").put("mod_id", "50")
                .param("experiment_id", null)
                .param("cont_type", "widget")
                .param("cont_desc", "normal_jump")
                .param("rela_cont_type", "bar")
                .param("rela_cont_desc", reportType)
                .param("is_red", isRedDot ? "1" : "0").report();

    }

    private void reportEditItemClick(String reportType, boolean isRedDot) {
        // Same parameters as reportEditItemExposure; only the event type differs, marking this as
        // a click.
        StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true))
                .put("page_id", "501").put("mod_id", "50")
                .param("experiment_id", null)
                .param("cont_type", "widget")
                .param("cont_desc", "normal_jump")
                .param("rela_cont_type", "bar")
                .param("rela_cont_desc", reportType)
                .param("is_red", isRedDot ? "1" : "0").report();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also disposes a pending save timer, so it cannot fire after the activity is destroyed.
        dismissSaveDialog();
        releaseResources();
        ViewModelProviders.clearViewModels(this);
        LocationDialogUtils.INSTANCE.clearLocationDialogTipView();
        if (locationHelper != null) {
            locationHelper.release();
        }
    }

    private void releaseResources() {
        try {
            // Exceptions from unregistering are printed and swallowed, so the rest of onDestroy
            // still runs.
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start2(Context context) {
        Intent intent = new Intent(context, EditUserActivity.class);
        context.startActivity(intent);
    }

    private void dismissSaveDialog() {
        // Posted to the UI thread because callers include location callbacks and the save timer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is disposed before the dialog closes so a late tick cannot show the
                // timeout toast after a real result.
                if (timeoutDisposable != null) {
                    timeoutDisposable.dispose();
                    timeoutDisposable = null;
                }
                // The dialog is dismissed but kept, so showSaveProgress reuses it.
                if (saveDialog != null && saveDialog.isShowing()) {
                    Logger2.debug("app_update_user", "save dialog dismiss" + saveDialog);
                    saveDialog.dismiss();
                }
            }
        });

    }

    private void showSaveProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created on first use and never cancellable, so the user must wait for a result
                // or the timeout.
                if (saveDialog == null) {
                    String title = EditUserActivity.this.getString(R.string.label_title_save);
                    saveDialog = ProgressDialogHelper.createProgressDialog(EditUserActivity.this, title, null);
                    saveDialog.setCancelable(false);
                    saveDialog.setCanceledOnTouchOutside(false);
                }
                // The timer below is only started when the dialog goes from hidden to shown, so
                // repeated calls while it is open do not stack timers.
                if (!saveDialog.isShowing() && !isFinishing()) {
                    Logger2.debug("app_update_user", "show save dialog" + saveDialog);

                    try {
                        saveDialog.show();
                    } catch (Exception e) {
                        Logger2.error(TAG, dialogErrorMessage);
                    }
                    // Closes the progress dialog if no save result arrives within 30 seconds
                    timeoutDisposable = Observable.timer(30L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // On timeout the dialog closes and a toast tells the user; a save
                                // result arriving later still reaches handleSaveResult.
                                dismissSaveDialog();
                                ToastUtils.show(R.string.save_user_timeout);
                            });
                }
            }
        });
    }

    private void handleSaveResult(UserSaveResult result) {
        // A null result is ignored and leaves the progress dialog open.
        if (result == null) {
            return;
        }
        // The dialog is closed before the isActive check, so it closes even when the result
        // arrives while the page is inactive.
        dismissSaveDialog();
        if (!isActive()) {
            return;
        }
        // Code 0 triggers a refresh, whose new profile reaches bindUserInfo through the observer;
        // codes 2, 4 and 3 show their own toasts, and any other code only closes the dialog.
        if (result.getCode() == 0) {
            editUserViewModel.refresh();
        } else if (result.getCode() == 2) {
            ToastUtils.show(R.string.icon_upload_fail_minor);
        } else if (result.getCode() == 4) {
            ToastUtils.show(R.string.not_real_name);
        } else if (result.getCode() == 3) {
            ToastUtils.show(R.string.save_user_error_tip);
        }
    }

    private void hideWebView() {
        // Acts only when the page is fully open at translation 0, so a second call during the 200
        // ms slide does nothing.
        if (addressWebView != null && addressWebView.getTranslationY() == 0) {
            addressWebView.animate().translationYBy(rootContainer.getHeight()).setDuration(200).start();
            dimView.animate().alpha(0).setDuration(200).start();
            // Posted with the same 200 ms delay as the animation, so the page is hidden and
            // reloaded only after it has slid out.
            addressWebView.postDelayed(this::reloadWebView, 200);
        }
    }

    private void reloadWebView() {
        addressWebView.setVisibility(View.GONE);
        // Reloading after hiding means the next opening starts from a freshly loaded page.
        addressWebView.reload();
    }

    @Override
    public void onBackPressed() {
        // While the address page is open, Back closes it instead of leaving the activity.
        if (addressWebView != null && addressWebView.getTranslationY() == 0 && addressWebView.getVisibility() != View.GONE) {
            hideWebView();
        } else {
            super.onBackPressed();
        }
    }

    private void requestLocationPermission() {
        // Created on first use and reused for later requests.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        reportEditItemClick("location", editInfoRedPoint.isRedDot("/mine/edit_info/location"));
        permissionHelper.requestPermissions(new PermissionCallback() {
            @Override
            public void onPartiallyGranted(List<String> list) {
                showAddressWebView();
            }

            @Override
            public void onDenied(List<String> list) {
                showAddressWebView();
            }

            @Override
            public void onAllGranted() {
                // With both permissions granted, the dialog that looks up the current locality is
                // shown.
                showLocationDialog();
            }
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Inner class so the page's calls can reach the activity's WebView, view model and dialogs.
     */
    class EditUserJsInterface extends BaseJsInterface {

        public EditUserJsInterface(Context context) {
            super(context);
        }

        /**
         * JavaScript calls arrive off the UI thread, so hiding the page is posted to it.
         */
        @JavascriptInterface
        public void exit() {
            runOnUiThread(EditUserActivity.this::hideWebView);
        }

        /**
         * May be called on a non-UI thread; showSaveProgress posts to the UI thread, and
         * hideWebView is posted there as well.
         */
        @JavascriptInterface
        public void saveLocation(String location) {
            // The page is hidden first, then the progress dialog opens and the location is saved;
            // handleSaveResult closes the dialog when the view model reports back.
            runOnUiThread(EditUserActivity.this::hideWebView);
            showSaveProgress();
            editUserViewModel.updateLocation(location);
        }
    }
}
