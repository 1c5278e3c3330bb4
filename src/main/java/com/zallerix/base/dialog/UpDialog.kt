/*
 * Builds a non-cancelable dialog that lists strings through a RecyclerView, shows optional text in
 * its version view and offers up to two buttons. The Builder gathers the adapter, the texts and
 * the click listeners through chained setters. create then inflates the layout, shows or hides
 * each part according to which values were set, ties button clicks to the stored listeners and
 * installs the view at wrap-content size. Key-down events reach a registered
 * DialogOnKeyDownListener before default Dialog handling.
 */
package com.zallerix.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallerix.base.R

import xyz.zpayh.adapter.BaseAdapter

class UpDialog(context: Context, alertDialogStyle: Int) : Dialog(context, alertDialogStyle) {

    private var dialogOnKeyDownListener: DialogOnKeyDownListener? = null

    fun setDialogOnKeyDownListener(dialogOnKeyDownListener: DialogOnKeyDownListener) {
        this.dialogOnKeyDownListener = dialogOnKeyDownListener
    }

    /**
     * The listener only observes the key and super decides the return value; the back key does not
     * cancel because create disables cancelling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        dialogOnKeyDownListener?.onKeyDownListener(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    interface DialogOnKeyDownListener {
        fun onKeyDownListener(keyCode: Int, event: KeyEvent)
    }

    class Builder(var context: Context) {
        var title: String? = null
        var adapter: BaseAdapter<String>? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        var versionname: String? = null
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * The given string is stored in versionname, which create writes into the version text
         * view.
         */
        fun setAppName(versionname: String): Builder {
            this.versionname = versionname
            return this
        }

        fun setAdapter(adapter: BaseAdapter<String>): Builder {
            this.adapter = adapter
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

        fun create(): UpDialog {
            val inflater = LayoutInflater.from(context)
            val dialog = UpDialog(context, R.style.AlertDialogStyle)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val view = inflater.inflate(R.layout.layout_up_dialog, null)

            // The list is shown only when a title was set. The title string itself is not
            // displayed and only decides visibility, and the adapter is attached as stored, which
            // is null if setAdapter was not called.
            val recyclerView = view.findViewById<RecyclerView>(R.id.title)
            if (title == null) {
                recyclerView.visibility = View.GONE
            } else {
                // A LinearLayoutManager built from the context stacks the rows vertically, and the
                // RecyclerView needs a layout manager to lay out any rows.
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
            }
            val appName = view.findViewById<TextView>(R.id.version)
            if (versionname == null) {
                appName!!.visibility = View.GONE
            } else {
                appName.text = versionname
            }

            val positiveLayout = view.findViewById<RelativeLayout>(R.id.ok)
            val positiveText = view.findViewById<TextView>(R.id.ok_text)
            // The row is hidden when the text is null or empty or when the listener is null; for
            // example, setPositiveButton("", listener) hides it.
            if (!TextUtils.isEmpty(positiveButtonText) && positiveButtonClickListener != null) {
                positiveText.text = positiveButtonText
                // The listener field is read at click time and gets this dialog with
                // BUTTON_POSITIVE; the listener decides whether to dismiss.
                positiveLayout.setOnClickListener { v -> positiveButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            } else {
                positiveLayout.visibility = View.GONE
            }

            val negativeLayout = view.findViewById<LinearLayout>(R.id.cancel)
            val negativeText = view.findViewById<TextView>(R.id.cancel_text)
            if (!TextUtils.isEmpty(negativeButtonText) && negativeButtonClickListener != null) {
                negativeText.text = negativeButtonText
                negativeLayout.setOnClickListener { v -> negativeButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
            } else {
                negativeLayout.visibility = View.GONE
            }

            // This is true only if positive text exists without its listener and no negative text
            // is set, which requires assigning the public fields directly; the negative row hidden
            // above then shows again with no click handler.
            if (positiveButtonText != null && negativeButtonText == null && positiveButtonClickListener == null) {
                negativeLayout.visibility = View.VISIBLE
            }

            // The view was inflated without a parent, so these WRAP_CONTENT params supply its
            // size.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setContentView(view, params)
            return dialog
        }
    }

}
