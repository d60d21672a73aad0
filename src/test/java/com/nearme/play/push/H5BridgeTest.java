package com.nearme.play.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;

/**
 * The mask ad the home screen opens, centred on the screen, links to an H5 page; the page's
 * script, through the "android" bridge, names the page and fetches its data from the hall server,
 * which the program hands back to the page's callback. The page's sign-in, with no account in the account app, is refused
 * through either bridge; with one, the hall login follows and the page's login callback is told. On mobile data, the page's download asks first; confirmed, it downloads, and the page's pause pauses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class H5BridgeTest {

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Calls a bridge method on a thread of its own, as the web view's JavaBridge thread does, and
     * returns what it hands the page.
     */
    private static Object js(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        AtomicReference<Object> answer = new AtomicReference<>();
        Thread page = new Thread(() -> {
            try {
                answer.set(bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        page.start();
        page.join(10000);
        StartRun.idleFor(2000);
        return answer.get();
    }

    @Test
    public void pageScriptNamesThePageAndGetsTheServersData() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/push/h5.json"),
                new File("target/screens-h5-bridge"))) {
            run.start();
            Activity ad = run.followStarted();
            assertEquals("AdH5Activity", ad.getClass().getSimpleName());
            StartRun.idleFor(1000);
            run.screenshot(ad, "mask-ad");
            // The ad and its close button below it sit in the middle of the screen.
            int[] img = new int[2];
            int[] close = new int[2];
            ad.findViewById(com.nearme.play.R.id.img).getLocationOnScreen(img);
            ad.findViewById(com.nearme.play.R.id.close).getLocationOnScreen(close);
            int middle = (img[1] + close[1] + ad.findViewById(com.nearme.play.R.id.close).getHeight()) / 2;
            int screen = ad.getWindow().getDecorView().getHeight();
            assertTrue("the ad's middle is at " + middle + " of " + screen, Math.abs(middle - screen / 2) < screen / 20);
            ad.findViewById(com.nearme.play.R.id.img).performClick();
            Activity h5 = run.followStarted();
            StartRun.idleFor(3000);
            WebView web = webView(h5.getWindow().getDecorView());
            assertNotNull("the page was refused", web);
            assertEquals("http://127.0.0.1:9/promo.html", shadowOf(web).getLastLoadedUrl());
            Object android = shadowOf(web).getJavascriptInterface("android");

            js(android, "setTitleBarText", "Spring Promo Page");
            assertEquals("Spring Promo Page", String.valueOf(h5.getTitle()));

            js(android, "request", "{\"url\":\"/gamelist/h5/promo/info\",\"data\":{\"id\":1},\"timestamp\":\"t1\","
                    + "\"success\":\"onPromoOk\",\"fail\":\"onPromoFail\",\"method\":\"post\"}");
            // The program first asks whether the page defines the callback; the page answers yes.
            ValueCallback<String> defined = shadowOf(web).getLastEvaluatedJavascriptCallback();
            assertEquals("typeof window.onPromoOk=== 'function';", shadowOf(web).getLastEvaluatedJavascript());
            defined.onReceiveValue("true");
            StartRun.idleFor(1000);
            String call = shadowOf(web).getLastLoadedUrl();
            assertTrue(call, call.startsWith("javascript:onPromoOk(\""));
            String data = new String(Base64.decode(call.substring(22, call.length() - 2), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            assertTrue(data, data.contains("Double coins weekend"));

            // With no account in the account app, the page's sign-in is refused, through either bridge.
            Object isc = shadowOf(web).getJavascriptInterface("__ISCbridge__");
            assertEquals("{}", js(isc, "invoke", "{\"method\":\"doLogin\",\"params\":\"false\"}"));
            js(android, "doLogin");
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
            // With one, it signs in, the hall login follows and the page is told.
            SignInAccount account = new SignInAccount();
            account.token = "account-token-8800";
            account.userInfo = new BasicUserInfo();
            account.userInfo.ssoid = "8800";
            AccountAgent.setAccountForSignIn(account);
            js(android, "doLogin");
            assertTrue("no hall login", StartRun.waitFor(UserSession::isReady));
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals("typeof window.loginCallback=== 'function';", shadowOf(web).getLastEvaluatedJavascript());
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
            StartRun.idleFor(1000);
            assertEquals("javascript:loginCallback({\"success\":true})", shadowOf(web).getLastLoadedUrl());
            // On mobile data, the page's download first asks whether to use the data.
            shadowOf(h5.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            js(android, "download", "{\"pkg\":\"com.sample.game.blockpuzzle\"}");
            assertTrue("no prompt before downloading on mobile data", StartRun.texts(ShadowDialog.getLatestDialog().getWindow()
                    .getDecorView()).contains(h5.getString(com.nearme.play.R.string.network_need_confirm_to_use)));
            // Confirmed, the store downloads it and the page is told; the page's pause pauses it.
            StartRun.click(StartRun.viewsWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    h5.getString(com.nearme.play.R.string.oppo_common_confirm)).get(0));
            assertTrue("the page is not told the download runs", StartRun.waitFor(() ->
                    String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"status\":\"1\"")));
            js(android, "pauseDownload", "com.sample.game.blockpuzzle");
            assertTrue("the page's pause left the download running: " + shadowOf(web).getLastEvaluatedJavascript(),
                    StartRun.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"status\":\"2\"")));
        }
    }
}
