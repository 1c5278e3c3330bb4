/*
 * Builds every endpoint address of the shop API once, when the class loads, by appending a fixed
 * path to one base address read from a system property. The app id and secret also come from
 * system properties, each with a fallback. The fields are plain static strings that callers read
 * directly. The getters near the end return the same values.
 */
package com.zallerix.haoke.api;

/**
 * Addresses of the shop API. All are built on one base address, the system property
 * haoke.api.url (default http://127.0.0.1:8765/); the WeChat ids come from haoke.wx.appid and
 * haoke.wx.secret. The stand-in server (stubs/apiserver) routes by these same constants.
 */
public class ApiUrl {

    /**
     * BASE is declared before the endpoints. Their initializers use it by its simple name, which
     * Java allows only after the declaration.
     */
    private static final String BASE = base();

    /**
     * The property is read once, when the class loads, so a value set later is not seen.
     */
    public static String APP_ID = System.getProperty("haoke.wx.appid", "wx-app-id-placeholder");
    public static String APP_SERECET = System.getProperty("haoke.wx.secret", "wx-app-secret-placeholder");

    // account
    public static String login = BASE + "user/login";
    public static String appLogin = BASE + "user/applogin";
    public static String checkMobile = BASE + "user/checkmobile";
    public static String bindAuth = BASE + "user/bindauth";
    public static String registered = BASE + "user/register";
    /**
     * putPass and rePassword share the user/password prefix and differ only by the reset segment.
     */
    public static String putPass = BASE + "user/password/reset";
    public static String rePassword = BASE + "user/password";
    public static String setPayPassword = BASE + "user/paypassword";
    public static String putmobile = BASE + "user/mobile";
    public static String usergetInfo = BASE + "user/info";
    public static String editinfo = BASE + "user/edit";
    public static String getlevel = BASE + "user/levels";
    public static String loginLog = BASE + "user/loginlog";
    public static String myuuid = BASE + "user/uuid";
    public static String userflow = BASE + "user/flow";
    public static String getIntegral = BASE + "user/integral";
    public static String getPaymentCode = BASE + "user/paycode";
    public static String getTemporaryToken = BASE + "sms/token";
    public static String getsmscode = BASE + "sms/code";
    public static String onevVerification = BASE + "sms/verify";
    public static String upload = BASE + "file/upload";
    public static String uploads = BASE + "file/uploads";

    // places, shops
    public static String getCityName = BASE + "city/locate";
    public static String getCityToDistrict = BASE + "city/districts";
    public static String pagelist = BASE + "banner/list";
    public static String categoryAll = BASE + "category/all";
    public static String mallpagelist = BASE + "mall/list";
    public static String mallilike = BASE + "mall/guess";
    public static String mallgetMall = BASE + "mall/detail";
    public static String clickzan = BASE + "mall/zan";
    public static String createFavorite = BASE + "favorite/create";
    public static String pagefavorite = BASE + "favorite/list";
    public static String delFavorite = BASE + "favorite/delete";
    public static String commentpageList = BASE + "comment/list";
    public static String createcomment = BASE + "comment/create";
    public static String getscancode = BASE + "scan/code";
    /**
     * config, protocol and feedback sit directly under the base, with no group segment.
     */
    public static String getconfig = BASE + "config";
    public static String getprotocol = BASE + "protocol";
    public static String createfeedback = BASE + "feedback";

    // coupons
    public static String couponpagelist = BASE + "coupon/list";
    public static String couponclaim = BASE + "coupon/claim";
    public static String couponitempageList = BASE + "coupon/my";
    public static String couponItemdel = BASE + "coupon/delete";

    // bills and payment
    public static String orderconfirm = BASE + "order/confirm";
    public static String ordercreate = BASE + "order/create";
    public static String myOrder = BASE + "order/my";
    public static String payunifiedpayment = BASE + "pay/unified";

    // member cards
    public static String cardpagelist = BASE + "card/list";
    public static String cardgetCard = BASE + "card/detail";
    public static String cardclaim = BASE + "card/claim";
    /**
     * The card/my paths nest under card, so a member's own cards share a prefix with the card
     * catalogue.
     */
    public static String cardmypageList = BASE + "card/my/list";
    public static String cardmyCaedItem = BASE + "card/my/detail";
    public static String delMyCard = BASE + "card/my/delete";
    public static String cardgoodslist = BASE + "card/goods";
    public static String cardrecharge = BASE + "card/recharge";
    public static String confirmcard = BASE + "card/order/confirm";
    public static String createCardOrder = BASE + "card/order/create";

    // messages, notices
    public static String noticepageList = BASE + "message/list";
    public static String noticegetDetails = BASE + "message/detail";
    public static String confirmcardlock = BASE + "message/cardchange";
    public static String noticelst = BASE + "notice/list";
    public static String getDetails = BASE + "notice/detail";

    // phone top-up
    public static String phonerechargelist = BASE + "topup/items";
    /**
     * orderCreate differs from ordercreate only by letter case. This one is the top-up order path,
     * and ordercreate is the bill order path.
     */
    public static String orderCreate = BASE + "topup/order";
    public static String orderList = BASE + "topup/orders";

    // getter forms, read by some callers
    public static String getCategoryAll() { return categoryAll; }
    public static String getMallpagelist() { return mallpagelist; }
    public static String getCouponclaim() { return couponclaim; }
    public static String getCommentpageList() { return commentpageList; }
    public static String getCardgetCard() { return cardgetCard; }
    public static String getCardpagelist() { return cardpagelist; }

    private static String base() {
        // System.getProperty returns the default only when the property is not set.
        String url = System.getProperty("haoke.api.url", "http://127.0.0.1:8765/");
        // A slash is appended when missing so that the paths join correctly. Example: a base
        // ending in api becomes api/, so login becomes api/user/login instead of apiuser/login.
        return url.endsWith("/") ? url : url + "/";
    }
}
