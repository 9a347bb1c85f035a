/*
 * Wraps the Future of a submitted request so callers can poll whether it has ended or was
 * cancelled.
 */
package com.baidu.faceu.mime;

import java.util.concurrent.Future;

/**
 * A running or finished HttpClient request.
 */
public class HttpResponse {

    private final Future<?> future;

    HttpResponse(Future<?> future) {
        this.future = future;
    }

    public boolean isDone() {
        return future.isDone();
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
