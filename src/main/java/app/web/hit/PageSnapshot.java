/*
 * Holds a history entry's URL and title, plus a mutable enabled flag that starts true.
 */
package app.web.hit;

import android.graphics.Bitmap;

public class PageSnapshot {

    public boolean enabled = true;

    public final String url;
    public final String title;

    public PageSnapshot(String url, String title, String tag, Bitmap image) {
        this.url = url;
        this.title = title;
    }
}
