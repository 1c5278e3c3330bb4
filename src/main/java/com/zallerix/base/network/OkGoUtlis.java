package com.zallerix.base.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zallerix.base.network.Interface.GetDataInteface;
import com.zallerix.base.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Sends every API call of the app on OkGo's client and hands the answer to a GetDataInteface on
 * the main thread.
 */
public class OkGoUtlis {
    private static final OkGoUtlis INSTANCE = new OkGoUtlis();

    public static OkGoUtlis getInstance() {
        return INSTANCE;
    }

    /**
     * method: 0 GET and 2 DELETE (params in the query), 1 POST and 3 PUT (params as a form,
     * multipart when they hold files). The stored login token goes in the "token" header. A 2xx
     * body goes parsed to OnSuccessData; any other answer, or a failure, to OnErrorData. The call
     * is tagged with tag, so OkGo.cancelTag(tag) stops it and drops its result.
     */
    public void getmData(final GetDataInteface listener, final int did, int method, String url,
                         HttpParams params, Activity tag) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(request(method, url, params, tag));
        } catch (Exception e) {
            // a malformed URL or an unreadable file: reported like a failed call
            final Response<Object> error = new Response<>(null, null, e);
            main.post(() -> listener.OnErrorData(did, error));
            return;
        }
        call.enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retries++ < OkGo.getInstance().getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(main, call, () -> listener.OnErrorData(did, new Response<>(null, null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Object data = parse(text);
                int code = response.code();
                if (response.isSuccessful()) {
                    deliver(main, call, () -> listener.OnSuccessData(did, data));
                    return;
                }
                // the raw response gets an unread copy of the body for handlers that read it again
                MediaType type = response.body() == null ? null : response.body().contentType();
                okhttp3.Response raw = response.newBuilder().body(ResponseBody.create(type, text)).build();
                HttpException exception = code == 404 || code >= 500
                        ? new HttpException("HTTP " + code + " " + response.message()) : null;
                deliver(main, call, () -> listener.OnErrorData(did, new Response<>(data, raw, exception)));
            }
        });
    }

    /** Runs the callback on the main thread unless the call was cancelled meanwhile. */
    private static void deliver(Handler main, Call call, Runnable callback) {
        main.post(() -> {
            if (!call.isCanceled()) callback.run();
        });
    }

    private static Request request(int method, String url, HttpParams params, Object tag) throws StorageException {
        Request.Builder builder = new Request.Builder().tag(tag);
        String token = SPUtils.getInstance().getString("token");
        if (!token.isEmpty()) builder.header("token", token);
        if (method == 0 || method == 2) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(query.build());
            return (method == 0 ? builder.get() : builder.delete()).build();
        }
        if (method != 1 && method != 3) throw new IllegalArgumentException("unknown method " + method);
        builder.url(url);
        RequestBody body = body(params);
        return (method == 1 ? builder.post(body) : builder.put(body)).build();
    }

    private static RequestBody body(HttpParams params) throws StorageException {
        if (params == null || params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                if (!file.isFile() || !file.canRead()) throw new StorageException("cannot read " + file);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    /** JSON to LinkedTreeMap / ArrayList / String / Boolean / Long or Double; other text as it is. */
    private static Object parse(String text) {
        if (text.trim().isEmpty()) return "";
        try {
            Object data = plain(new JsonParser().parse(text));
            return data == null ? "" : data;
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static Object plain(JsonElement element) {
        if (element.isJsonObject()) {
            LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement e : element.getAsJsonArray()) list.add(plain(e));
            return list;
        }
        if (element.isJsonNull()) return null;
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        // integers stay integers, so that they print without ".0" when serialised again
        String number = p.getAsString();
        return number.matches("-?\\d{1,18}") ? (Object) Long.valueOf(number) : (Object) p.getAsDouble();
    }
}
