/*
 * Shows one profile's picture full screen and handles the screen's buttons; the profile comes from
 * the "user" extra of the launching intent. initView has to run first, because it fills user,
 * profilePicUrl and isFavorite, which onClick later reads. The picture is loaded twice: once
 * through ImageUtil and once through Glide, whose listener hides the spinner however the load
 * ends. Taps on back, download, quality, open and favorite all go to onClick. The favorite branch
 * toggles a row in the favorite table, keyed by picture URL, and then posts an update event.
 */
package com.priverex.profile.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lib.http.HttpManager;
import app.lib.http.HttpRequest;
import app.util.LogUtil;
import app.util.SpUtils;
import app.favorite.FavoriteDao;
import app.favorite.UserDao;
import app.page.ImproveQualityCallback;
import app.page.SaveImagePermissionListener;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.priverex.profile.R;
import com.priverex.profile.activity.gallery.view.photoview.PhotoView;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseActivity;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.bean.FavoriteItem;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.EventUtil;
import com.priverex.profile.utils.ImageUtil;
import com.priverex.profile.utils.PermissionUtil;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.Map;

public class FullImageActivity extends BaseActivity {

    /**
     * Null when the intent carries no "user" extra. The favorite branch checks for null; the
     * quality and open branches dereference user inside try blocks instead.
     */
    public InstaUser user = null;
    /**
     * Stays "" until initView finds a user.
     */
    public String profilePicUrl = "";
    /**
     * Read once in initView and used only to set the heart's first selected state. Each favorite
     * tap runs a fresh query instead of reading this field.
     */
    public boolean isFavorite = false;

    @Bind(R.id.iv_fill_image)
    public PhotoView iv_fill_image;

    @Bind(R.id.spin_kit)
    public SpinKitView spin_kit;

    @Bind(R.id.ll_improve_quality)
    public LinearLayout ll_improve_quality;

    @Bind(R.id.iv_improve_quality)
    public ImageView iv_improve_quality;

    @Bind(R.id.tv_quality)
    public TextView tv_quality;

