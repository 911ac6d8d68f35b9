/*
 * Plain data holder that the caller fills in before execute. HttpManager then reads it once, on
 * its worker thread.
 */
package app.lib.http;

import app.net.HttpCallback;

import java.util.Map;

/**
 * One request for HttpManager. params go into the query of a GET, or form-encoded into the
 * body of a POST that has no body of its own.
 */
public class HttpRequest {
    public String url;
    public Map<String, String> headers;
    public boolean post;
    public String body;
    public Map<String, String> params;
    public Object tag;
    public HttpCallback callback;
}
