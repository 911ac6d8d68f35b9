/*
 * Lets the user type an account name or paste a profile link, then lists matching accounts from
 * the Instagram web search endpoint. A search can start from the search button, the keyboard's
 * search action or a login-success event, and all three go through searchUser. searchUser checks
 * for text and a saved login flag, sends a GET request with the saved cookie, and gives the parsed
 * users to the list adapter. When the flag is missing, searchUser posts an event that onEvent
 * answers with a login dialog. The list is visible only while the field holds text.
 */
package com.priverex.profile.activity.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.AppContext;
import app.lib.http.HttpManager;
import app.lib.http.HttpRequest;
import app.net.HttpCallback;
import app.util.SpUtils;

import app.favorite.UserDao;
import app.ui.user.UserListAdapter;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.priverex.profile.R;
import com.priverex.profile.activity.ins.dialog.LoginDialog;
import com.priverex.profile.analyze.AnalyticsUtil;
import com.priverex.profile.base.BaseFragment;
import com.priverex.profile.bean.EventInfo;
import com.priverex.profile.bean.InstaUser;
import com.priverex.profile.constant.EEventConstants;
import com.priverex.profile.utils.EventUtil;
import com.priverex.profile.widget.XToast;
import com.priverex.profile.widget.dialog.CustomDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment {

    /**
     * A new one is created on event EVT_REQUIRE_LOGIN when none is showing. While one is showing, a
     * later EVT_REQUIRE_LOGIN shows no new dialog.
     */
    public LoginDialog loginDialog = null;
    @Bind(R.id.et_url)
    public EditText et_url;
    @Bind(R.id.listview)
    public ListView listview;
    /**
     * Created in initView. Each successful search replaces its users field with a new list rather
     * than adding to it.
     */
    public UserListAdapter userAdapter;

    @OnClick(R.id.search)
    public void onClick(View v) {
        // Only the search view is bound to this handler, so the id check passes for every bound
        // click. The text is searched even when empty, and searchUser turns empty text into a hint
        // toast.
        if (v.getId() == R.id.search) {
            searchUser(et_url.getText().toString());

        }
    }

    /**
     * On confirm, deletes every record in the UserDao store and posts EVT_HISTORY_UPDATE. Cancel
     * only closes the dialog.
     */
    public void showLogoutConfirm() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle(R.string.settings_logout_title).setPositiveButton(
                R.string.logout_ok,
                new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        UserDao.getInstance().deleteAll();
                        EventUtil.post(EEventConstants.EVT_HISTORY_UPDATE);
                    }
                }).setNegativeButton(R.string.common_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onEvent(EventInfo event) {
        // EVT_LOGIN_SUCCESS repeats the search with whatever the field holds now. EVT_REQUIRE_LOGIN is
        // the event searchUser posts when the login flag is unset.
        switch (event.getId()) {
            case EEventConstants.EVT_LOGIN_SUCCESS:
                searchUser(et_url.getText().toString());
                break;
            case EEventConstants.EVT_REQUIRE_LOGIN:
                if (loginDialog == null || !loginDialog.isAdded()) {
                    loginDialog = new LoginDialog();
                    loginDialog.setLoginListener(new LoginDialog.LoginListener() {
                    });
                    loginDialog.show(getFragmentManager(), "LoginDialog");
                }

                break;
            case EEventConstants.EVT_DOWNLOAD_SUCCESS:
                EventUtil.post(EEventConstants.EVT_RATE_STAR);
                AnalyticsUtil.logEvent("download_success");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView(View view) {
        // The listener returns false in every case, so the field's own handling of the action
        // still runs after the search.
        et_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUser(et_url.getText().toString());
                }
                return false;
            }
        });
        et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty treats null and zero length alike. Clearing the field hides
                // the results list and the first typed character shows it again, but the list
                // contents stay as they were.
                if (!TextUtils.isEmpty(editable)) {
                    listview.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.GONE);
                }
            }
        });
        // The adapter has to exist before any result arrives, because onResult writes into it
        // directly.
        userAdapter = new UserListAdapter(getContext());
        listview.setAdapter(userAdapter);
    }


    /**
     * 分析用户输得的信息,可以获得有效的id
     */
    public final void searchUser(String text) {
        // Empty text only shows a hint toast. No login check or request follows.
        if (TextUtils.isEmpty(text)) {
            XToast.showToast(R.string.search_user_tip);
            return;
        }
        // Without the saved login flag no request is made. Event EVT_REQUIRE_LOGIN is posted instead.
        if(!SpUtils.getPrefBoolean("instagram_login_success")){
            EventUtil.post(EEventConstants.EVT_REQUIRE_LOGIN);
            return;
        }
        try {
            // The keyboard is hidden through the application context's input service before the
            // request starts.
            if (et_url != null) {
                InputMethodManager imm = (InputMethodManager) AppContext.getInstance().context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(et_url.getWindowToken(), 0);
                }
            }
            try {
                if (text.indexOf("instagram.com/") > 0 && text.indexOf("?igshid") > 0) {
                    text = text.substring(text.indexOf("instagram.com/") + 14, text.indexOf("?igshid"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showProgress();
            // The query is URL-encoded as UTF-8. rank_token is 0. followed by the current time in
            // milliseconds, so each request carries a different token.
            String url =
                    "https://www.instagram.com/web/search/topsearch/?context=blended&query=" + URLEncoder.encode(text, "utf-8") +
                            "&rank_token=0." + System.currentTimeMillis() + "&include_reel=false";
            Map<String, String> headers = new HashMap<>();
            // Sends the cookie string saved under instagram_cookie, together with a fixed
            // mobile-app User-Agent.
            headers.put("cookie",   SpUtils.getPrefString("instagram_cookie"));
            headers.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599)");
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.headers = headers;
            request.callback = new HttpCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    // The progress indicator is closed before parsing, so it goes away even when
                    // the request failed or the body cannot be parsed; a failed one keeps the list.
                    hideProgress();
                    if (!success) {
                        return;
                    }
                    // The body is read as an object whose users array holds wrappers, each with a
                    // nested user object. The listed fields are copied into an InstaUser in array
                    // order, and pk is read as a long.
                    com.alibaba.fastjson.JSONArray arr = JSON.parseObject(result).getJSONArray("users");
                    List<InstaUser> users = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        com.alibaba.fastjson.JSONObject ob = arr.getJSONObject(i).getJSONObject("user");
                        InstaUser instaUser = new InstaUser();
                        instaUser.username = ob.getString("username");
                        instaUser.full_name = ob.getString("full_name");
                        instaUser.profile_pic_url = ob.getString("profile_pic_url");
                        instaUser.profile_pic_id = ob.getString("profile_pic_id");
                        instaUser.is_verified = ob.getBoolean("is_verified");
                        instaUser.is_private = ob.getBoolean("is_private");
                        instaUser.pk = ob.getLong("pk");
                        users.add(instaUser);
                    }
                    // The whole list is replaced and notifyDataSetChanged redraws it. A search
                    // with no matches leaves an empty list.
                    userAdapter.users = users;
                    userAdapter.notifyDataSetChanged();

                }
            };
            // This is a plain GET with no tag, params or body. The result comes back only through
            // the callback above.
            request.post = false;
            request.tag = null;
            request.params = null;
            request.body = null;
            HttpManager.getInstance().execute(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
