// Stand-in for zBarLibary's scanner settings (the camera scanner can't be had here): the title
// text and colours are shown by the stand-in QRActivity; the other settings are accepted as given.
package cn.bertsir.zbar;

import android.graphics.Color;

public class QrConfig {
    String titleText = "";
    int titleBackgroundColor = Color.DKGRAY;
    int titleTextColor = Color.WHITE;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        /**
         * Each setter from here down to setIsOnlyCenter drops its argument in this stub.
         * zBarLibary's builder instead stores each value in the QrConfig it creates.
         */
        public Builder setDesText(String text) { return this; }
        public Builder setShowDes(boolean show) { return this; }
        public Builder setShowLight(boolean show) { return this; }
        public Builder setShowTitle(boolean show) { return this; }
        public Builder setShowAlbum(boolean show) { return this; }
        public Builder setCornerColor(int color) { return this; }
        public Builder setLineColor(int color) { return this; }
        public Builder setLineSpeed(int speed) { return this; }
        public Builder setScanType(int type) { return this; }
        public Builder setScanViewType(int type) { return this; }
        public Builder setCustombarcodeformat(int format) { return this; }
        public Builder setPlaySound(boolean play) { return this; }
        public Builder setIsOnlyCenter(boolean onlyCenter) { return this; }

        public QrConfig create() {
            return config;
        }
    }
}
