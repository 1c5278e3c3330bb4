/*
 * Builds a non-cancelable dialog that shows an optional title in its name view and closes through
 * a close image. Builder.setTitle stores the text. create then inflates the layout, hides the
 * title view when no title was set, wires the close image to dismiss and installs the view at
 * wrap-content size. Key-down events go to the DialogOnKeyDownListener field when it holds one,
 * before default handling.
 */
package com.zallerix.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zallerix.base.R
import com.zallerix.base.view.CustomTextView

class OfferDialog(context: Context, alertDialogStyle: Int) : Dialog(context, alertDialogStyle) {

    private var dialogOnKeyDownListener: DialogOnKeyDownListener? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        dialogOnKeyDownListener?.onKeyDownListener(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    interface DialogOnKeyDownListener {
        fun onKeyDownListener(keyCode: Int, event: KeyEvent)
    }

    class Builder(var context: Context) {
        var title: String? = null
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun create(): OfferDialog {
            val inflater = LayoutInflater.from(context)
            val dialog = OfferDialog(context, R.style.AlertDialogStyle)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val view = inflater.inflate(R.layout.offer_dialog, null)

            val titleV = view.findViewById<CustomTextView>(R.id.name)
            if (title == null) {
                titleV.visibility = View.GONE
            } else {
                titleV.text = title
            }
            val closeImg = view.findViewById<ImageView>(R.id.close)
            // With cancelling turned off above, this image is the layout's own way to close the
            // dialog.
            closeImg.setOnClickListener {
                dialog.dismiss()
            }

            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setContentView(view, params)
            return dialog
        }
    }
}
