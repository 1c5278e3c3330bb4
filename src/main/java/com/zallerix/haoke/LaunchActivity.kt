/*
 * Launch screen with its title bar hidden that asks for location, phone, contacts, audio, storage,
 * camera and internet permissions through Acp. Only when the listener reports every permission
 * granted does it open MainActivity and close itself; otherwise it shows a toast listing the
 * denied ones and stays.
 */
package com.zallerix.haoke

import android.view.View

import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.PermissionListener
import com.zallerix.haoke.databinding.LaunchBinding
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions

class LaunchActivity : BaseActivity<LaunchBinding>() {
    override fun initview() {
        relTitleBar.visibility = View.GONE
        Acp.getInstance(this).request(AcpOptions.Builder().setPermissions(PermissionListener.ACCESS_COARSE_LOCATION,
                PermissionListener.ACCESS_FINE_LOCATION,
                PermissionListener.INTERNET,
                PermissionListener.READ_PHONE_STATE,
                PermissionListener.CONTACTS,
                PermissionListener.PHONE,
                PermissionListener.RECORD_AUDIO,
                PermissionListener.INTERNET,
                PermissionListener.READ,
                PermissionListener.WRITE,
                PermissionListener.CAMERA).build(), acp)
    }

    /**
     * A property initializer runs when the activity is constructed, so the listener already exists
     * when initview passes it to request.
     */
    val acp = object : AcpListener {
        override fun onDenied(permissions: MutableList<String>) {
            showToast("被拒绝的权限: " + permissions.toString());
        }

        override fun onGranted() {
            startKotlinActivity(MainActivity::class.java)
            finishActivity(true)
        }

    }

    override fun initContentView(): Int {
        return R.layout.launch
    }


    override fun initEvent() {

    }

    override fun initLoad() {

    }
}
