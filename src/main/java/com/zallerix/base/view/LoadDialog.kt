package com.zallerix.base.view

import android.app.Dialog
import android.content.Context
import com.zallerix.base.R

/**
 * Modal loading spinner shown while a request runs; the screen dismisses it when the reply
 * arrives. Outside taps do not close it, Back does.
 */
class LoadDialog(context: Context) : Dialog(context, R.style.AlertDialogStyle) {
    init {
        setContentView(R.layout.base_load_dialog)
        setCanceledOnTouchOutside(false)
    }
}
