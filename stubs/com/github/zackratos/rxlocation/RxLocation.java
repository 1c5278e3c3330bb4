// Stand-in for RxLocation (a location service that can't be had here): locate() emits the newest
// last known location of Android's LocationManager, or an error when there is none (or it comes
// later than the timeout). The other options are accepted as given.
package com.github.zackratos.rxlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;

public class RxLocation {
    private final Context context;
    private final long timeout;

    private RxLocation(Builder builder) {
        context = builder.context;
        timeout = builder.timeout;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public Observable<AMapLocation> locate() {
        return Observable.fromCallable(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            if (best == null) throw new IllegalStateException("no known location");
            return new AMapLocation(best);
        }).timeout(timeout, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final Context context;
        private long timeout = 30000;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * These options are dropped in this stub, so they have no effect on what locate() returns.
         * RxLocation passes them on as settings for the AMap location client it runs.
         */
        public Builder mode(AMapLocationClientOption.AMapLocationMode mode) { return this; }
        public Builder cache(boolean cache) { return this; }
        public Builder onceLocationLatest(boolean latest) { return this; }
        public Builder needAddress(boolean needAddress) { return this; }
        public Builder mockEnable(boolean mockEnable) { return this; }
        public Builder wifiScan(boolean wifiScan) { return this; }

        public Builder timeout(long millis) {
            timeout = millis;
            return this;
        }

        public RxLocation build() {
            return new RxLocation(this);
        }
    }
}
