package com.nearme.play.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.appstore.AppStoreProvider;
import com.nearme.play.engine.GameEngineProvider;
import com.nearme.play.hallserver.HallServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import app.download.PackageNames;

/**
 * The program's start, run in Robolectric against the stand-in hall server: the server on a free
 * loopback port with a data file, the dev-mode custom host pointed at it, LauncherActivity from the
 * launcher's MAIN/LAUNCHER intent, the consent dialog's agree button clicked, and each started
 * activity followed until MainActivity's home tab shows the games of the data file.
 */
public class StartRun implements AutoCloseable {

    /**
     * The sample data file, used unless the system property hall.data names another.
     */
    public static final String SAMPLE_DATA = "stubs/com/nearme/play/hallserver/sample-hall.json";

    /**
     * The label that PrivacyPermissionHelper.showPopup gives the consent dialog's agree button.
     */
    private static final int AGREE_LABEL = 2131821084;

    /**
     * The start chain's classes, named rather than imported, so that the tests compile while the
     * build still leaves some of them out.
     */
    public static final String[] START_CHAIN = {
            "com.nearme.play.app.AppChina",
            "com.nearme.play.module.devmode.DevModeHelper",
            "com.nearme.play.module.others.launcher.LauncherActivity",
            "com.nearme.play.module.main.MainActivity",
    };
    private static final String DEV_MODE_HELPER = START_CHAIN[1];
    private static final String LAUNCHER_ACTIVITY = START_CHAIN[2];
    private static final String MAIN_ACTIVITY = START_CHAIN[3];
    private static final String IPC_SERVICE = "com.nearme.play.qgipc.core.Channel$Service0";
    private static final long STEP_MILLIS = 100;
    private static final long WAIT_MILLIS = 60_000;
    /**
     * The store app's version: one the program takes (MarketUtils asks for 86010 or newer).
     */
    public static final int STORE_VERSION = 90000;

    /**
     * The bound IPC service, kept for the run: its binder holds it only weakly, as the process
     * does on a device.
     */
    private static Service ipcService;

    private final Path dataFile;
    private final File screenDir;
    private final HallServer server;
    private final Set<String> gameNames;
    private final List<File> screens = new ArrayList<>();
    private Activity current;
    private ShadowActivity.PermissionsRequest answeredRequest;

    private StartRun(Path dataFile, File screenDir) throws IOException {
        this.dataFile = dataFile;
        this.screenDir = screenDir;
        this.gameNames = readGameNames(dataFile);
        this.server = HallServer.start(dataFile, 0);
    }

    /**
     * The data file the run hands the server: -Dhall.data, else the sample.
     */
    public static Path dataFile() {
        String named = System.getProperty("hall.data");
        return Paths.get(named == null || named.isEmpty() ? SAMPLE_DATA : named);
    }

    /**
     * Starts the server on the data file and points the program's dev-mode custom host at it.
     * Screens go to screenDir, or nowhere when it is null.
     */
    public static StartRun open(Path dataFile, File screenDir) throws IOException, ReflectiveOperationException {
        createManifestProviders();
        // Robolectric's file system reports no free space; the downloads check for some.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
        StartRun run = new StartRun(dataFile, screenDir);
        run.pointProgramAtServer();
        connectWifi();
        bindOwnIpcService();
        installStoreApp();
        installEngineApp();
        return run;
    }

    /**
     * The platform creates the program's manifest providers (the download library's among them,
     * which hands it the application context) as its process starts; Robolectric creates one only
     * when a resolver first asks for its authority.
     */
    private static void createManifestProviders() {
        Application application = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                application.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device has the app store app that the program hands native games to, as a phone has:
     * its package, of a version the program takes, and its provider (the stand-in
     * AppStoreProvider) at the authority the program's requests go to, which hands the packages it
     * downloads to the platform's installer.
     */
    private static void installStoreApp() {
        setStoreVersion(STORE_VERSION);
        Robolectric.setupContentProvider(AppStoreProvider.class, AppStoreProvider.AUTHORITY)
                .setInstaller(StartRun::installPackage);
    }

    /**
     * The device has the game engine app, as a phone has the store: its package, its game
     * activity with the links it takes, and its game-cache provider (the stand-in
     * GameEngineProvider).
     */
    private static void installEngineApp() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(GameEngineProvider.packageInfo());
        packages.addActivityIfNotPresent(GameEngineProvider.GAME_ACTIVITY);
        packages.addIntentFilterForActivity(GameEngineProvider.GAME_ACTIVITY, GameEngineProvider.gameLinks());
        Robolectric.setupContentProvider(GameEngineProvider.class, GameEngineProvider.AUTHORITY);
    }

