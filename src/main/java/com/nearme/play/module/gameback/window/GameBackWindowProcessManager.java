/*
 * Picks the package the device's usage statistics show as most recently used and checks whether it
 * still looks foreground. It does this by summing that package's foreground and background events
 * from the system's usage events. Both queries read from the app-wide context through
 * UsageStatsManager, so they return nothing useful without usage-access permission. The list
 * method shares one instance field across calls, so its result depends on how many times it was
 * called before.
 */
package com.nearme.play.module.gameback.window;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.common.collect.Lists;
import com.nearme.play.app.BaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class GameBackWindowProcessManager {
    private static final String TAG = "ProcessManager";
    private static GameBackWindowProcessManager sInstance;

    /**
     * Lazily creates the single instance; the synchronized modifier keeps two threads from each
     * creating one.
     */
    public static synchronized GameBackWindowProcessManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameBackWindowProcessManager();
        }
        return sInstance;
    }

    /**
     * Accumulates one package name per call of the list method and is returned directly, so
     * callers see later additions and clears.
     */
    private List<String> mPackageNameList = new ArrayList<>();

    /**
     * Returns null below Lollipop, when the service is missing, when no stats exist or when the
     * event balance is zero; returns an empty string when the event query yields null.
     */
    public String getForegroundAppPkg() {
        String currentApp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final long end = System.currentTimeMillis();
            // The window is 86400000 ms, which is 24 hours back from now.
            final long begin = end - 86400000L;
            UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getInstance()
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) {
                Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
                return null;
            }

            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
            if (usageStatsList == null || usageStatsList.size() <= 0) {
                Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
            } else {
                SortedMap<Long, UsageStats> sortedMap = new TreeMap<>();
                sortedMap.clear();
                for (UsageStats usageStats : usageStatsList) {
                    // Keys are last-used times, so the map's last key is the most recent app; two
                    // stats with an identical timestamp keep only the later one in the list.
                    sortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                // The map cannot be empty here because the list had at least one entry, so lastKey
                // does not throw.
                currentApp = sortedMap.get(sortedMap.lastKey()).getPackageName();
                UsageEvents events = usageStatsManager.queryEvents(begin, end);
                if (events == null) {
                    Log.d(TAG, "getForegroundAppPkg() 3 usageEvents == null ");
                    return "";
                }
                Lists.newArrayList().clear();
                // Balance of foreground/background events for the most recently used app; never drops below zero
                int startEventCount = 0;
                while (events.hasNextEvent()) {
                    UsageEvents.Event event = new UsageEvents.Event();
                    events.getNextEvent(event);
                    if (event.getPackageName() != null && event.getPackageName().equals(currentApp)) {
                        int eventType = event.getEventType();
                        // From Q onward, activity resumed and paused events drive the balance,
                        // while stopped events leave it unchanged; older releases use
                        // move-to-foreground and move-to-background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            switch (eventType) {
                                case UsageEvents.Event.NONE:
                                    break;
                                case UsageEvents.Event.ACTIVITY_RESUMED:
                                    ++startEventCount;
                                    break;
                                case UsageEvents.Event.ACTIVITY_PAUSED:
                                    --startEventCount;
                                    if (startEventCount < 0) {
                                        startEventCount = 0;
                                    }
                                    break;
                                case UsageEvents.Event.ACTIVITY_STOPPED:
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (eventType) {
                                case UsageEvents.Event.MOVE_TO_FOREGROUND:
                                    ++startEventCount;
                                    break;
                                case UsageEvents.Event.MOVE_TO_BACKGROUND:
                                    --startEventCount;
                                    if (startEventCount < 0) {
                                        startEventCount = 0;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // For example, events resume, pause, resume give a balance of 1 and the package is
                // kept, while resume, pause leave 0 and null is returned.
                if (startEventCount <= 0) currentApp = null;
            }
        }
        return currentApp;
    }

    public List<String> getForegroundAppPkgNameList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final long end = System.currentTimeMillis();
            // 79200000 ms is 22 hours, a shorter window than the single-package method uses.
            final long begin = end - 79200000L;
            UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getInstance().getSystemService
                    (Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) {
                Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
                return null;
            }

            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
            if (usageStatsList == null || usageStatsList.size() <= 0) {
                Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
                return null;
            } else {
                SortedMap<Long, UsageStats> sortedMap = new TreeMap<>();
                sortedMap.clear();
                for (UsageStats usageStats : usageStatsList) {
                    sortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (sortedMap.get(sortedMap.lastKey()) != null) {
                    String currentApp = sortedMap.get(sortedMap.lastKey()).getPackageName();
                    // The same package is appended again on each call, so the list can hold
                    // duplicates.
                    mPackageNameList.add(currentApp);
                }
                // The check runs after the add, so the fourth call clears everything: calls one to
                // three return sizes 1, 2 and 3, and call four adds a fourth entry, then returns
                // an empty list.
                if (mPackageNameList.size() > 3) mPackageNameList.clear();
            }
        }
        // Below Lollipop, nothing is added and the list is returned unchanged.
        return mPackageNameList;
    }
}
