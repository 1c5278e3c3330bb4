// Stand-in for AMap location (a service that can't be had here): the location mode the app names.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }
}
