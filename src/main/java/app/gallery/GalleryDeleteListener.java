/*
 * Confirm handler for deleting one gallery item. It closes the dialog, deletes the content URI,
 * asks the media scanner to rescan the download path and posts a gallery-delete event. Half a
 * second later it drops the URI from the activity's file list. It then either leaves the screen
 * when the list is empty or hands the shorter list to the pager adapter.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.config.AppSettings;
import app.util.ActivityUtil;

import com.priverex.profile.activity.gallery.GalleryActivity;
import com.priverex.profile.activity.gallery.adapter.CGalleryPagerAdapter;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.CommonUtil;
import com.priverex.profile.utils.EventUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

public class GalleryDeleteListener implements CustomDialog.OnDialogClickListener {

    public final GalleryActivity activity;
    public final Uri uri;

    public GalleryDeleteListener(GalleryActivity activity,
                                 Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(final CustomDialog dialog) {
        dialog.dismiss();
        // Delete and scan failures are only printed; the event and the delayed list update still
        // run.
        try {
            activity.getContentResolver().delete(uri, null, null);
            //notify system to scan the file
            MediaScannerConnection.scanFile(activity,
                    new String[]{AppSettings.getDownloadPath()},
                    null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // broadcast event
        EventUtil.post(EEventConstants.EVT_GALLERY_DELETE);
        // notify pager adapter
        activity.getWindow().getDecorView()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be finishing when the 500 ms delay ends, so nothing is
                        // touched unless it is still alive.
                        if (ActivityUtil.isActivityAlive(activity)) {
                            activity.fileList.remove(uri);
                            if (CommonUtil.isEmpty(activity.fileList)) {
                                activity.onBackPressed();
                                // Returning here skips the adapter update once the last file is
                                // gone.
                                return;
                            }

                            CGalleryPagerAdapter adapter = activity.pagerAdapter;
                            if (adapter != null) {
                                adapter.setData(activity.fileList);
                                activity.updatePageTitle(activity.mGalleryViewPager.getCurrentItem());
                            }
                        }
                    }
                }, 500);
    }
}
