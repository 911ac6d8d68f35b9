/*
 * Dialog built from the dialog_login layout. Its login button starts LoginActivity from the
 * hosting activity and then closes the dialog.
 */
package com.priverex.profile.activity.ins.dialog;

import android.content.Intent;
import android.view.View;

import com.priverex.profile.R;
import com.priverex.profile.activity.LoginActivity;
import com.priverex.profile.base.BaseDialog;

/**
 * Asks the user to log in before searching; its button opens LoginActivity and closes the dialog.
 */
public class LoginDialog extends BaseDialog {

    public LoginListener loginListener;

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before dismiss, while the host activity is still
                // reachable.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dismiss();
            }
        });
    }

    public interface LoginListener {
    }
}