    @Bind(R.id.iv_favorite)
    public ImageView iv_favorite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_image;
    }

    @Override
    public int getStatusBarColor() {
        return SpUtils.getColor(2131099692);
    }

    /**
     * No events are handled on this screen.
     */
    @Override
    public void onEvent(EventInfo message) {
    }

    // Loads the image at the given URL as raw bytes and shows it in the full image view
    public final void loadImageBytes(String url) {
        // Glide decodes the URL to a bitmap and re-encodes it as bytes before handing them over.
        // The failure callback is empty, so on failure the spinner stays visible.
        Glide.with(this).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> animation) {
                spin_kit.setVisibility(View.GONE);
                ImageUtil.loadBytes(iv_fill_image, resource, 0, false);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }
        });
    }

    @Override
    public void initView(View view) {
        // The extra must hold a Serializable InstaUser, or the cast throws.
        user = (InstaUser) getIntent().getSerializableExtra("user");
        if (user != null) {
            // Every opened profile is written through UserDao before the favorite lookup, and
            // event EVT_HISTORY_UPDATE is posted right after that insert.
            UserDao.getInstance().insertUser(user);
            EventUtil.post(EEventConstants.EVT_HISTORY_UPDATE);
            profilePicUrl = user.profile_pic_url;
            // The favorite lookup is keyed by picture URL, the same column the favorite toggle in
            // onClick queries.
            isFavorite = FavoriteDao.getInstance().hasPicUrl(user.profile_pic_url);
            iv_favorite.setSelected(isFavorite);
        }
        //加载大图
        ImageUtil.loadUrl(iv_fill_image, profilePicUrl);

        // Requesting the URL through Glide with a listener lets the screen react when loading
        // ends. This request and the ImageUtil call both target iv_fill_image.
        DrawableTypeRequest<String> load = Glide.with(view.getContext()).load(profilePicUrl);

        load.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                spin_kit.setVisibility(View.GONE);
                // Returning false tells Glide the listener did not consume the event, so its
                // default handling still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                    isFromMemoryCache, boolean isFirstResource) {
                spin_kit.setVisibility(View.GONE);
                // The image view is made visible only on a successful load.
                iv_fill_image.setVisibility(View.VISIBLE);
                return false;
            }
        });

        load.into(iv_fill_image);
    }

    @OnClick({R.id.iv_back,  R.id.ll_improve_quality, R.id.tv_open,R.id.iv_download, R.id.iv_favorite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download://下载
                // Write and read storage permissions are requested together, and
                // SaveImagePermissionListener receives the result.
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                        .permission.READ_EXTERNAL_STORAGE};
                PermissionUtil.requestPermission(this, permissions, new SaveImagePermissionListener(this));
                break;
            case R.id.ll_improve_quality://提高画质
                // If user is null, the format call throws, the catch prints the trace, and url
                // stays at its initial value.
                String url = "";
                try {
                    // Appending "" turns pk into a String for the %s slot. For example, pk 12345
                    // gives the path users/12345/info/.
                    url = String.format("https://i.instagram.com/api/v1/users/%s/info/", user.pk + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("User-Agent",
                        "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599)");
                // The cookie stored under the "instagram_cookie" preference is sent with the
                // request.
                headerMap.put("cookie", SpUtils.getPrefString("instagram_cookie"));
                // The spinner is shown before the request starts; ImproveQualityCallback gets this
                // activity and handles the reply.
                spin_kit.setVisibility(View.VISIBLE);
                HttpRequest request = new HttpRequest();
                request.url = url;
                request.headers = headerMap;
                request.callback = new ImproveQualityCallback(this);
                // A GET request with no body, params or tag.
                request.post = false;
                request.body = null;
                request.params = null;
                request.tag = null;
                HttpManager.getInstance().execute(request);
                break;
            case R.id.tv_open:  //打开Ins原应用详情页
                try {
                    // Opens the profile's web page with the intent limited to the Instagram app
                    // package. If that app is missing, startActivity throws and the catch prints
                    // the trace. A null user also throws here. In both cases the analytics event
                    // is skipped.
                    Uri webPage = Uri.parse("https://www.instagram.com/" + user.username);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    AnalyticsUtil.logEvent("story_detail_open_app");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_favorite:
                if (user != null) {
                    // The toggle queries the table instead of trusting isFavorite, so it follows
                    // the stored state. Example: the first tap on a non-favorite inserts the item
                    // and selects the heart; the next tap finds that row by profile_pic_url and
                    // deletes it.
                    FavoriteDao repository = FavoriteDao.getInstance();
                    String picUrl = user.profile_pic_url;
                    Dao<FavoriteItem, Integer> dao = repository.dao;
                    FavoriteItem item;
                    if (dao != null) {
                        try {
                            // queryForFirst returns one matching row at most, so a tap deletes at
                            // most one row per URL.
                            item = dao.queryBuilder().where().eq("profile_pic_url", picUrl).queryForFirst();
                        } catch (Exception e) {
                            LogUtil.logThrowable(e);
                            item = null;
                        }
                    } else {
                        // A missing dao is treated as no stored row, so the tap takes the insert
                        // path.
                        item = null;
                    }
                    if (item == null) {
                        FavoriteDao.getInstance().insertFavorite(user.toFavoriteItem());
                        iv_favorite.setSelected(true);
                    } else {
                        Dao<FavoriteItem, Integer> favoriteDao = FavoriteDao.getInstance().dao;
                        if (favoriteDao != null) {
                            try {
                                favoriteDao.delete(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The heart is deselected even when the delete throws.
                        iv_favorite.setSelected(false);
                    }
                }
                // Event EVT_FAVORITE_UPDATE is posted on every favorite tap, even when no user is loaded.
                EventUtil.post(EEventConstants.EVT_FAVORITE_UPDATE);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closing plays zoom_exit as the exit animation and no enter animation.
        overridePendingTransition(0, R.anim.zoom_exit);
    }
}
