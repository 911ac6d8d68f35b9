/*
 * Base for popup windows. The constructor builds the content view through a subclass hook, binds
 * ButterKnife views, sizes the popup to wrap its content, lets the subclass initialise it, and
 * then measures it. When dimBackground is set and the context is an Activity, show dims that
 * activity's window and dismiss restores it.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * 基类 弹出窗口
 */
public abstract class BasePopupWindow extends PopupWindow {

    public static final float ALPHA_BG = 0.7f;
    public Context context;
    public boolean dimBackground = false;

    public BasePopupWindow(Context context) {
        // Uses a default animation style resource.
        this(context, 2131755213);
    }

    public BasePopupWindow(Context context, int animationStyle) {
        super(context);
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(animationStyle);

        // These subclass hooks run from the superclass constructor, so subclass fields declared
        // with initialisers have not been assigned yet when getContentView and initView are
        // called.
        View layout = getContentView(context);
        ButterKnife.bind(this, layout);
        setContentView(layout);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initView(getContentView());

        // Measuring with UNSPECIFIED records the content's natural size, so getMeasuredWidth and
        // getMeasuredHeight are usable before the popup is shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
    }

    public abstract View getContentView(Context context);

    public abstract void initView(View layout);

    /**
     * Does nothing for a null or finishing activity. An alpha of exactly 1 clears the dim flag,
     * and any other value sets it.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        if (context != null && !context.isFinishing()) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            if (bgAlpha == 1) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            context.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Views are unbound after dismissal; full alpha is restored under the same conditions that
        // show used to dim.
        ButterKnife.unbind(this);
        if (dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, 1f);
        }
    }

    /**
     * This only dims the background; it does not display the popup itself.
     */
    public void show() {
        if (dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, ALPHA_BG);
        }
    }
}
