/*
 * Builds a configurable dialog from public fields that the nested Builder fills in before the
 * dialog is shown. initView reads those fields to show or hide the title, message, custom view,
 * item list and buttons, then applies margin, scroll, style and close-icon tweaks. onStart later
 * sets the window's gravity, width, dim and background. Button and list clicks go to the listeners
 * or fall back to dismiss(), which closes only when the dialog is cancelable. forceDismiss always
 * closes and then notifies dismissListener.
 */
package com.priverex.profile.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityUtil;
import app.util.SpUtils;

import com.priverex.profile.R;
import com.priverex.profile.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_END;

public class CustomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Values for style; any value other than STYLE_GUIDE is treated as the common style.
     */
    public static final int STYLE_COMMON = 0;
    public static final int STYLE_GUIDE = 1;
    public TextView titleView, messageView, positiveButton, negativeButton;
    public ViewGroup contentContainer, messageContainer, buttonContainer, dialogContainer;
    public View customView, topDivider, bottomDivider;
    /**
     * Layout resource for the custom content; 0 means none. A View set in customView takes
     * precedence over this id.
     */
    public int customViewId;
    public RecyclerView recyclerView;
    public Context context;
    public String titleText, messageText, positiveText, negativeText;
    /**
     * 0 means unset: the common style keeps the layout's colour, and the guide style substitutes
     * primary_color_dark.
     */
    public int positiveButtonColor;
    public List<InDialogListItem> recyclerItems;
    public OnItemClick itemClickListener;
    public OnDialogClickListener positiveListener;
    public OnDialogClickListener negativeListener;
    public OnDismissListener dismissListener = null;
    public OnContentViewCreateListener contentViewCreateListener = null;
    /**
     * Gravity.NO_GRAVITY makes onStart leave the window untouched. The guide style forces this
     * back to CENTER in initView.
     */
    public int gravity = Gravity.CENTER;
    /**
     * When false, both the framework cancel and the overridden dismiss() are blocked, so only
     * forceDismiss can close the dialog.
     */
    public boolean cancelable = true;
    public int buttonContainerVisibility = View.VISIBLE;
    /**
     * Pixel margin for all four sides of dialogContainer; -1 means unset, and 0 or more is
     * applied.
     */
    public int margin = -1;
    /**
     * 0 keeps whatever max-lines limit the layout defines.
     */
    public int titleMaxLines;
    /**
     * Makes the message area take the leftover height (weight 1, height 0) instead of wrapping its
     * content.
     */
    public boolean scrollSupport;
    public boolean showCloseIcon;
    public int style = STYLE_COMMON;

    @Override
    public int getLayoutId() {
        // The chosen layout must contain every id looked up in initView, or the later calls on
        // those views fail.
        if (style == STYLE_GUIDE) {
            return R.layout.dialog_custom_v2;
        } else {
            return R.layout.dialog_custom;
        }
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_message);

        positiveButton = view.findViewById(R.id.dialog_btn_ok);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.dialog_btn_cancel);
        negativeButton.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler);
        contentContainer = view.findViewById(R.id.group_content);
        messageContainer = view.findViewById(R.id.group_message);
        buttonContainer = view.findViewById(R.id.btn_container);
        dialogContainer = view.findViewById(R.id.lay_dialog);
        topDivider = view.findViewById(R.id.view_top_divider);
        bottomDivider = view.findViewById(R.id.view_bottom_divider);

        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (titleMaxLines != 0) {
            titleView.setMaxLines(titleMaxLines);
        }

        // A message hides the list here, but a non-empty recyclerItems later re-shows the list and
        // hides the whole message container.
        if (!TextUtils.isEmpty(messageText)) {
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageText);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Custom content replaces the message area. When any custom view is given, the message
        // container is hidden even if message text was set.
        if (customView == null && customViewId == 0) {
            contentContainer.setVisibility(View.GONE);
            messageContainer.setVisibility(View.VISIBLE);
        } else {
            // Inflated with the activity context and no parent; the width and height come from the
            // params passed to addView below.
            if (customView == null && customViewId != 0)
                customView = View.inflate(activity, customViewId, null);
            contentContainer.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.GONE);
            // customView must not already have a parent, because addView throws
            // IllegalStateException for a view attached elsewhere.
            contentContainer.addView(customView, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            contentContainer.setClipChildren(false);
        }

        // A button without text is hidden, so a dialog with neither text set shows no buttons but
        // still keeps the container.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            if (positiveButtonColor != 0) positiveButton.setTextColor(positiveButtonColor);
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        // A non-empty item list wins over the message. For example, with both a message and three
        // items set, only the list shows.
        if (recyclerItems != null && recyclerItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.GONE);
            DialogRecyclerAdapter adapter = new DialogRecyclerAdapter(activity, recyclerItems, itemClickListener, this);
            recyclerView.setAdapter(adapter);
            // This layout manager swallows an IndexOutOfBoundsException thrown while laying out
            // children, so that pass ends early instead of propagating the exception.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            });
        }

        // Runs after the content views are filled in, but before the margin, cancel, scroll and
        // style changes below.
        if (contentViewCreateListener != null) {
            contentViewCreateListener.onContentViewCreate(this, contentView);
        }

        // The cast requires the layout to give dialogContainer FrameLayout params. For example,
        // setMargin(24) puts 24 px on every side.
        if (margin > -1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogContainer.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
        }

        // Only the false case is forwarded; the field itself also gates dismiss().
        if (!cancelable) {
            setCancelable(false);
        }

        // The params type assumes messageContainer sits in a LinearLayout.
        if (scrollSupport) {
            messageContainer.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
        }

        // The guide style overrides earlier settings: it forces centre gravity, replaces any
        // setMargin value with side-only margins (top and bottom 0), and always applies the
        // scroll-style weight to the message area.
        if (style == STYLE_GUIDE) {
            Resources resources = activity.getResources();
            int dialogSideMargin = resources.getDimensionPixelOffset(R.dimen.margin_dialog_side);
            gravity = Gravity.CENTER;

            //Have to set margin for sides
            ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.setMargins(dialogSideMargin, 0, dialogSideMargin, 0);
                dialogContainer.setLayoutParams(params);
            }

            //messageContainer
            messageContainer.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
            messageContainer.setPadding(0, 0, 0, 0);

            //Button Container
            int paddingXLarge = resources.getDimensionPixelOffset(R.dimen.margin_x_large);
            buttonContainer.setPadding(paddingXLarge, paddingXLarge, paddingXLarge, paddingXLarge);

            //Close Icon
            if (showCloseIcon) {
                addCloseIcon();
            }

            //Button
            positiveButtonColor = positiveButtonColor == 0 ? SpUtils.getColor(R.color.primary_color_dark) : positiveButtonColor;
            styleButton(positiveButton, R.drawable.dw_btn_filled, positiveButtonColor);
            styleButton(negativeButton, R.drawable.dw_btn_outline, SpUtils.getColor(R.color.primary_color));

            //Hide dividers
            if (topDivider != null) topDivider.setVisibility(View.GONE);
            if (bottomDivider != null) bottomDivider.setVisibility(View.GONE);
            if (buttonContainer != null) {
                buttonContainer.getLayoutParams().height = WRAP_CONTENT;
                buttonContainer.requestLayout();
            }
        }

        // The close icon is added exactly once: inside the guide branch for that style, and here
        // for all others.
        if (showCloseIcon && style != STYLE_GUIDE) {
            addCloseIcon();
        }

        // Applied last, so the Builder's visibility wins over the guide-style height change above.
        buttonContainer.setVisibility(buttonContainerVisibility);
    }

    /**
     * Adds an end-aligned close button to contentContainer. It is visible only when that container
     * is shown, which happens when a custom view was given. The click calls forceDismiss, so it
     * closes the dialog even when it is not cancelable.
     */
    public final void addCloseIcon() {
        ImageView imageView = new ImageView(activity);
        Resources resources = activity.getResources();
        int size = resources.getDimensionPixelOffset(R.dimen.icon_touch_size);
        int padding = resources.getDimensionPixelOffset(R.dimen.icon_default_padding);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_END);
        imageView.setLayoutParams(layoutParams);

        imageView.setImageResource(R.drawable.ic_close_dark);
        imageView.setPadding(padding, padding, padding, padding);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceDismiss();
            }
        });

        contentContainer.addView(imageView);
    }

    /**
     * A no-op for non-cancelable dialogs. Default button clicks and list clicks go through this,
     * so they do not close such a dialog.
     */
    @Override
    public void dismiss() {
        if (cancelable) {
            forceDismiss();
        }
    }

    /**
     * Bypasses the cancelable check. dismissListener is called after the base class has dismissed.
     */
    public void forceDismiss() {
        super.dismiss();
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // A supplied listener replaces the default handling entirely, so it must close the dialog
        // itself if it needs to.
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                } else {
                    dismiss();
                }
                break;

            case R.id.dialog_btn_cancel:
                if (negativeListener != null) {
                    negativeListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            default:
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // No gravity skips all window setup: width, dim and the transparent background.
        if (gravity != Gravity.NO_GRAVITY) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = gravity;

            // Caps the width at the max dialog width. For example, with a max of 1200 a 1080-wide
            // screen gets MATCH_PARENT, and a 2000-wide screen gets 1200.
            if (ActivityUtil.getScreenWidth() < ActivityUtil.getMaxDialogWidth()) {
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                wlp.width = ActivityUtil.getMaxDialogWidth();
            }

            // Dims the content behind the dialog to about 40%.
            wlp.dimAmount = 0.39999998F;
            window.setAttributes(wlp);
            // Only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Needs the context set by the Builder; its class name becomes the tag passed to the base
     * show.
     */
    public void show() {
        show(context, context.getClass().getName());
    }

    /**
     * Applies the guide-style look. The background, text size (pixels from size_xmedium), colour,
     * caps and ellipsis are always set. Margins, height, centring and horizontal padding are
     * applied only when the button's params support margins.
     */
    public final void styleButton(TextView button, int drawableRes, int textColor) {
        Resources resources = activity.getResources();
        int defaultMargin = resources.getDimensionPixelOffset(R.dimen.margin_x_large);
        int defaultHeight = resources.getDimensionPixelOffset(R.dimen.height_button);
        int defaultTextSize = resources.getDimensionPixelOffset(R.dimen.size_xmedium);

        button.setBackgroundResource(drawableRes);
        button.setTextSize(COMPLEX_UNIT_PX, defaultTextSize);
        button.setTextColor(textColor);
        button.setAllCaps(true);
        button.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            layoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            layoutParams.height = defaultHeight;
            button.setLayoutParams(layoutParams);
            button.setGravity(Gravity.CENTER);
            button.setPadding(defaultMargin, 0, defaultMargin, 0);
        }
    }

    /**
     * Inner class, so it can call the outer dialog's dismiss() directly as well as through its
     * dialog field.
     */
    public class DialogRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        public final List<InDialogListItem> items;
        public final OnItemClick listener;
        public final Context context;
        public final CustomDialog dialog;

        public DialogRecyclerAdapter(Context context, List<InDialogListItem> items, OnItemClick listener, CustomDialog dialog) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
            this.listener = listener;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The view tag holds the bound position. With a listener and a tag, the item is reported
         * and then the cancelable-gated dismiss() runs. Otherwise the dialog is just dismissed.
         */
        @Override
        public void onClick(View view) {
            Object data = view.getTag();
            if (listener != null && data != null) {
                int position = (int) data;
                listener.onItemClick(items.get(position));
                dismiss();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                // An item counts as selected when its selectId equals its own position. For
                // example, the item at index 2 shows the check only if its selectId is 2.
                boolean isSelected = items.get(position).getSelectId() == position;
                String displayStr = items.get(position).getDisplayStr();

                if (isSelected) {
                    viewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.primary_icon_text_color));
                    viewHolder.iconView.setImageResource(R.drawable.ic_check_indicator_green);
                } else {
                    viewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_text_color));
                    viewHolder.iconView.setImageDrawable(null);
                }
                viewHolder.titleText.setText(displayStr);

                // The tag is reset on every bind, so a recycled row reports its current position
                // when clicked.
                viewHolder.itemView.setOnClickListener(this);
                viewHolder.itemView.setTag(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns null when the adapter was built without a context.
            final Context context = this.context;
            if (context != null) {
                return new MyViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false));
            }
            return null;
        }
    }

    /**
     * Keeps its own itemView field alongside the one inherited from ViewHolder, both set to the
     * same view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView iconView;
        public final View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = itemView.findViewById(R.id.item_title);
            iconView = itemView.findViewById(R.id.item_icon);
        }

    }

    public interface OnItemClick {
        void onItemClick(InDialogListItem item);
    }

    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnContentViewCreateListener {
        void onContentViewCreate(CustomDialog dialog, View contentView);
    }

    /**
     * Each setter writes straight into one CustomDialog instance and returns this. create()
     * returns that same instance, so setters called after create() still take effect until
     * initView runs.
     */
    public static class Builder {
        public final CustomDialog dialog = new CustomDialog();

        public Builder(Context context) {
            dialog.context = context;
        }

        public Builder setPositiveButton(String text, OnDialogClickListener listener) {
            dialog.positiveListener = listener;
            dialog.positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            dialog.positiveButtonColor = color;
            return this;
        }

        public Builder setNegativeButton(String text, OnDialogClickListener listener) {
            dialog.negativeListener = listener;
            dialog.negativeText = text;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        /**
         * Resource ids are resolved to strings at call time through SpUtils.getResString.
         */
        public Builder setTitle(int title) {
            setTitle(SpUtils.getResString(title));
            return this;
        }

        public Builder setTitleMaxLines(int titleMaxLines) {
            dialog.titleMaxLines = titleMaxLines;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.messageText = message;
            return this;
        }

        public Builder setMessage(int message) {
            setMessage(SpUtils.getResString(message));
            return this;
        }

        /**
         * If setView(View) is also called, that View is used and this id is ignored.
         */
        public Builder setView(int customView) {
            dialog.customViewId = customView;
            return this;
        }

        public Builder setPositiveButton(int id, OnDialogClickListener listener) {
            setPositiveButton(SpUtils.getResString(id), listener);
            return this;
        }

        public Builder setNegativeButton(int id, OnDialogClickListener listener) {
            setNegativeButton(SpUtils.getResString(id), listener);
            return this;
        }

        public Builder setRecyclerData(List<InDialogListItem> items, OnItemClick itemListener) {
            dialog.recyclerItems = items;
            dialog.itemClickListener = itemListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            dialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setContentViewCreateListener(OnContentViewCreateListener contentViewCreateListener) {
            dialog.contentViewCreateListener = contentViewCreateListener;
            return this;
        }

        /**
         * Pass Gravity.NO_GRAVITY to skip all window setup in onStart; the guide style resets this
         * to CENTER.
         */
        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /**
         * Takes View.VISIBLE, View.INVISIBLE or View.GONE, which is applied to the button
         * container at the end of initView.
         */
        public Builder setButtonContainerVisible(int visibility) {
            dialog.buttonContainerVisibility = visibility;
            return this;
        }

        /**
         * Value in pixels; any value of 0 or more replaces the layout's margins on all four sides.
         */
        public Builder setMargin(int margin) {
            dialog.margin = margin;
            return this;
        }

        public Builder setViewScrollSupport() {
            dialog.scrollSupport = true;
            return this;
        }

        public Builder setView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setCloseIcon() {
            dialog.showCloseIcon = true;
            return this;
        }

        public Builder setCustomStyle(int style) {
            dialog.style = style;
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
