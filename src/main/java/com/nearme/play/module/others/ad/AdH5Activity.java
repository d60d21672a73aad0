/*
 * Shows a full-screen ad and handles the taps on it. The static start method launches the activity
 * with the caller's extras and the caller's hash code. onSafeCreate registers the instance in a
 * weak static reference and then calls initView. initView reads the extras and builds either an
 * image with a close button or a script-enabled WebView, and updateContentByType then shows the
 * chosen one and starts its load. A CacheSlot created with 3 is checked on create and is handed
 * the activity on each finish after it exists. The image tap, the close button and the back key
 * all finish the activity with a fade, and the two taps and onShow report stat events built from
 * ids stored in QuickGamePrefs.
 */
package com.nearme.play.module.others.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.nearme.play.card.impl.R;
import com.nearme.play.view.component.jsInterface.AdH5WebViewJsInterface;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SslErrorHolder;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.ad.h5.AdH5Manager;
import app.cache.item.PriorityItem;
import app.cache.item.CacheSlot;
import app.image.ImageLoader;
import app.stat2.StatManager;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import java.lang.ref.WeakReference;

import log.Logger2;

/**
 * Full-screen ad overlay that shows either a single image with a close button (type 1) or a local
 * HTML page in a WebView (type 2); it also acts as a PriorityItem so a CacheSlot can decide whether
 * it may stay open.
 */
public class AdH5Activity extends BaseStatActivity implements View.OnClickListener, PriorityItem {

    private ImageView closeButton;
    private ImageView adImage;
    private ViewGroup rootContainer;
    private WebView webView;
    /**
     * initView reads these from the "jump_url", "show_url" and "experiment_id" extras, so each one
     * is null when its extra is absent.
     */
    private String jumpUrl;
    private String showUrl;
    private String experimentId;

    /**
     * Created in onSafeCreate with 3. getPriority returns its slot id, and finish hands this
     * activity back to it.
     */
    private CacheSlot lifecycleHelper;
    /**
     * 样式1：纯图片
     * 样式2：网页js
     */
    private int showType;

    /**
     * Weak so that the static field does not keep a destroyed activity in memory. Each create
     * replaces it, so only the newest instance can be reached.
     */
    private static WeakReference<AdH5Activity> currentActivity;


    /**
     * Finishes the most recently registered instance. It does nothing when no instance was
     * registered or the referenced activity has been collected.
     */
    public static void finishCurrentActivity() {
        if (currentActivity == null || currentActivity.get() == null) {
            return;
        }
        currentActivity.get().finish();
    }

    /**
     * Overridden with an empty body, so the base class's version of this step does not run for
     * this screen.
     */
    @Override
    protected void setDecorBg() {
    }

