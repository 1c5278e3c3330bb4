package com.zallerix.base.utils;

import android.app.Activity;
import android.content.Context;

import com.zallerix.base.R;

/**
 * Screen transitions: 0 close, 1 open, 2 open from below, 3 close downwards.
 */
public final class ActivityEffectUtil {
    private static final int[][] ANIMS = {
            {R.anim.activity_close_enter, R.anim.activity_close_exit},
            {R.anim.activity_open_enter, R.anim.activity_open_exit},
            {R.anim.activity_up_enter, R.anim.activity_up_exit},
            {R.anim.activity_down_enter, R.anim.activity_down_exit},
    };

    private ActivityEffectUtil() {
    }

    /** Does nothing unless context is an Activity and type is 0..3. */
    @SuppressWarnings("deprecation")
    public static void setActivityEffect(Context context, int type) {
        if (context instanceof Activity && type >= 0 && type < ANIMS.length) {
            ((Activity) context).overridePendingTransition(ANIMS[type][0], ANIMS[type][1]);
        }
    }
}
