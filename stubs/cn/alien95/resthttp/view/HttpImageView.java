// Working replacement for RestHttp's HttpImageView, written from the app's calls: shows the
// placeholder, downloads the URL off the main thread, decodes it and shows it (memory-cached).
package cn.alien95.resthttp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import cn.alien95.resthttp.request.RestHttp;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpImageView extends ImageView {
    private int loadImageId;
    private String url;

    public HttpImageView(Context context) {
        super(context);
    }

    public void setLoadImageId(int resId) {
        loadImageId = resId;
    }

    public void setImageUrl(final String url) {
        this.url = url;
        Bitmap cached = url == null ? null : RestHttp.cache().get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        if (loadImageId != 0) setImageResource(loadImageId);
        if (url == null || url.isEmpty()) return;
        final Handler main = new Handler(Looper.getMainLooper());
        RestHttp.executor().execute(() -> {
            Bitmap bitmap = download(url);
            if (bitmap == null) return;
            RestHttp.cache().put(url, bitmap);
            main.post(() -> {
                if (url.equals(this.url)) setImageBitmap(bitmap); // still the wanted picture
            });
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
