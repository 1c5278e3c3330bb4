// Stand-in for AMap's geocoding service (its server can't be reached here): a reverse geocode answers
// on the main thread with 1000 and the query's own point as the address line, as no map data names streets.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    /** The coordinate system of AMap's own maps. */
    public static final String AMAP = "amap";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener to = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String line = query.getPoint().getLatitude() + "," + query.getPoint().getLongitude();
                if (to != null) to.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(line)), 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
