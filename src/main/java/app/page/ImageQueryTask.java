/*
 * Lists the images the app has saved, newest first, for DownloadActivity. doInBackground queries
 * MediaStore for image ids, matching the exact relative path Pictures/InsProfile/ on Android 10
 * and later and a prefix of the stored _data path before that. It turns each id into a content
 * Uri. onPostExecute then swaps that list into the activity's adapter and refreshes it.
 */
package app.page;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.task.TaskExecutor;
import app.config.AppSettings;

import app.util.LogUtil;

import com.priverex.profile.activity.DownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageQueryTask extends TaskExecutor.Task {
    public final DownloadActivity activity;
    public ImageQueryTask(DownloadActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPostExecute(Object result) {
        List<Uri> list = (List<Uri>) result;
        // A failed query (null) leaves the adapter's current list untouched.
        if (list != null){
            DownloadActivity.DownloadAdapter adapter = activity.adapter;
            // The cast holds because doInBackground always builds an ArrayList.
            adapter.uris = (ArrayList<Uri>) list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object doInBackground() {
        List<Uri> list = new ArrayList<>();
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                String path = Environment.DIRECTORY_PICTURES + File.separator;
                // relative_path is compared with equality, so images in subfolders of
                // Pictures/InsProfile/ are not listed.
                String[] args = {path + "InsProfile/"};
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "relative_path=?", args, "date_added DESC");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    list.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                }
                cursor.close();
            }else{
                String path = AppSettings.getDownloadPath();
                // The % wildcard in the LIKE makes this a prefix match, so files in subfolders of
                // the download path are included as well.
                String[] args = {path + "%"};
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ?", args, "date_added DESC");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    list.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
                }
                cursor.close();
            }
        }catch (Exception e){
            LogUtil.logThrowable(e);
            // Any exception, including a null cursor, yields null rather than a partial list.
            list = null;
        }
        return list;
    }
}
