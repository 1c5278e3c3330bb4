// Working replacement for RestHttp's set-up, written from the app's calls: initialize makes the
// shared image loader (background threads and a memory cache) that HttpImageView uses.
package cn.alien95.resthttp.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestHttp {
    private static ExecutorService executor;
    private static LruCache<String, Bitmap> cache;

    public static synchronized void initialize(Context context) {
        if (executor != null) return;
        executor = Executors.newFixedThreadPool(3);
        // an eighth of the heap, counted in KB
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ExecutorService executor() {
        initialize(null);
        return executor;
    }

    public static LruCache<String, Bitmap> cache() {
        initialize(null);
        return cache;
    }
}
