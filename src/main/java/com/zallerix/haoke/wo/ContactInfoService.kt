package com.zallerix.haoke.wo

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.zallerix.haoke.home.fragment.model.ContactBean

/**
 * Reads the phone numbers of the device contacts (needs READ_CONTACTS).
 */
class ContactInfoService(private val context: Context) {

    /** Name and number of every contact phone entry, sorted by name; empty without permission. */
    fun getContactList(): List<ContactBean> {
        val list = ArrayList<ContactBean>()
        try {
            context.contentResolver.query(
                Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER),
                null, null, Phone.SORT_KEY_PRIMARY
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Numbers are stored as typed ("138 0013-8000"); keep the digits and a leading +.
                    val number = (cursor.getString(1) ?: "").replace(Regex("[^0-9+]"), "")
                    list.add(ContactBean(cursor.getString(0) ?: number, number))
                }
            }
        } catch (e: SecurityException) {
            // READ_CONTACTS refused: the screen shows its empty view.
        }
        return list
    }
}
