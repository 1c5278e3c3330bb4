// Stand-in for EasyPay's WeChat Pay order (billing can't be had here): the fields Gson fills
// from the server's pay data; nothing reads them.
package com.tsy.sdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class WXBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
