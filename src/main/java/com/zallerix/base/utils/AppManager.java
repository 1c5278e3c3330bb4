package com.zallerix.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (BaseActivity adds and removes itself).
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removing an activity that is not there does nothing. */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of this class, the caller's own included. */
    public void finishActivity(Class<?> cls) {
        List<Activity> found = new ArrayList<>();
        synchronized (this) {
            for (Activity a : activities) if (a.getClass() == cls) found.add(a);
            activities.removeAll(found);
        }
        for (Activity a : found) a.finish();
    }

    public void finishAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity a : all) a.finish();
    }
}
