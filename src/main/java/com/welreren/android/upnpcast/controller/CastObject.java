package com.welreren.android.upnpcast.controller;

/**
 * 投屏内容: the URL that the renderer is given, with an id and a name.
 */
public class CastObject {

    public final String url;
    public final String id;
    public final String name;

    private CastObject(String url, String id, String name) {
        this.url = url;
        this.id = id;
        this.name = name;
    }

    /**
     * CastManager sends only url to the device; id and name stay with the caller.
     */
    public static CastObject newInstance(String url, String id, String name) {
        return new CastObject(url, id, name);
    }
}
