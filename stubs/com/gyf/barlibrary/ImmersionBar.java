// Working replacement for ImmersionBar 2.x (com.gyf.barlibrary; not served by any registry here),
// written from the app's calls: init() lays the activity under a transparent status bar (dark icons
// when asked; where the system cannot draw dark icons, a black bar at the given alpha instead), pads the
// title bar by the status bar's height, and with keyboardEnable lifts the content above the soft keyboard.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private boolean darkFont;
    private float statusAlpha;
    private View titleBar;
    private boolean keyboardEnable;
    private boolean kitkatNavigationBar = true;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.statusAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** On Android 4.4 only: whether the navigation bar is made translucent too. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        kitkatNavigationBar = enable;
        return this;
    }

    public void init() {
        int statusHeight = statusBarHeight();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int color = Color.TRANSPARENT;
            if (darkFont && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (darkFont) {
                color = Color.argb((int) (statusAlpha * 255), 0, 0, 0);
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (kitkatNavigationBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else {
            statusHeight = 0;
        }
        if (titleBar != null && statusHeight > 0) {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusHeight;
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (keyboardEnable && keyboardListener == null) {
            // The window keeps its size; the padding below makes room for the keyboard.
            window.setSoftInputMode((window.getAttributes().softInputMode
                    & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            final View content = activity.findViewById(android.R.id.content);
            final int bottom = content.getPaddingBottom();
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The part of the window the keyboard covers becomes bottom padding of the content.
                    Rect visible = new Rect();
                    window.getDecorView().getWindowVisibleDisplayFrame(visible);
                    int covered = window.getDecorView().getHeight() - visible.bottom;
                    int padding = bottom + (covered > window.getDecorView().getHeight() / 5 ? covered : 0);
                    if (content.getPaddingBottom() != padding) {
                        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                                content.getPaddingRight(), padding);
                    }
                }
            };
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    public void destroy() {
        if (keyboardListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
