package app.web;

import app.web.hit.HitResult;

public class HitTestUtil {

    public static boolean isNavigableHit(HitResult hitResult) {
        boolean isNav = false;
        if (hitResult != null) {
            switch (hitResult.type) {
                case 1:
                case 6:
                case 7:
                case 8:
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

    public static boolean isImageHit(HitResult hitResult) {
        return hitResult.type == 5
                || hitResult.type == 6
                || hitResult.type == 8;
    }

}
