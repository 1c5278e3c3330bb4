/*
 * Error body shape that BaseFragment parses for status codes above 402.
 */
package com.zallerix.base.ui

class ErrorModel  : BaseModel(){
    var error_code = 0
    var msg:String?=null
    var request_url:String?=null
}
