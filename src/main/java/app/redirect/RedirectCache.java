package app.redirect;

import app.file.FileUtil;
import app.text.TextFormat;

import java.io.File;
import java.util.LinkedHashMap;

public class RedirectCache {

    public static final String redirectCacheFile = TextFormat.appendAll(new StringBuilder().append(FileUtil.getRootDir()), File.separator, "redirect_shortcut_cache.txt");


    static {
        // Download manager packages mapped to their target components; the map is built but not kept.
        new LinkedHashMap<String, String>() {
            {
                put("com.dv.adm", "com.dv.adm.AEditor");
                put("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
                put("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
                put("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
            }
        };
    }
}
