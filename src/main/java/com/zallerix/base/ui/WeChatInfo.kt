package com.zallerix.base.ui

/**
 * The WeChat user info reply (sns/userinfo), posted on the EventBus after a WeChat login.
 * sex arrives as a number; Gson reads it into the String.
 */
class WeChatInfo : BaseModel() {
    var openid: String = ""
    var unionid: String = ""
    var nickname: String = ""
    var headimgurl: String = ""
    var sex: String = ""
}
