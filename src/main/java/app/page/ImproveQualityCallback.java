/*
 * Handles the reply to a request for a higher quality profile picture on FullImageActivity. On
 * success it stores the HD picture url in the activity and shows the picture's size. It then loads
 * the image, and greys out and disables the improve-quality button so it cannot be pressed again.
 */
package app.page;

import android.view.View;

import app.net.HttpCallback;
import app.util.LogUtil;
import app.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priverex.profile.R;
import com.priverex.profile.activity.FullImageActivity;

public class ImproveQualityCallback extends HttpCallback {
    public final FullImageActivity activity;
    public ImproveQualityCallback(FullImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(boolean success, String body){
        // Expects user.hd_profile_pic_url_info with url, width and height. A failed request or an
        // answer without either object only hides the spinner, and the button stays for another try.
        JSONObject json = success ? JSON.parseObject(body) : null;
        JSONObject user = json == null ? null : json.getJSONObject("user");
        JSONObject hdPicInfo = user == null ? null : user.getJSONObject("hd_profile_pic_url_info");
        if (hdPicInfo == null) {
            activity.spin_kit.setVisibility(View.GONE);
            return;
        }
        String url = hdPicInfo.getString("url");
        // Saving here switches later saves to the HD picture, because SaveImagePermissionListener
        // downloads activity.profilePicUrl.
        activity.profilePicUrl = url;
        String width = hdPicInfo.getString("width");
        String height = hdPicInfo.getString("height");
        // For example, a width of 1080 and a height of 1350 display as 1080x1350.
        activity.tv_quality.setText(width + "x" + height);
        activity.loadImageBytes(url);
        activity.iv_improve_quality.setColorFilter(SpUtils.getColor(R.color.color_grey));
        activity.ll_improve_quality.setEnabled(false);
        LogUtil.logVerbose("data===" + body);
    }
}
