/*
 * Shows the phone's contacts in a list and hands the tapped contact's number back to the screen
 * that opened it. initview creates the ContactInfoService and sets up the RecyclerView. initLoad
 * fills the adapter from that service, or shows the empty view instead. initEvent's click handler
 * puts the number in the result. The shared service field is dereferenced with !! in initLoad, so
 * initview must have run before it.
 */
package com.zallerix.haoke.wo

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.ContactsBinding
import com.zallerix.haoke.home.fragment.model.ContactBean
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class ContactsListActivity:BaseActivity<ContactsBinding>() {
    var service: ContactInfoService? = null
    /**
     * Every row uses contacts_item, and convert writes the contact's title and phone number into
     * it; bind adds nothing.
     */
    var contactsAdapter: BaseAdapter<ContactBean> = object : BaseAdapter<ContactBean>() {
        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.contacts_item
        }


        override fun convert(holder: BaseViewHolder?, data: ContactBean?, index: Int) {
            holder!!.setText(R.id.contact_title, data!!.title)
                    .setText(R.id.contact_phone_num, data.phoneNum)
        }

    }

    override fun initview() {
        show_Hide_ModuleTitle("手机联系人")
        // The null check keeps one service per activity instance even if initview runs again.
        if ( service== null) {
            service = ContactInfoService(this@ContactsListActivity)
        }
        binding.contactsRv.layoutManager = LinearLayoutManager(this)
        val myDividerItemDecoration = MyDividerItemDecoration(this, 2, 1, this.resources.getColor(R.color.bg_light))
        binding.contactsRv.addItemDecoration(myDividerItemDecoration)
    }


    override fun initLoad() {
        val contactList = service!!.getContactList()
        // With an empty list the adapter is never attached to the RecyclerView; only the empty
        // view is shown.
        if (contactList.isNotEmpty()) {
            contactsAdapter.setData(contactList)
            binding.contactsRv.adapter =contactsAdapter
            binding.contactsRv.visibility = View.VISIBLE
            binding.empty.visibility = View.GONE
        } else {
            binding.contactsRv.visibility = View.GONE
            binding.empty.visibility = View.VISIBLE
        }
    }
    override fun initEvent() {
        contactsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // The clicked index comes from the listener, and the !! throws if the adapter
                // holds nothing at that position.
                val contactBean = contactsAdapter.getData(i)!!//获取点击的这一项
                val phoneNum = contactBean.phoneNum
                // The activity's own launching intent is reused as the result data, so the caller
                // gets back its original extras plus "phone", under result code 99.
                intent.putExtra("phone", phoneNum)
                setResult(99, intent)
                finishActivity(true)
            }
        })

    }



    override fun initContentView(): Int {
        return R.layout.contacts
    }
}
