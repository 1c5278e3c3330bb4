package com.zallerix.base.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView for an HTML fragment from the server (terms, notices, offer details). With
 * wrap_content height it grows to the content, so it can sit in a scroll view.
 */
class ItemWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shows [html]; null shows an empty page.
     */
    fun SetData(html: String?) {
        loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }
}
