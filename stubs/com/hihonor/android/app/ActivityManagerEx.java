// Stand-in for the vendor framework's ActivityManagerEx (system activity manager extensions).
// This host has no system server: it keeps its own task list and notifier registrations and records what it is asked.
package com.hihonor.android.app;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityManagerEx {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static final List<ActivityManager.RunningTaskInfo> TASKS = new CopyOnWriteArrayList<>();

    public static final Map<IHwActivityNotifierEx, String> NOTIFIERS = new ConcurrentHashMap<>();

    public static void forceStopPackage(String packageName, int userId) throws RemoteException {
        CALLS.add("forceStopPackage " + packageName + " " + userId);
        TASKS.removeIf(task -> task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()));
    }

    public static List<ActivityManager.RunningTaskInfo> getTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>(TASKS);
        return tasks.size() > maxNum ? tasks.subList(0, maxNum) : tasks;
    }

    public static void registerHwActivityNotifier(IHwActivityNotifierEx notifier, String reason) {
        CALLS.add("registerHwActivityNotifier " + reason);
        NOTIFIERS.put(notifier, reason);
    }

    public static void unregisterHwActivityNotifier(IHwActivityNotifierEx notifier) {
        CALLS.add("unregisterHwActivityNotifier");
        NOTIFIERS.remove(notifier);
    }

    /**
     * This stub only records the mode; options and context are ignored, so the options get no
     * windowing mode from it.
     */
    public static void setLaunchWindowingMode(ActivityOptions options, int windowingMode, Context context) {
        CALLS.add("setLaunchWindowingMode " + windowingMode);
    }
}
