/*
 * Saves the picture shown in FullImageActivity once storage permission is granted, then opens
 * DownloadActivity. A background task downloads activity.profilePicUrl at full size through Glide
 * and names it from FileUtil.md5 of the url plus .jpg. Before Android 10 the file is copied into
 * the download folder and scanned. From Android 10 on, any entry with that name in
 * Pictures/InsProfile is deleted and the bytes are inserted as a new MediaStore entry. A null
 * result shows a failure toast instead.
 */
package app.page;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.file.FileUtil;
import app.task.TaskExecutor;
import app.config.AppSettings;

import app.util.SpUtils;

import com.priverex.profile.R;
import com.priverex.profile.activity.DownloadActivity;
import com.priverex.profile.activity.FullImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.priverex.profile.utils.PermissionUtil;
import com.priverex.profile.widget.XToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImagePermissionListener implements PermissionUtil.PermissionListener {
    public final FullImageActivity activity;
    public SaveImagePermissionListener(FullImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        TaskExecutor.getInstance().execute(new TaskExecutor.Task() {
            @Override
            public void onPostExecute(Object result) {
                File file = (File) result;
                if (file == null) {
                    XToast.showToast(R.string.download_failed);
                    return;
                }
                Intent intent = new Intent(activity, DownloadActivity.class);
                // The rate extra is true unless has_5_star has been stored as true, and a missing
                // key counts as false.
                intent.putExtra("rate", !SpUtils.getPrefBoolean("has_5_star"));
                activity.startActivity(intent);
            }
            @Override
            public Object doInBackground() {
                try{
                    String name = FileUtil.md5(activity.profilePicUrl) + ".jpg";
                    // get() blocks until the download finishes, which is why this runs in
                    // doInBackground; the returned File is Glide's cached copy, not a file in
                    // shared storage.
                    File result = Glide.with(activity).load(activity.profilePicUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    try{
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            // before Android 10 the file is copied into the download folder and scanned
                            File dir = new File(AppSettings.getDownloadPath());
                            if (!dir.exists()){
                                dir.mkdirs();
                            }
                            File target = new File(AppSettings.getDownloadPath(), name);
                            FileUtil.copy(result, target);
                            MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, null, null);
                            // scanFile returns at once, so the one-second pause gives the scan
                            // time to finish before DownloadActivity lists MediaStore rows through
                            // ImageQueryTask.
                            Thread.sleep(1000L);
                            // Any non-null return tells onPostExecute that the save worked.
                            return target;
                        }
                        String path = Environment.DIRECTORY_PICTURES + File.separator;
                        String[] args = {path + "InsProfile/", name};
                        // Existing entries with the same folder and display name are removed
                        // first, so saving the same picture again leaves one entry instead of a
                        // second one.
                        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "relative_path=? and _display_name=?", args, null);
                        if (cursor.getCount() > 0){
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                Uri delUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                activity.getContentResolver().delete(delUri, null, null);
                            }
                        }
                        cursor.close();
                        byte[] data = null;
                        FileInputStream fis = null;
                        try {
                            // A failed read is passed on to the surrounding catch, so nothing is
                            // inserted.
                            data = new byte[(int) result.length()];
                            fis = new FileInputStream(result);
                            fis.read(data);
                        }finally {
                            if (fis != null){
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        ContentValues values = new ContentValues();
                        // These values put the entry in Pictures/InsProfile, the folder that
                        // ImageQueryTask lists on Android 10 and later.
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "InsProfile");
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");//jpg或png
                        Uri insertUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // try-with-resources closes the stream even when the write fails. The
                        // failure then reaches the catch below and null is returned.
                        try (OutputStream outputStream = activity.getContentResolver().openOutputStream(insertUri)) {
                            outputStream.write(data);
                            outputStream.flush();
                        }
                        // This returns Glide's cached file rather than the new MediaStore entry,
                        // and onPostExecute only checks it against null.
                        return result;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // A failed download or save returns null, so onPostExecute opens no DownloadActivity.
                return null;
            }
        });
    }

    @Override
    public void onDenied() {

    }
}
