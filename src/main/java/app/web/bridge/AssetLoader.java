package app.web.bridge;

import app.util.LogUtil;

import com.priverex.profile.AppApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
    public static AssetLoader instance;

    /**
     * Creates the shared instance lazily, with double-checked locking.
     */
    public static AssetLoader getInstance() {
        if (instance == null) {
            synchronized (AssetLoader.class) {
                if (instance == null) {
                    instance = new AssetLoader();
                }
            }
        }
        return instance;
    }


    public String getMimeType(String url) {
        if (url != null && url.startsWith("phoenix://")) {
            if (url.endsWith(".js")) {
                return "text/javascript";
            } else if (url.endsWith(".css")) {
                return "text/css";
            } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".webp") || url.endsWith(".bmp")) {
                return "image/*";
            } else {
                return "application/octet-stream";
            }
        } else {
            return "*/*";
        }
    }

    public InputStream openAsset(String url) {
        if (url == null || !url.startsWith("phoenix://")) {
            return null;
        }
        String substring = url.substring(10);
        try {
            return AppApplication.getAppContext().getAssets().open("frame" + File.separator + substring);
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return null;
        }
    }

}
