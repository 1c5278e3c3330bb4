/*
 * Counts the app's started activities through lifecycle callbacks: the step from 0 to 1 reports
 * the foreground, and the step back to 0 reports the background.
 */
package com.zallerix.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground (first activity started) or goes to the background
 * (last one stopped).
 */
public class AppFrontBackHelper {
    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    /**
     * Activities that have started and not yet stopped; register before the first activity starts
     * so that this count matches.
     */
    private int started;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // When the screen changes, the new activity starts before the old one stops, so
                // the count goes 1, 2, 1 and neither callback fires.
                if (started++ == 0) listener.onFront();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) listener.onBack();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
