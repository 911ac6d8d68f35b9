/*
 * Builds the path of the redirect shortcut cache file under the app root directory once, at class
 * load.
 */
package app.redirect;

import app.file.FileUtil;
import app.text.TextFormat;

import java.io.File;

public class RedirectCache {

    public static final String redirectCacheFile = TextFormat.appendAll(new StringBuilder().append(FileUtil.getRootDir()), File.separator, "redirect_shortcut_cache.txt");

}
