/*
 * Lets a pull-to-refresh gesture on LoginActivity reload the login web page; LoginWebViewClient
 * stops the spinner once loading ends.
 */
package app.page;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverex.profile.activity.LoginActivity;

public class LoginRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LoginActivity activity;
    public LoginRefreshListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
