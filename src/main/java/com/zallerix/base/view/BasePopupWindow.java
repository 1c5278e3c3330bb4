package com.zallerix.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background: subclasses give the whole view, the panel that
 * slides up from the bottom when shown, and the view whose tap closes the popup. The view is
 * built in the constructor, so subclasses can use mPopupView right after construction.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Activity mContext;
    protected View mPopupView;
    private final View mAnimaView;

    public BasePopupWindow(Activity context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        mPopupView = getPopupView();
        setContentView(mPopupView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        mAnimaView = getAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Taps on the panel itself must not reach the dismiss view behind it.
        if (mAnimaView != null && mAnimaView != dismissView) {
            mAnimaView.setClickable(true);
        }
    }

    /** The whole popup view, usually {@code getPopupViewById(R.layout.x)}. */
    public abstract View getPopupView();

    /** The panel that slides in. */
    public abstract View getAnimaView();

    /** The view whose tap dismisses the popup (usually the dimmed root). */
    public abstract View getClickToDismissView();

    public View getPopupViewById(@LayoutRes int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public void showPopupWindow() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (mAnimaView != null) {
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(300);
            mAnimaView.startAnimation(slide);
        }
    }
}
