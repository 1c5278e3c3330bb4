/*
 * Lets the user edit a nickname of at most maxWord characters and returns it to the caller with
 * result code 98 under the extra name. The WorksSizeCheckUtil listener enables the ok button while
 * the field has text and enforces the length limit in afterChange.
 */
package com.zallerix.haoke.user

import android.content.Intent
import android.text.Editable
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.NicknameBinding

class NickNameActivity : BaseActivity<NicknameBinding>() {
    val maxWord = 8 //  允许输入的最大字数
    var content: String? = null //  暂时存储非法输入时的按语原字符串
    override fun initContentView(): Int {
        return R.layout.nickname
    }

    override fun initLoad() {

    }

    override fun initview() {
        show_Hide_ModuleTitle("修改昵称")
        binding.ok.isEnabled = false
        WorksSizeCheckUtil.textChangeListener(binding.ok)
            .addAllEditText(binding.etText)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.ok.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {
                // With content = abcdefgh (8 characters), typing a ninth makes the length 9, which
                // is over 8, so a toast shows and the text is reset to abcdefgh. If content is
                // still null or empty, nothing is restored.
                if (editable!!.length > maxWord) {
                    if (!content.isNullOrEmpty()) {
                        showToast("已到达最大字数！")
                        binding.etText .setText(content)
                    }
                } else {
                    content = editable.toString()
                }
            }
        })
    }

    override fun initEvent() {
        binding.ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var name = binding.etText.text.toString()
                var names = name.length
                if (names == 0) {
                    showToast("请输入内容！")
                } else {
                    var intent: Intent? = null
                    if (name.isNotEmpty()) {
                        intent = getIntent()
                    }
                    // The intent that started this activity carries the result back, so the caller
                    // gets name together with result code 98.
                    intent!!.putExtra("name", name)
                    setResult(98,intent)
                    finishActivity(true)
                }

            }
        })
    }

}
