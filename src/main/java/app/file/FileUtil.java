/*
 * Static file helpers built on the shared AppContext: choosing the app's storage root, reading an
 * asset as UTF-8 text, copying streams or files, and hashing text to hex MD5. The stream copy is
 * the common path for the others. It always closes both streams, so callers hand those streams
 * over to it.
 */
package app.file;

import app.core.AppContext;
import app.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * The app's own files folder on external storage, or the internal one when external storage
     * is missing.
     */
    public static File getRootDir() {
        // getExternalFilesDir(null) needs no storage permission, and it returns null when shared
        // storage is not mounted.
        File dir = AppContext.getInstance().context.getExternalFilesDir(null);
        return dir != null ? dir : AppContext.getInstance().context.getFilesDir();
    }

    /**
     * The asset's text, or "" when it cannot be read.
     */
    public static String readAsset(String path) {
        try {
            InputStream in = AppContext.getInstance().context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // copy closes both the asset stream and the buffer, so nothing is left open once the
            // text is returned.
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return "";
        }
    }

    public static void copy(File source, File target) throws IOException {
        copy(new FileInputStream(source), new FileOutputStream(target));
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 8 KB chunks; read returns -1 only at end of stream.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // These closes run even when read or write throws, so the caller never closes the
            // streams itself.
            in.close();
            out.close();
        }
    }

    /**
     * Hex MD5 of the text, e.g. a stable file name for a picture URL.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each signed byte becomes two lower-case hex digits, e.g. -1 gives ff, so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform provides MD5 and UTF-8, so this path is not reached in practice;
            // wrapping the exception keeps checked exceptions out of the signature.
            throw new IllegalStateException(e);
        }
    }
}
