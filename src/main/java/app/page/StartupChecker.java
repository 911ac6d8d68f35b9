/*
 * Runs startup resource checks for the splash activity. If available memory is under 50 MB, it
 * shows a toast and exits the process on the UI thread, then stops. Otherwise, if the data
 * partition has under 100 MB free, it logs this and resolves an image cache path under the
 * download directory, exiting with a toast only when that lookup throws.
 */
package app.page;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.util.LogUtil;

import com.priverex.profile.activity.SplashActivity;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.widget.XToast;

import java.io.File;

public class StartupChecker implements Runnable {

    public final SplashActivity activity;

    public StartupChecker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // check for available memory size
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Shifting right by 20 divides bytes by 1,048,576, giving whole megabytes; for example,
        // 52,428,800 bytes gives 50, which passes.
        long availMemory = memoryInfo.availMem >> 20;

        if (availMemory < 50) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XToast.showToast("no enough memory");
                    System.exit(0);
                }
            });
            // Returning here keeps the storage check from also running.
            return;
        }

        // check available storage size
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free blocks times block size gives bytes, and the two divisions turn that into
        // megabytes; the long getters keep large partitions from overflowing an int.
        long availStorage = stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
        if (availStorage < 100) {
            LogUtil.logInfo("TTT storage less than 100MB");

            // resolve the image cache folder; a missing directory ends the app
            try {
                File file = CommonUtil.getDownloadDirectory();
                String[] names = {"tab_image_cache_file"};
                // A null directory becomes an exception so the catch below treats it like any
                // other lookup failure.
                if (file == null) {
                    throw new NullPointerException("directorydirectory must not be null");
                }
                for (String name : names) {
                    file = new File(file, name);
                }
            } catch (Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XToast.showToast("Not enough storage available");
                        System.exit(0);
                    }
                });
            }
        }
    }
}
