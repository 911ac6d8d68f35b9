/*
 * Classifies WebView hit-test results carried in HitResult: whether a tap landed on something that
 * navigates, and whether it landed on an image.
 */
package app.web;

import android.webkit.WebView;

import app.web.hit.HitResult;

public class HitTestUtil {

    /**
     * Anchor types count as navigation unless their extra starts with "#" (an in-page jump), and
     * any hit whose extra starts with "wtai:" counts whatever its type. A null hitResult gives
     * false. Example: ANCHOR_TYPE with extra "#top" gives false.
     */
    public static boolean isNavigableHit(HitResult hitResult) {
        boolean isNav = false;
        if (hitResult != null) {
            switch (hitResult.type) {
                case WebView.HitTestResult.ANCHOR_TYPE:
                case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    isNav = true;
                    break;
            }

            if (isNav && hitResult.extra != null && hitResult.extra.toLowerCase().startsWith("#")) {
                isNav = false;
            }
            if (!isNav && hitResult.extra != null && hitResult.extra.toLowerCase().startsWith("wtai:")) {
                isNav = true;
            }
        }
        return isNav;
    }

    /**
     * Plain image, image anchor and source image anchor types count; the caller must pass a
     * non-null hit.
     */
    public static boolean isImageHit(HitResult hitResult) {
        return hitResult.type == WebView.HitTestResult.IMAGE_TYPE
                || hitResult.type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || hitResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }

}
