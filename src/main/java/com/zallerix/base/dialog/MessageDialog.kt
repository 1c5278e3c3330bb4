/*
 * Builds a non-cancelable styled dialog that shows an optional title and up to two buttons, and
 * lets a caller watch key presses. The Builder collects the title, button labels and click
 * listeners through chained setters. create then inflates the layout, hides each part whose data
 * is missing, wires clicks to the stored listeners and installs the view as content. The dialog it
 * returns passes each key-down to a registered DialogOnKeyDownListener before the default Dialog
 * handling runs.
 */
package com.zallerix.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallerix.base.R
import com.zallerix.base.view.CustomTextView

import xyz.zpayh.adapter.BaseAdapter

class MessageDialog(context: Context, alertDialogStyle: Int) : Dialog(context, alertDialogStyle) {

    private var dialogOnKeyDownListener: DialogOnKeyDownListener? = null

    fun setDialogOnKeyDownListener(dialogOnKeyDownListener: DialogOnKeyDownListener) {
        this.dialogOnKeyDownListener = dialogOnKeyDownListener
    }

    /**
     * The listener only observes the key. The return value still comes from super, so default
     * handling is kept, and because create turns cancelling off, the back key does not close the
     * dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        dialogOnKeyDownListener?.onKeyDownListener(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    interface DialogOnKeyDownListener {
        fun onKeyDownListener(keyCode: Int, event: KeyEvent)
    }

    /**
     * Every field stays null until its setter runs, and create reads the fields only at that
     * moment, so all setters must be called before create.
     */
    class Builder(var context: Context) {

        var title: String? = null
        var adapter: BaseAdapter<String>? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setPositiveButton(positiveButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        fun create(): MessageDialog {
            val inflater = LayoutInflater.from(context)
            val dialog = MessageDialog(context, R.style.AlertDialogStyle)
            // Neither an outside touch nor the back key can close the dialog, so closing is left
            // to code, such as a button listener calling dismiss.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // The view is inflated without a parent, so the root's own layout parameters are
            // dropped; the WRAP_CONTENT params passed to setContentView below take their place.
            val view = inflater.inflate(R.layout.layout_message_dialog, null)

            val titleV = view.findViewById<CustomTextView>(R.id.title)
            if (title == null) {
                titleV.visibility = View.GONE
            } else {
                titleV.text = title
            }

            val positiveLayout = view.findViewById<RelativeLayout>(R.id.ok)
            val positiveText = view.findViewById<TextView>(R.id.ok_text)
            // TextUtils.isEmpty is true for null and for an empty string, so the button shows only
            // when it has non-empty text and a listener; for example, setPositiveButton("",
            // listener) hides this row.
            if (!TextUtils.isEmpty(positiveButtonText) && positiveButtonClickListener != null) {
                positiveText.text = positiveButtonText
                // The listener field is read when the click happens, not when create runs, and it
                // receives this dialog together with BUTTON_POSITIVE.
                positiveLayout.setOnClickListener { v -> positiveButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            } else {
                positiveLayout.visibility = View.GONE
            }

            val negativeLayout = view.findViewById<RelativeLayout>(R.id.cancel)
            val negativeText = view.findViewById<TextView>(R.id.cancel_text)
            if (!TextUtils.isEmpty(negativeButtonText) && negativeButtonClickListener != null) {
                negativeText.text = negativeButtonText
                negativeLayout.setOnClickListener { v -> negativeButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
            } else {
                negativeLayout.visibility = View.GONE
            }

            // This holds when positive text exists but its listener is null and no negative text
            // is set, which setPositiveButton alone cannot produce because it stores both; the
            // negative row hidden above is then shown again with no click listener attached.
            if (positiveButtonText != null && negativeButtonText == null && positiveButtonClickListener == null) {
                negativeLayout.visibility = View.VISIBLE
            }

            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setContentView(view, params)
            return dialog
        }
    }

}
