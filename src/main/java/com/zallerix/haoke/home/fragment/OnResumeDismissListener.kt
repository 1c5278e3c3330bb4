/*
 * Dialog button listener that only dismisses the dialog, whichever button index is clicked.
 */
package com.zallerix.haoke.home.fragment

import android.content.DialogInterface

object OnResumeDismissListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
