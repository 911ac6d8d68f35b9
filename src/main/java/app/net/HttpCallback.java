/*
 * Base type that callers extend to receive the outcome of one HttpManager request.
 */
package app.net;

/**
 * Result of an HttpManager request, delivered on the main thread: success is true for a 2xx
 * answer, and body is the answer's text ("" when nothing could be read).
 */
public abstract class HttpCallback {
    public abstract void onResult(boolean success, String body);
}