    /**
     * Builds a vertical LinearLayout holding a 274 x 428 dp image and a wrap-content close button
     * with a 24 dp top margin, and adds a WebView for type 2. An exception anywhere in this method
     * is logged and the activity is finished instead of being left half built.
     */
    private void initView() {
        try {
            showUrl = getIntent().getStringExtra("show_url");
            jumpUrl = getIntent().getStringExtra("jump_url");
            experimentId = getIntent().getStringExtra("experiment_id");
            // When the "type" extra is missing, the value falls back to 1, the image style.
            showType = getIntent().getIntExtra("type", 1);
            rootContainer = findViewById(R.id.root);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            adImage = new ImageView(this);
            closeButton = new ImageView(this);
            Long sTime = System.currentTimeMillis();
            Logger2.debug("game_ad_h5", " create webView time : " + (System.currentTimeMillis() - sTime));
            adImage.setId(R.id.img);
            closeButton.setId(R.id.close);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPxByResources(adImage.getResources(), 274),
                    DisplayUtils.dpToPxByResources(adImage.getResources(), 428));
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.topMargin = DisplayUtils.dpToPxByResources(closeButton.getResources(), 24);
            lp3.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(adImage, lp);
            linearLayout.addView(closeButton, lp3);
            // Only type 2 creates a WebView. For any other type webView stays null, and
            // updateContentByType and onDestroy both check for that.
            if (showType == 2) {
                webView = new com.heytap.tbl.webkit.WebView(this);
                webView.setId(R.id.web_view);
                final WebSettings webSettings = webView.getSettings();
                // Added after the image and close button with MATCH_PARENT in both directions.
                // Type 2 hides those two views, so the page fills the layout.
                linearLayout.addView(webView, lp2);
                //设置获取content属性
                webSettings.setAllowContentAccess(false);
                // 启用JavaScript
                webSettings.setJavaScriptEnabled(true);
                // 启用JavaScript和window.open
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // 设置默认编码格式
                webSettings.setDefaultTextEncodingName("utf-8");
                // 缓存模式
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDomStorageEnabled(true);
                // 开启Database storage API
                webSettings.setDatabaseEnabled(true);
                // 启用支持缩放
                webSettings.setSupportZoom(true);
                // 启用内置缩放控制
                webSettings.setBuiltInZoomControls(true);
                // 使用宽视图
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                // 文件域不允许跨域访问
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                // 禁用记录表单信息和密码
                webSettings.setSavePassword(false);
                // 设置混合模式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // LOLLIPOP以上使用兼容模式处理https和http混合内容
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // Lets media in the ad page start playing without a tap.
                webSettings.setMediaPlaybackRequiresUserGesture(false);

                // Draws on a hardware layer, which matches the FLAG_HARDWARE_ACCELERATED flag that
                // onSafeCreate adds to the window.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Exposes an AdH5WebViewJsInterface built with this activity to page scripts as
                // the global object "android".
                webView.addJavascriptInterface(new AdH5WebViewJsInterface(this), "android");
                // Transparent, so the page draws over whatever lies behind the WebView instead of
                // an opaque sheet.
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setScrollContainer(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);

                // These default clients are replaced in updateContentByType by a client that
                // filters URLs and handles SSL errors.
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient());
            }
            closeButton.setImageResource(R.mipmap.card_style_button_roundrect_close_icon);
            rootContainer.addView(linearLayout);
            linearLayout.setGravity(Gravity.CENTER);
            // The root, the image and the close button all route to onClick. onClick only matches
            // the img and close ids, so a tap elsewhere on the root does nothing.
            rootContainer.setOnClickListener(this);
            adImage.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Runs last because it toggles the visibility of views created above and starts the
            // image load or the page load.
            updateContentByType();
        } catch (Exception e) {
            Logger2.error("game_ad_h5", " initView exception   = " + e);
            finish();
        }

    }

    public static void setCurrentActivity(WeakReference<AdH5Activity> currentActivity) {
        AdH5Activity.currentActivity = currentActivity;
    }

    /**
     * Type 1 shows the image and close button, loads showUrl with a colour placeholder and hides
     * any WebView. Type 2 hides the image and button and loads the local page, but only when the
     * WebView was built. Any other type changes nothing.
     */
    private void updateContentByType() {
        if (showType == 1) {
            if (adImage != null) {
                adImage.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                ImageLoader.loadWithColorPlaceholder(adImage, showUrl);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        } else if (showType == 2) {
            if (webView != null) {
                adImage.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // only the local ad page may be shown here, since it carries the script bridge
                        return url == null || !url.startsWith("file://");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError sslError) {
                        // let the user decide whether to continue on a certificate error
                        WebViewUtil.handleSslError(view.getContext(), new SslErrorHolder(handler, sslError), view.getOriginalUrl());
                    }
                });
                webView.loadUrl("file://" + AdH5Manager.getInstance().getAdH5Url());
            }
        }
    }


    /**
     * Returns without launching when the caller is null. The caller's hash code goes into the
     * "hashcode" extra, and getHashCode returns it instead of this activity's own hash.
     */
    public static void start(Activity context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdH5Activity.class);
        intent.putExtras(bundle);
        intent.putExtra("hashcode", context.hashCode());
        context.startActivity(intent);
        // Called right after startActivity so that this launch uses the fade animations.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Each instance gets its own CacheSlot built with 3. If the slot does not already contain
        // this activity, finish is requested, but finish only schedules closing, so the setup
        // below still runs for this create.
        lifecycleHelper = new CacheSlot(3);
        if (!lifecycleHelper.contains(this)) {
            finish();
        }
        setContentView(R.layout.activity_ad_h5);
        // Registered on every create, which replaces any earlier instance as the target of
        // finishCurrentActivity.
        setCurrentActivity(new WeakReference<>(this));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
    }

    /**
     * The PriorityItem callback closes the overlay with no transition and no report.
     */
    @Override
    public void beReplaced() {
        finish();
    }

    @Override
    public int getHashCode() {
        // Falls back to this activity's own hash when the extra is missing, for example when the
        // activity was launched without start().
        return getIntent().getIntExtra("hashcode", this.hashCode());
    }

    @Override
    public int getPriority() {
        // lifecycleHelper is only assigned in onSafeCreate, so this call needs create to have run
        // first.
        return lifecycleHelper.getSlotId();
    }

    @Override
    public void finish() {
        // super.finish runs first, and then the activity is put into its slot. The null check
        // skips the put when finish is reached before onSafeCreate has created the slot.
        super.finish();
        if (lifecycleHelper != null) {
            lifecycleHelper.put(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img) {
            // Without a network the tap only shows a toast. Nothing is reported and the overlay
            // stays open.
            if (!NetworkMonitor.isNetworkAvailable(this)) {
                ToastHelper.show(R.string.download_no_network);
                return;
            }
            String traceId = QuickGamePrefs.getAdH5TraceId(this);
            String odsId = QuickGamePrefs.getAdH5OdsId(this);
            String entranceId = QuickGamePrefs.getAdH5EntranceId(this);
            String adOdsId = QuickGamePrefs.getAdH5TraceId(this);
            long adContentId = QuickGamePrefs.getAdH5ContentId(this);
            String targetUrl = jumpUrl;
            try {
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // Game-detail links get pre_module_id, pre_page_id and an empty pre_card_id
                    // appended. Web links get module, page, target, content, experiment, trace and
                    // material ids, and an empty id becomes the text "null" through string
                    // concatenation. For example, "X?id=7" becomes
                    // "X?id=7&pre_module_id=2022&pre_page_id=5110&pre_card_id=". Other links are
                    // routed unchanged.
                    if (jumpUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                        targetUrl = jumpUrl + "&pre_module_id=" + "2022" + "&pre_page_id=" + "5110" + "&pre_card_id=";
                    } else if (jumpUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                        targetUrl = jumpUrl + "&mod_id=" + "2022" + "&page_id=" + "5110" + "&target_id=" + (TextUtils.isEmpty(entranceId) ? null : entranceId) +
                                "&" + "cont_type" + "=" + "mask" +
                                "&" + "cont_id" + "=" + (TextUtils.isEmpty(odsId) ? null : odsId) +
                                "&" + "experiment_id" + "=" + experimentId +
                                "&" + "trace_id" + "=" + adOdsId +
                                "&" + "material_id" + "=" + adContentId +
                                "&" + "is_to_engine" + "=" + 1;
                    }
                }
                // A null or empty jumpUrl is passed on as it is. The overlay finishes only after
                // routing returns, so if routing throws, the error is logged and the overlay stays
                // open.
                JumpRouter.jumpWithTrace(this, targetUrl, traceId);
                Logger2.debug("game_ad_h5", " jumpUrl  = " + targetUrl);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } catch (Exception e) {
                Logger2.error("game_ad_h5", " jump url  = " + e);
            }
            // The click is reported even when the jump failed. Because the URL was rewritten
            // above, the game-link flag is judged on the modified URL.
            StatManager
                    .getInstance()
                    .createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                    .put("mod_id", "2022")
                    .put("page_id", "5110")
                    .put("experiment_id", experimentId)
                    .put("cont_type", "mask")
                    .put("cont_id", TextUtils.isEmpty(odsId) ? null : odsId)
                    .put("cont_desc", "open_screen")
                    .put("rela_cont_type", "picture")
                    .put("target_id", TextUtils.isEmpty(entranceId) ? null : entranceId)
                    .put("trace_id", adOdsId)
                    .put("material_id", String.valueOf(adContentId))
                    .reportWithFlag(JumpRouter.isGameLink(targetUrl));
        } else if (v.getId() == R.id.close) {
            // Finishes before reporting. The event matches the image-click event except for
            // rela_cont_type "button" and rela_cont_desc "close", and it is sent with plain
            // report() rather than a game-link flag.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            String odsId = QuickGamePrefs.getAdH5OdsId(this);
            String entranceId = QuickGamePrefs.getAdH5EntranceId(this);
            String adOdsId = QuickGamePrefs.getAdH5TraceId(this);
            long adContentId = QuickGamePrefs.getAdH5ContentId(this);
            StatManager
                    .getInstance()
                    .createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                    .put("mod_id", "2022")
                    .put("page_id", "5110")
                    .put("experiment_id", experimentId)
                    .put("cont_type", "mask")
                    .put("cont_id", TextUtils.isEmpty(odsId) ? null : odsId)
                    .put("cont_desc", "open_screen")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "close")
                    .put("target_id", TextUtils.isEmpty(entranceId) ? null : entranceId)
                    .put("trace_id", adOdsId)
                    .put("material_id", String.valueOf(adContentId))
                    .report();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the built layout and drops the view references.
        if (rootContainer != null) {
            rootContainer.removeAllViews();
            rootContainer = null;
        }
        adImage = null;
        closeButton = null;
        // Present only for type 2. The WebView has its history and views cleared before destroy
        // releases it.
        if (webView != null) {
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the overlay finishes with the fade transition instead of taking the
        // default back handling. Other keys fall through to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // No page stat info is built for this screen.
        return null;
    }

    @Override
    public void onShow() {
        // Calls addShowCache on AdH5Manager and then reports an exposure event. The event uses the
        // same fixed ids 2022 and 5110 and the same preference-based ids as the click events.
        AdH5Manager.getInstance().addShowCache();
        String odsId = QuickGamePrefs.getAdH5OdsId(this);
        String entranceId = QuickGamePrefs.getAdH5EntranceId(this);
        String adOdsId = QuickGamePrefs.getAdH5TraceId(this);
        long adContentId = QuickGamePrefs.getAdH5ContentId(this);
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE, StatManager.getEventType(true))
                .put("mod_id", "2022")
                .put("page_id", "5110")
                .put("cont_id", TextUtils.isEmpty(odsId) ? null : odsId)
                .put("cont_type", "mask")
                .put("cont_desc", "open_screen")
                .put("target_id", TextUtils.isEmpty(entranceId) ? null : entranceId)
                .put("experiment_id", experimentId)
                .put("trace_id", adOdsId)
                .put("material_id", String.valueOf(adContentId))
                .report();
    }
}
