// Working replacement for NeverCrash (com.king.thread.nevercrash; not served by any registry here),
// written from the app's calls: uncaught exceptions go to the given handler. A background thread just
// ends; for the main thread the exception is then passed on to the previous default handler, since the
// app cannot go on without it (no Looper.loop() re-entry here: it would block a paused test looper).
package com.king.thread.nevercrash;

import android.os.Looper;

public final class NeverCrash {
    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }

    private NeverCrash() {
    }

    public static void init(final CrashHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handler.uncaughtException(t, e);
                if (t == Looper.getMainLooper().getThread() && previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
