/*
 * Lazily created singleton that keeps a list of live activities and a process-wide status flag.
 * Activities are added and removed through push and pop, and the finish methods close either all
 * of them or all but one class.
 */
package com.velnelio.library_common.basemvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈；appStatus为-1表示进程被回收后重建、没有经过启动页
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activityStack = new ArrayList<>();
    private int appStatus = -1;

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so changes to the list during finish cannot break the iteration; the
        // list is cleared afterwards.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the exact class only: subclasses of cls are finished, and every instance of
            // cls stays.
            if (activity.getClass() != cls) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
