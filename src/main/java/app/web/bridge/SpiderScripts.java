/*
 * Chooses which JavaScript to inject on video pages according to the URL's domain, and tells
 * whether a URL belongs to a small set of social hosts. Domain checks match substrings of the host
 * returned by UrlUtil, so subdomains match too. lastUrl and referrer are mutable state held on the
 * singleton.
 */
package app.web.bridge;

import app.file.FileUtil;

import com.priverex.profile.utils.Remote;
import com.priverex.profile.utils.UrlUtil;

public class SpiderScripts {
    public static SpiderScripts instance;
    public String lastUrl = "";
    public String referrer = "";

    public static SpiderScripts getInstance() {
        if (instance == null) {
            synchronized (SpiderScripts.class) {
                if (instance == null) {
                    instance = new SpiderScripts();
                }
            }
        }
        return instance;
    }

    /**
     * An error from domain extraction, or a null host reaching contains, is caught and reported as
     * false.
     */
    public static boolean isSocialSite(String url) {
        try {
            String host = UrlUtil.getDomainForUrl(url);
            return host.contains("facebook.com") || host.contains("instagram.com") || host.contains("vk.com");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hosts on the excluded list get the bundled delayed-video script from assets. Of the rest,
     * one listed host gets its own remote script and every other host gets the general restart
     * script. The excluded list is checked first, so it wins over the later host test.
     */
    public static String getVideoScript(String url) {
        boolean isExcluded = false;
        String domainForUrl = UrlUtil.getDomainForUrl(url);

        try {
            String host = UrlUtil.getDomainForUrl(url);
            for (String excluded : new String[]{"instagram.com", "vk.com", "tumblr.com", "pinterest.com", "tiktok.com"}) {
                if (host.contains(excluded)) {
                    isExcluded = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (isExcluded) {
            return FileUtil.readAsset("js/js_delay_video.js");
        }
        if (domainForUrl.contains("facebook.com")) {
            return Remote.getFacebookVideoSpiderJs();
        } else {
            return Remote.getVideoSpiderRestartJs();
        }
    }
}
