/*
 * Builds its window, keypad and callbacks in init. Key taps edit the PasswordEditText, whose
 * full-length callback is passed on to the listener, and the close and forgot links dismiss the
 * sheet. A listener set later still receives these, since each callback reads the listener field
 * when it fires.
 */
package com.zallerix.haoke.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.zallerix.haoke.R

/**
 * Bottom sheet asking for the six-digit pay password on its own number pad. The listener gets the
 * password once six digits are in, or the tap on "forgot password".
 */
class PayDialog(activity: Activity) : Dialog(activity) {

    interface PasswordListener {
        fun fullPwd(content: String)
        fun forgetPwdClick(passWordEditText: PasswordEditText?)
    }

    val passWordEditText: PasswordEditText
    private var listener: PasswordListener? = null

    init {
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity).inflate(R.layout.pay_password_dialog, null)
        setContentView(view)
        window?.let {
            // A transparent window background lets the layout's own shape show, and the sheet
            // spans the full width at the bottom.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setWindowAnimations(R.style.AnimUp)
        }
        passWordEditText = view.findViewById<PasswordEditText>(R.id.pay_password)!!
        passWordEditText.setOnPasswordFullListener(object : PasswordEditText.PasswordFullListener {
            override fun passwordFull(content: String) {
                listener?.fullPwd(content)
            }
        })
        view.findViewById<TextView>(R.id.pay_close)!!.setOnClickListener {
            passWordEditText.clearEditText()
            dismiss()
        }
        // Unlike close, this path leaves the entered digits in place and hands the field to the
        // listener after dismissing.
        view.findViewById<TextView>(R.id.pay_forget)!!.setOnClickListener {
            dismiss()
            listener?.forgetPwdClick(passWordEditText)
        }
        // Keys 1-9, then an empty key, 0 and delete.
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除")
        val pad = view.findViewById<LinearLayout>(R.id.pay_keypad)!!
        for (row in 0 until 4) {
            val line = LinearLayout(context)
            // Takes the keys three per row: row 3 gets subList(9, 12), which holds the empty key,
            // 0 and delete.
            for (key in keys.subList(row * 3, row * 3 + 3)) {
                // Inflated against line for its layout params but not attached, so the addView
                // below adds it once.
                val button = LayoutInflater.from(context).inflate(R.layout.pay_password_key, line, false) as TextView
                button.text = key
                when (key) {
                    "" -> button.isEnabled = false
                    "删除" -> button.setOnClickListener { passWordEditText.deleteLastPassword() }
                    else -> button.setOnClickListener { passWordEditText.addPassword(key) }
                }
                line.addView(button)
            }
            pad.addView(line)
        }
    }

    fun setPasswordListener(listener: PasswordListener) {
        this.listener = listener
    }
}
