/*
 * Lists stored profiles in a ListView. initView builds the adapter and loads the list once, and
 * later the history-update event loads it again from UserDao. Each load runs on the calling thread
 * and replaces the adapter's whole list.
 */
package com.priverex.profile.activity.search;

import android.view.View;
import android.widget.ListView;

import app.favorite.UserDao;
import app.ui.user.UserListAdapter;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseFragment;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.bean.InstaUser;

import com.priverex.profile.constant.EEventConstants;
import java.util.ArrayList;
import java.util.List;

/**
 * The profiles opened before, newest first, on the search page. Event EVT_HISTORY_UPDATE (a profile
 * opened or the history cleared) reloads the list.
 */
public class HistoryFragment extends BaseFragment {

    public ListView lv_history;
    public UserListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initView(View view) {
        lv_history = view.findViewById(R.id.lv_history);
        adapter = new UserListAdapter(getActivity());
        lv_history.setAdapter(adapter);
        loadUsers();
    }

    /**
     * A failed query (null) shows an empty list.
     */
    public void loadUsers() {
        // getUsers is queried directly on the thread that calls loadUsers.
        List<InstaUser> users = UserDao.getInstance().getUsers();
        // Replaces the adapter's list reference instead of adding to it, so a reload never
        // duplicates rows.
        adapter.users = users != null ? users : new ArrayList<InstaUser>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventInfo info) {
        // Other events are ignored. initView must have run before this event arrives, because
        // loadUsers uses the adapter.
        if (info.getId() == EEventConstants.EVT_HISTORY_UPDATE) {
            loadUsers();
        }
    }
}
