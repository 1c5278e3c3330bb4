package com.zallerix.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the utils that need one.
 */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** The context given to init, or else the running application's. */
    public static Context getContext() {
        if (app != null) return app;
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("Utils.init was not called", e);
        }
    }
}
