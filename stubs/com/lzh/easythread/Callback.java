// Working replacement for EasyThread (com.lzh.easythread; not served by any registry here),
// written from the app's calls: told on the pool thread when a task starts, completes or fails.
package com.lzh.easythread;

public interface Callback {
    void onStart(Thread thread);

    void onCompleted(Thread thread);

    void onError(Thread thread, Throwable t);
}
