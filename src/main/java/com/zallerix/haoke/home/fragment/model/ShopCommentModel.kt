package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ShopCommentModel : BaseModel() {
    /**
    avatar	S	用户头像
    nickname	S	用户名 -也就是昵称字段
    content	S	评价内容
    album	S	评价图片  list
    create_time	S	创建时间
     * */

    var content: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var create_time: String? = ""
    /**
     * Stays null, not empty, when no images are set; check before iterating.
     */
    var album: List<String>? = null

}
