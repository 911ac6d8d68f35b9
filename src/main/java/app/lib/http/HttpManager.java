/*
 * Sends one HTTP request per execute call on a background pool and hands the outcome to the
 * request's callback through the main-thread handler. The worker builds the URL or the form body
 * from params, applies headers and 15-second timeouts, and reads the success or error body as
 * UTF-8. It reaches deliver whatever failed before that point. After an exception the body stays
 * empty, and that is the only way to tell a network failure from a non-2xx answer.
 */
package app.lib.http;

import app.file.FileUtil;
import app.util.LogUtil;

import com.priverex.profile.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HttpURLConnection client. Requests run on AppApplication's pool; the callback gets the
 * success flag and body on the main thread, and a failed connection counts as not successful.
 */
public class HttpManager {

    public static HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void execute(final HttpRequest request) {
        AppApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults stand for failure: if any step below throws, the callback still
                // receives false and an empty body.
                boolean success = false;
                String body = "";
                try {
                    String url = request.url;
                    String form = encode(request.params);
                    if (!request.post && form.length() > 0) {
                        url += (url.contains("?") ? "&" : "?") + form;
                    }
                    // openConnection does not connect yet. Headers and method must be set before
                    // the output stream or the response code is requested.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (request.headers != null) {
                        for (Map.Entry<String, String> header : request.headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // A POST sends body when it is set and the encoded params otherwise. Params
                    // are never added to a POST URL, so when a body is present the params are not
                    // sent at all.
                    if (request.post) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write((request.body != null ? request.body : form).getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Only 2xx counts as success; every other code takes the error-stream path.
                    success = code >= 200 && code < 300;
                    // The error stream can be null when the server sent no body; body then stays
                    // empty.
                    InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        // copy closes the response stream as well as the buffer.
                        FileUtil.copy(in, buffer);
                        body = buffer.toString("UTF-8");
                    }
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
                deliver(request, success, body);
            }
        });
    }

    /**
     * Joins the pairs with & in the map's iteration order, with keys and values URL-encoded as
     * UTF-8, so a space becomes +. A null or empty map gives an empty string.
     */
    public static String encode(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    /**
     * A callback that throws while handling the answer is logged, so a bad answer cannot end the
     * app.
     */
    public static void deliver(final HttpRequest request, final boolean success, final String body) {
        // With no callback, the result is dropped and nothing is posted.
        if (request.callback == null) {
            return;
        }
        AppApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    request.callback.onResult(success, body);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
        });
    }
}
