/*
 * Posts form-encoded parameters to a URL and hands the reply to an Rx subscriber, either as the
 * raw text or as an object built by fastjson. A call to request chains resolve, post and parse
 * inside one callable that runs on the IO scheduler, and the subscriber receives the result or any
 * thrown exception on the Android main thread. The only state shared with other code is the CMS
 * base address, which this class reads from the same preferences file and key that
 * CTMediaCloudRequest uses.
 */
package com.drabetro.cloud.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.Params;
import com.nortato.util.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用HTTP请求：参数以表单POST，应答为String时原样交出，否则由fastjson转成给出的类；
 * 在IO线程请求，在主线程回调。设置了CMS基地址时（CTMediaCloudRequest的base_url），
 * 地址的协议和主机换成它。
 */
public class NetworkClient {

    private static NetworkClient instance;

    /**
     * The single instance is created lazily on first call, and the method is synchronized so two
     * threads cannot each build one.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public <T> Subscription request(String url, Params params, Class<T> cls, Subscriber<T> subscriber) {
        // Nothing runs until subscribe at the end of the chain. An IOException from post, such as
        // a non-200 status, reaches subscriber.onError on the main thread. Unsubscribing the
        // returned Subscription stops delivery.
        return Observable.fromCallable(() -> parse(post(resolve(url), params), cls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<T> cls) {
        // A String target skips fastjson entirely, so a non-JSON reply can still be read as text.
        return cls == String.class ? (T) body : JSON.parseObject(body, cls);
    }

    /**
     * Everything after the first slash past the host, query included, is appended directly to the
     * stored base, so the base must supply its own trailing slash. For a url whose path is
     * api/list?x=1, the result is base + "api/list?x=1". With no stored base, or a url without
     * "://", the url is returned unchanged. A url with no path maps to the base alone.
     */
    private static String resolve(String url) {
        String base = AppContextHolder.getAppContext()
                .getSharedPreferences(CTMediaCloudRequest.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(CTMediaCloudRequest.KEY_BASE_URL, null);
        int schemeEnd = url.indexOf("://");
        int pathStart = url.indexOf('/', schemeEnd + 3);
        if (base == null || schemeEnd < 0) {
            return url;
        }
        return base + (pathStart < 0 ? "" : url.substring(pathStart + 1));
    }

    /**
     * Entries with a null value are left out. Keys go in as they are, and only values are
     * URL-encoded in UTF-8, so a=1 and b="x y" give a=1&b=x+y.
     */
    private static String post(String url, Params params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            if (entry.getValue() != null) {
                form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 becomes an IOException carrying the code, which request
            // passes to onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // disconnect sits in finally, so the connection is released even when writing or
            // reading throws.
            connection.disconnect();
        }
    }
}
