/*
 * List adapter that shows each user's avatar, username and full name from the public users list,
 * reusing rows through a ViewHolder kept in the view tag. Tapping a row opens FullImageActivity
 * with that user as an extra and plays a fade-in transition. The transition call casts the context
 * to Activity, so the adapter must be built with an Activity.
 */
package app.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverex.profile.R;
import com.priverex.profile.activity.FullImageActivity;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Callers fill this list directly, and the adapter never calls notifyDataSetChanged itself.
     */
    public List<InstaUser> users = new ArrayList<>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only newly inflated rows look up their child views; recycled rows take the holder from
        // the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131492948,
                    parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.avatar_back_iv);
            holder.name = convertView.findViewById(R.id.username_back_tv);
            holder.fullName = convertView.findViewById(R.id.nikname_back_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each bind because a recycled row still shows the previous
        // user.
        ImageUtil.loadUri(holder.avatar, Uri.parse(users.get(position).profile_pic_url));
        holder.name.setText(users.get(position).username);
        holder.fullName.setText(users.get(position).full_name);

        // The listener is replaced on each bind and looks up the user from the captured position
        // when the click happens.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent(context, FullImageActivity.class);
            intent.putExtra("user", users.get(position));
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_stay_in);
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView avatar;
        public TextView fullName;
        public TextView name;
    }

}
