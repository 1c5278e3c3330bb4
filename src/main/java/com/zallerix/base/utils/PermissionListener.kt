/*
 * Collects Android Manifest permission name strings under shorter aliases in a companion object,
 * so callers reach them through the interface name; the interface declares no methods.
 */
package com.zallerix.base.utils

import android.Manifest

interface PermissionListener {
    companion object {
        val INTERNET = Manifest.permission.INTERNET
        val CAMERA = Manifest.permission.CAMERA
        val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        val CONTACTS = Manifest.permission.READ_CONTACTS
        val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO
        /**
         * WRITE_SETTINGS is a special permission granted from system settings, not through the
         * normal runtime request dialog.
         */
        val WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS
        val WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val READ = Manifest.permission.READ_EXTERNAL_STORAGE
        val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
        val SMS = Manifest.permission.SEND_SMS
        val PHONE = Manifest.permission.CALL_PHONE
    }

}
