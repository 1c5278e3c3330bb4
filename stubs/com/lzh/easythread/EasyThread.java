// Working replacement for EasyThread (com.lzh.easythread; not served by any registry here),
// written from the app's calls: a fixed thread pool; name() and callback() apply to the next execute(),
// which runs the task under that thread name and reports start, completion or error to the callback.
package com.lzh.easythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class EasyThread {
    private final ExecutorService pool;
    private String name;
    private Callback callback;

    private EasyThread(ExecutorService pool) {
        this.pool = pool;
    }

    public EasyThread name(String name) {
        this.name = name;
        return this;
    }

    public EasyThread callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void execute(final Runnable task) {
        final String taskName = name;
        final Callback taskCallback = callback;
        name = null;
        callback = null;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String poolName = thread.getName();
                if (taskName != null) {
                    thread.setName(taskName);
                }
                try {
                    if (taskCallback != null) {
                        taskCallback.onStart(thread);
                    }
                    task.run();
                    if (taskCallback != null) {
                        taskCallback.onCompleted(thread);
                    }
                } catch (RuntimeException | Error e) {
                    if (taskCallback == null) {
                        throw e;
                    }
                    taskCallback.onError(thread, e);
                } finally {
                    thread.setName(poolName);
                }
            }
        });
    }

    public static final class Builder {
        private final int size;
        private int priority = Thread.NORM_PRIORITY;
        private String name = "EasyThread";

        private Builder(int size) {
            this.size = size;
        }

        public static Builder fixed(int size) {
            return new Builder(size);
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public EasyThread build() {
            final AtomicInteger count = new AtomicInteger();
            return new EasyThread(Executors.newFixedThreadPool(size, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                    thread.setPriority(priority);
                    return thread;
                }
            }));
        }
    }
}
