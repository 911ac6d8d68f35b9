/*
 * Immutable pair of a WebView hit-test type constant and its extra string, read by HitTestUtil.
 */
package app.web.hit;

public class HitResult {


    /**
     * type of link/clickable view
     */
    public final int type;
    /**
     * url of link/clickable view
     */
    public final String extra;

    public HitResult(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }
}