    /**
     * Takes the engine app off the device: its package, its game activity and its provider. As
     * Android 8 and later do for an authority no app provides, registering an observer on the
     * provider's uris from the screen then fails with "Failed to find provider" (Robolectric
     * doesn't do so itself).
     */
    public static void removeEngineApp(Activity screen) {
        shadowOf(screen.getPackageManager()).removePackage(GameEngineProvider.PACKAGE);
        shadowOf(screen.getPackageManager()).removeActivity(GameEngineProvider.GAME_ACTIVITY);
        ShadowContentResolver.registerProviderInternal(GameEngineProvider.AUTHORITY, null);
        for (String path : GameEngineProvider.PATHS) {
            shadowOf(screen.getContentResolver()).setRegisterContentProviderException(
                    Uri.parse("content://" + GameEngineProvider.AUTHORITY + "/" + path),
                    new SecurityException("Failed to find provider " + GameEngineProvider.AUTHORITY + " for user 0"));
        }
    }

    /**
     * The device's store app is of the given version, as after an update in place.
     */
    public static void setStoreVersion(int versionCode) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(AppStoreProvider.packageInfo(PackageNames.getMkPackage(), versionCode));
    }

    /**
     * Installs a package as the platform does: on the device's package list, then PACKAGE_ADDED to
     * the receivers registered for it and to a new instance of each manifest receiver that takes
     * it (Robolectric registers the manifest's receivers with their actions only, which a
     * broadcast with package data doesn't match).
     */
    private static void installPackage(PackageInfo info) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", info.packageName, null));
        application.sendBroadcast(added);
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(added, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(application, added);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("manifest receiver " + receiver.activityInfo.name, e);
            }
        }
    }

    /**
     * The platform binds the program's own IPC service (the manifest's Channel$Service0) to the
     * program's screens, as a device does: its binder answers. Robolectric binds nothing unless
     * told which binder a component gives.
     */
    private static void bindOwnIpcService() throws ReflectiveOperationException {
        @SuppressWarnings("unchecked")
        Class<? extends Service> channel = (Class<? extends Service>) Class.forName(IPC_SERVICE);
        ipcService = Robolectric.buildService(channel).create().get();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, channel), ipcService.onBind(new Intent()));
    }

    /**
     * DevModeHelper reads its preferences on every call, and the program sends nothing before
     * consent, so the custom host is in place before the first request.
     */
    private void pointProgramAtServer() throws ReflectiveOperationException {
        Class<?> devModeHelper = Class.forName(DEV_MODE_HELPER);
        Application application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences(constant(devModeHelper, "PREFS_NAME"), Context.MODE_PRIVATE).edit()
                .putBoolean(constant(devModeHelper, "KEY_CUSTOM_HOST_ENABLED"), true)
                .putString(constant(devModeHelper, "KEY_CUSTOM_HOST"), server.getBaseUrl())
                .commit();
        System.out.println("start: hall server " + server.getBaseUrl() + " on " + dataFile);
    }

    /**
     * The device is on a validated Wi-Fi network, as a phone at home is: Robolectric's default
     * network lacks the validated capability, and the program sends nothing without it.
     */
    private static void connectWifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Runs the start: launcher, consent, then the started activities until MainActivity's view
     * tree shows every game of the data file or the wait runs out. Returns the last activity.
     */
    public Activity start() throws IOException {
        return start(gameNames);
    }

    /**
     * Runs the start as start() does, waiting on MainActivity until it shows the given texts.
     */
    public Activity start(Set<String> waitFor) throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClassName(RuntimeEnvironment.getApplication(), LAUNCHER_ACTIVITY);
        current = launch(launch);

        Dialog consent = waitForDialog();
        if (consent != null) {
            screenshot(current, consent, "consent");
            clickAgree(consent);
        }

        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (!current.getClass().getName().equals(MAIN_ACTIVITY)) {
            Intent next = idleUntilStarted(deadline);
            if (next == null) {
                break;
            }
            screenshot(current, null, null);
            current = follow(next);
        }
        if (current.getClass().getName().equals(MAIN_ACTIVITY)) {
            idle(deadline, () -> texts(current).containsAll(waitFor));
        }
        screenshot(current, null, null);
        return current;
    }

    /**
     * For a job run after the start: waits while the program works until an activity is started,
     * launches it as the platform would and returns it, or null when none came within the wait.
     */
    public Activity followStarted() {
        Intent next = idleUntilStarted(System.currentTimeMillis() + WAIT_MILLIS);
        if (next == null) {
            return null;
        }
        current = follow(next);
        return current;
    }

    /**
     * Idles the main looper while the program's threads work, until done holds or the wait runs
     * out; returns whether done holds.
     */
    public static boolean waitFor(BooleanSupplier done) {
        idle(System.currentTimeMillis() + WAIT_MILLIS, done);
        return done.getAsBoolean();
    }

    /**
     * Idles the main looper for the given time while the program's threads work.
     */
    public static void idleFor(long millis) {
        idle(System.currentTimeMillis() + millis, () -> false);
    }

    /**
     * Clicks the view as a finger would: the click goes to the view or its nearest clickable
     * parent; then idles briefly while the program answers it.
     */
    public static void click(View view) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        idleFor(500);
    }

    /**
     * Touches the window at the view's centre, as a finger does: the touch goes to the topmost view
     * there; then idles briefly while the program answers it.
     */
    public static void fingerTap(View view) {
        fingerTap(view, 0);
    }

    /** As {@link #fingerTap(View)}, with the finger drifting by {@code drift} pixels before it lifts. */
    public static void fingerTap(View view, float drift) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (drift != 0) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x + drift, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + drift, y, 0));
        idleFor(500);
    }

    /** A finger's move on the window from y0 to y1 at x; then idles while the program answers it. */
    public static void fingerDrag(Activity activity, float x, float y0, float y1) {
        long t0 = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 8; i++) {
            float y = y0 + (y1 - y0) * i / 8;
            activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 40, MotionEvent.ACTION_MOVE, x, y, 0));
            idleFor(40);
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 360, MotionEvent.ACTION_UP, x, y1, 0));
        idleFor(1000);
    }

    /**
     * Signs in as a user does: clicks the Mine tab (page 104), sets the account the account
     * stand-in signs in with (ssoid, user name, account name and an avatar URL), clicks the tab's login button and
     * waits for the Mine header's account line and the hall login after it.
     */
    public static void signInFromMine(Activity main, String ssoid, String userName, String accountName) {
        main.findViewById(104).performClick();
        idleFor(2000);
        SignInAccount account = new SignInAccount();
        account.token = "account-token-" + ssoid;
        account.userInfo = new BasicUserInfo();
        account.userInfo.ssoid = ssoid;
        account.userInfo.userName = userName;
        account.userInfo.accountName = accountName;
        account.userInfo.avatarUrl = "http://127.0.0.1:1/avatar/" + ssoid + ".png";
        AccountAgent.setAccountForSignIn(account);
        View root = main.getWindow().getDecorView();
        viewsWithText(root, main.getString(R.string.mine_tab_login)).get(0).performClick();
        waitFor(() -> texts(root).contains("账号:" + accountName));
        idleFor(3000);
    }

    /**
     * Draws the activity's window to a PNG under the screen folder, where the run has one.
     */
    public void screenshot(Activity activity, String moment) throws IOException {
        screenshot(activity, null, moment);
    }

    /**
     * The shown views under root whose text is the given text.
     */
    public static List<View> viewsWithText(View root, String text) {
        List<View> found = new ArrayList<>();
        findByText(root, text, found);
        return found;
    }

    /** The stand-in server's answer list, which it searches in order for each request. */
    public JsonArray serverAnswers() throws ReflectiveOperationException {
        Object owner = server;
        for (String field : new String[] {"answers", "answers"}) {
            Field found = owner.getClass().getDeclaredField(field);
            found.setAccessible(true);
            owner = found.get(owner);
        }
        return (JsonArray) owner;
    }

    public Set<String> getGameNames() {
        return gameNames;
    }

    public List<File> getScreens() {
        return screens;
    }

    /**
     * The texts of the shown views of an activity's window.
     */
    public static Set<String> texts(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Override
    public void close() {
        server.stop();
    }

    private Dialog waitForDialog() {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        idle(deadline, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Clicks the one shown view of the dialog labelled with the agree text, as a user would.
     */
    private void clickAgree(Dialog dialog) {
        String agree = current.getString(AGREE_LABEL);
        List<View> found = new ArrayList<>();
        findByText(dialog.getWindow().getDecorView(), agree, found);
        if (found.size() != 1) {
            throw new IllegalStateException("the consent dialog has " + found.size()
                    + " views labelled \"" + agree + "\": " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("start: consent dialog, clicking \"" + agree + "\"");
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper, advancing its clock, while the program's background threads work, until
     * an activity is started; returns its intent, or null when none came before the deadline.
     */
    private Intent idleUntilStarted(long deadline) {
        Application application = RuntimeEnvironment.getApplication();
        while (true) {
            idle(deadline, () -> {
                answerPermissionRequest();
                return shadowOf(application).peekNextStartedActivity() != null;
            });
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next == null || next.getComponent() != null) {
                return next;
            }
            System.out.println("start: " + current.getClass().getSimpleName() + " sent " + next + ", not an activity to follow");
        }
    }

    /**
     * Answers the current activity's request for runtime permissions as a user who taps "Don't
     * allow".
     */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        System.out.println("start: " + current.getClass().getSimpleName() + " asks for "
                + Arrays.toString(request.requestedPermissions) + ", answering \"Don't allow\"");
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private Activity follow(Intent intent) {
        System.out.println("start: " + current.getClass().getSimpleName() + " started "
                + intent.getComponent().getClassName());
        return launch(intent);
    }

    private static Activity launch(Intent intent) {
        String className = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(className);
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("started activity " + className + " is not in the build", e);
        }
    }

    /**
     * Whether every class of the start chain is in the build.
     */
    public static boolean startChainInBuild() {
        for (String className : START_CHAIN) {
            try {
                Class.forName(className, false, StartRun.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("start: " + className + " is not in the build");
                return false;
            }
        }
        return true;
    }

    private static String constant(Class<?> owner, String name) throws ReflectiveOperationException {
        return (String) owner.getField(name).get(null);
    }

    private static void idle(long deadline, BooleanSupplier done) {
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Draws the activity's window, and the dialog's over it where given, to a PNG under the screen
     * folder, and prints the file's name; moment, where given, is added to the name.
     */
    /**
     * Draws the activity's window with the dialog over it to a PNG under the screen folder, where
     * the run has one.
     */
    public void screenshot(Activity activity, Dialog dialog, String moment) throws IOException {
        if (screenDir == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("start: " + activity.getClass().getSimpleName() + " has no laid-out window to draw");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            drawDialog(canvas, dialog, root.getWidth(), root.getHeight());
        }
        screenDir.mkdirs();
        File png = new File(screenDir, String.format("%02d-%s%s.png", screens.size() + 1,
                activity.getClass().getSimpleName(), moment == null ? "" : "-" + moment));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(png);
        System.out.println("start: screen " + png.getPath());
    }

    private static void drawDialog(Canvas canvas, Dialog dialog, int width, int height) {
        View window = dialog.getWindow().getDecorView();
        canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.BOTTOM ? height - window.getHeight()
                : vertical == Gravity.TOP ? 0 : (height - window.getHeight()) / 2f;
        canvas.save();
        canvas.translate((width - window.getWidth()) / 2f, top);
        window.draw(canvas);
        canvas.restore();
    }

    /**
     * The texts of the shown views under root.
     */
    public static Set<String> texts(View root) {
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void findByText(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findByText(group.getChildAt(i), text, found);
            }
        }
    }

    /**
     * The names of the games (objects of class GameDto) anywhere in the data file's answers.
     */
    private static Set<String> readGameNames(Path dataFile) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            collectGameNames(JsonParser.parseReader(reader), names);
        }
        return names;
    }

    private static void collectGameNames(JsonElement json, Set<String> names) {
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                collectGameNames(item, names);
            }
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("@class") && object.get("@class").getAsString().endsWith(".GameDto")
                    && object.has("name")) {
                names.add(object.get("name").getAsString());
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                collectGameNames(entry.getValue(), names);
            }
        }
    }
}
