package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

/**
 * One phone contact: display name and number.
 */
class ContactBean(var title: String, var phoneNum: String) : BaseModel()
