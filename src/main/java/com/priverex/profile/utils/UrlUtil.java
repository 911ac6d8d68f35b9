/*
 * Gets a URL's host by Uri parsing; a string with no scheme, such as "a.com/x", has no host.
 */
package com.priverex.profile.utils;

import android.net.Uri;

public class UrlUtil {

    /**
     * The URL's host, or "" when it has none.
     */
    public static String getDomainForUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
