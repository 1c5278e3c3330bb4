// Stand-in for NaviUtil (a navigation app can't be had here): navi hands the destination to
// whatever map app takes a geo: intent, or shows a toast when there is none; the start point,
// the app choice and the travel mode are left to that app.
package com.yusong.plugin_navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class NaviUtil {
    private final Context context;

    private NaviUtil(Context context) {
        this.context = context;
    }

    public static NaviUtil with(Context context, int app, String mode) {
        return new NaviUtil(context);
    }

    public void navi(double startLat, double startLng, String startName,
                     double endLat, double endLng, String endName, String sourceApp) {
        Uri uri = Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng
                + "(" + Uri.encode(endName != null ? endName : "") + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
