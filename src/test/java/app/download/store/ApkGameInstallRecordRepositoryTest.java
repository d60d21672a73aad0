/*
 * Drives ApkGameInstallRecordRepository, looked up from ServiceRegistry after the registry is
 * initialised with a ServiceFactory over the Room AppDatabase. The test makes two inserts, then a
 * display-status update, then an asynchronous query whose callback collects package names into a
 * list. RxJava's io scheduler is replaced by one single-thread executor, and main-thread work runs
 * inline. resetSchedulers removes both hooks after each test.
 */
package app.download.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.instance.ServiceRegistry;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * APK game downloads: the install records kept in the program's Room database, reached the
 * way INIT_BUSINESS joins them (ServiceFactory over AppDatabase, through ServiceRegistry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkGameInstallRecordRepositoryTest {

    @After
    public void resetSchedulers() {
        // These plugin hooks are static and shared by every test in the JVM. Without this reset,
        // the single-thread io scheduler and the trampoline main scheduler set below would carry
        // over into later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void recordStaysUndisplayedUntilShown() throws InterruptedException {
        // Room refuses the main thread: the writes run in order on one background thread.
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // Trampoline runs main-thread work at once on whichever thread schedules it, so a result
        // delivered there doesn't need Robolectric's main looper to be idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ServiceRegistry.init(new ServiceFactory(AppDatabase.getInstance(RuntimeEnvironment.getApplication())));
        ApkGameInstallRecordRepository repository = ServiceRegistry.getInstance(ApkGameInstallRecordRepository.class);

        repository.insertRecord(game("com.example.first"));
        repository.insertRecord(game("com.example.second"));
        // The assertion expects only the second package from the query, so after this update with
        // status 1 the first record no longer counts as undisplayed.
        repository.updateDisplayStatus("com.example.first", 1);
        List<String> undisplayed = new ArrayList<>();
        // The callback can arrive on another thread. Waiting on this latch also makes the names
        // added before countDown visible to the test thread.
        CountDownLatch queried = new CountDownLatch(1);
        repository.queryRecords(list -> {
            for (ApkGameInstallRecordInfo record : list) {
                undisplayed.add(record.getPkgName());
            }
            queried.countDown();
        });

        // Fails instead of hanging if the callback doesn't come within 10 seconds.
        assertTrue(queried.await(10, TimeUnit.SECONDS));

        assertEquals(Collections.singletonList("com.example.second"), undisplayed);
    }

    /**
     * Builds the smallest DTO passed to insertRecord here: a GameDto wrapping a GameInfo that has
     * only its package name set.
     */
    private static GameDto game(String pkgName) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkgName);
        GameDto game = new GameDto();
        game.setGameInfo(info);
        return game;
    }
}
