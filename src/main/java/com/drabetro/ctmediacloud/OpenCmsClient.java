/*
 * Holds a single cancel flag, volatile so that a cancel from one thread is seen by readers on
 * other threads.
 */
package com.drabetro.ctmediacloud;

/**
 * 一次请求的句柄：cancelRequests之后不再回调
 */
public class OpenCmsClient {

    private volatile boolean cancelled;

    public void cancelRequests() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
