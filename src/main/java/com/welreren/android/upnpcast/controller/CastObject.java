package com.welreren.android.upnpcast.controller;

/**
 * 投屏内容: the URL that the renderer is given, with an id and a name.
 */
public class f {

    public final String url;
    public final String id;
    public final String name;

    private f(String url, String id, String name) {
        this.url = url;
        this.id = id;
        this.name = name;
    }

    public static f a(String url, String id, String name) {
        return new f(url, id, name);
    }
}
