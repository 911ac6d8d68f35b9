/*
 * Shows downloaded images in a two-column grid filled by an ImageQueryTask, which runs again when
 * a gallery delete event arrives. Tapping a cell opens GalleryActivity with the whole list and the
 * tapped position. A long press asks to delete that image through the content resolver, then
 * updates the list, the adapter and the media index. When started with the "rate" extra, the
 * activity posts PraiseRunnable, which shows a star-rating dialog and sends the user to feedback
 * email or a rating page depending on the stars chosen.
 */
package com.priverex.profile.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.page.ImageQueryTask;
import app.task.TaskExecutor;
import app.util.LogUtil;
import app.util.SpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priverex.profile.AppApplication;
import com.priverex.profile.R;
import com.priverex.profile.activity.gallery.GalleryActivity;
import com.priverex.profile.activity.settings.SettingsActivity;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.ChannelUtil;
import com.priverex.profile.utils.ImageUtil;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;

    public DownloadAdapter adapter;
    /**
     * One instance per activity, so index and message persist on it between the dialog's
     * listeners.
     */
    public final PraiseRunnable praiseRunnable = new PraiseRunnable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView(View view) {
        tv_title.setText(R.string.downloads);

        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        // Kept in a field because showDeleteDialog notifies it after a delete.
        recycler_view.setAdapter(adapter = new DownloadAdapter());
        // The image list loads in the background; onEvent loads it again for event EVT_GALLERY_DELETE.
        TaskExecutor.getInstance().execute(new ImageQueryTask(this));

        // The dialog appears 500 ms later on the shared main handler; nothing removes the post, so
        // run checks isFinishing itself.
        if (getIntent().getBooleanExtra("rate", false)) {
            AppApplication.mainHandler.postDelayed(praiseRunnable, 500);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        if (event.getId() == EEventConstants.EVT_GALLERY_DELETE) {
            TaskExecutor.getInstance().execute(new ImageQueryTask(this));
        }
    }

    /**
     * position indexes uris. On confirm, the row is deleted through the content resolver, the Uri
     * is removed from the list, the adapter is notified and the download directory is rescanned;
     * any exception is printed, and the dialog is still dismissed.
     */
    public final void showDeleteDialog(final List<Uri> uris, final int position) {
        try {
            CustomDialog dialog = new CustomDialog.Builder(this).setTitle(R.string.delete_wallpaper_msg)
                    .setPositiveButton(R.string.yes, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            try {
                                // The lookup happens at confirm time, using the position captured
                                // at the long press.
                                Uri uri = uris.get(position);
                                getContentResolver().delete(uri, null, null);
                                // remove(Object) drops the first Uri that equals this one.
                                uris.remove(uri);
                                adapter.notifyItemRemoved(position);
                                // Rescans the download directory so the media index drops the
                                // deleted image.
                                MediaScannerConnection.scanFile(DownloadActivity.this,
                                        new String[]{AppSettings.getDownloadPath()}, null,
                                        null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }

    public class DownloadAdapter extends RecyclerView.Adapter {

        /**
         * This same list is passed to the gallery intent and to showDeleteDialog, so a removal
         * there changes what the adapter shows.
         */
        public ArrayList<Uri> uris = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            return new DownloadViewHolder(
                    LayoutInflater.from(DownloadActivity.this).inflate(R.layout.item_download,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            ImageUtil.loadUri(viewHolder.iv_download_item, uris.get(position));
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnLongClickListener {

            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnLongClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while the item is being removed or layout is pending, so the
                // tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(DownloadActivity.this, GalleryActivity.class);
                // The ArrayList goes in as a Serializable extra, with the adapter position, so the
                // gallery opens at the tapped image.
                intent.putExtra("files", uris);
                intent.putExtra("position", getAdapterPosition());
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                showDeleteDialog(uris, getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        }
    }

    public class PraiseRunnable implements Runnable {
        /**
         * index is the zero-based star last tapped and stays 0 until a star is tapped; message is
         * optional text shown once.
         */
        public int index;
        public String message;

        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            // Clears message so it is not shown later, and shows nothing for a finishing activity.
            if (isFinishing()) {
                message = "";
                return;
            }


            SpUtils.putPref("5_star_version_v2", 16);
            AnalyticsUtil.logEvent("praise_dialog", "praise_pv");
            @SuppressLint("InflateParams")
            View view = SpUtils.inflateView(R.layout.dialog_add_rate);
            final TextView tv_message = view.findViewById(R.id.tv_message);
            final TextView tv_rate_us = view.findViewById(R.id.tv_rate_us);
            final ImageView iv_feedback_bg = view.findViewById(R.id.iv_feedback_bg);

            tv_rate_us.setEnabled(false);

            final ImageView star1 = view.findViewById(R.id.star1);
            final ImageView star2 = view.findViewById(R.id.star2);
            final ImageView star3 = view.findViewById(R.id.star3);
            final ImageView star4 = view.findViewById(R.id.star4);
            final ImageView star5 = view.findViewById(R.id.star5);

            final ArrayList<ImageView> starViews = new ArrayList<>();
            starViews.add(star1);
            starViews.add(star2);
            starViews.add(star3);
            starViews.add(star4);
            starViews.add(star5);

            // The fifth star pulses 0.9 to 1.1 to 0.9 each second, without end, until onDismiss
            // cancels it.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(star5,
                    PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f));
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();

            if (!TextUtils.isEmpty(message)) {
                tv_message.setText(message);
            }
            // Not cancelable, so only the close icon or the rate button ends the dialog; each
            // dismissal logs praise_close and sets has_5_star.
            final CustomDialog dialog = new CustomDialog.Builder(getActivity()).setView(view)
                    .setButtonContainerVisible(View.GONE)
                    .setMargin(SpUtils.getResources().getDimensionPixelOffset(R.dimen.margin_20_dp))
                    .setCloseIcon()
                    .setCancelable(false)
                    .setDismissListener(new CustomDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AnalyticsUtil.logEvent("praise_dialog", "praise_close");
                            SpUtils.putPref("has_5_star", true);
                            animator.cancel();
                        }
                    })
                    .create();
            dialog.show();
            for (int i = 0; i < starViews.size(); i++) {
                // Each listener captures its own copy of the star position.
                final int index = i;
                starViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_rate_us.setEnabled(true);
                        for (int i = 0; i < starViews.size(); i++) {
                            // Lights stars up to the tapped one; tapping the third (index 2)
                            // lights 0–2, dims 3–4 and picks feedback_bg_2.
                            if (i <= index) {
                                starViews.get(i).setImageDrawable(SpUtils.getDrawable(R.drawable.ic_star_high));
                            } else {
                                starViews.get(i).setImageDrawable(SpUtils.getDrawable(R.drawable.ic_star_low));
                            }
                        }
                        // One or two stars both use feedback_bg_1.
                        if (index < 2) {
                            iv_feedback_bg.setImageDrawable(SpUtils.getDrawable(R.drawable.feedback_bg_1));
                        } else if (index == 2) {
                            iv_feedback_bg.setImageDrawable(SpUtils.getDrawable(R.drawable.feedback_bg_2));
                        } else if (index == 3) {
                            iv_feedback_bg.setImageDrawable(SpUtils.getDrawable(R.drawable.feedback_bg_3));
                        } else if (index == 4) {
                            iv_feedback_bg.setImageDrawable(SpUtils.getDrawable(R.drawable.feedback_bg_4));
                        }
                        // Stored on the runnable so the rate button reads the latest choice.
                        PraiseRunnable.this.index = index;
                    }
                });
            }
            tv_rate_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This index is the runnable's field. Values 0–3 (one to four stars) open a
                    // feedback email, and 4 opens the rating page; the button is enabled only
                    // after a star is tapped.
                    if (index <= 3) {
                        SettingsActivity.sendFeedbackEmail(getActivity(), "", "");
                    } else {
                        ChannelUtil.rateUs(getActivity());
                    }
                    // forceDismiss closes the dialog even though it is not cancelable.
                    dialog.forceDismiss();
                }
            });
            // Cleared after use, so a message shows in one dialog only.
            message = "";
        }

        /**
         * Lets the anonymous listeners reach the activity.
         */
        final DownloadActivity getActivity() {
            return DownloadActivity.this;
        }
    }
}
