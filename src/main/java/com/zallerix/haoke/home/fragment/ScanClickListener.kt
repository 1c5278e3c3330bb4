/*
 * Handles the scan button. Users who need to log in are sent to LoginActivity. If the location
 * service is off, a toast is shown and nothing is scanned. Otherwise the QR scanner is configured
 * and launched. The fragment is kept in an internal field so that ScanResultCallback can reach its
 * coordinates and ZxingCode after a scan. ActivityEffectUtil is set to 1 before scanning and reset
 * to 0 by the callback on success.
 */
package com.zallerix.haoke.home.fragment

import android.graphics.Color
import android.view.View
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.NotificationUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.user.LoginActivity

class ScanClickListener internal constructor(internal val fragment: HomeFragment) : View.OnClickListener {


    /**
     * The scanner opens only when loginNeeded is false; when it is true, LoginActivity starts instead
     * with request code 99.
     */
    override fun onClick(view: View?) {
        if (!fragment.loginNeeded) {
            // Location must be enabled because a successful scan passes the fragment's longitude
            // and latitude along with the code.
            if (NotificationUtils.isLocServiceEnable(fragment.activity!!)) {
                val config = QrConfig.Builder()  //构造者模式配置
                    .setDesText("(识别二维码)")        //扫描框中文字
                    .setShowDes(false)                  //显示扫描框中文字
                    .setShowLight(true)                 //显示灯光按钮
                    .setShowTitle(true)                 //显示顶部标题栏
                    .setShowAlbum(true)                 //显示从相册获取
                    .setCornerColor(Color.WHITE)        //设置扫描框颜色
                    .setLineColor(Color.WHITE)          //设置扫描线颜色
                    .setLineSpeed(3000)                 //设置扫描线速度
                    .setScanType(3)    //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                    .setScanViewType(1)  //设置扫描器类型（条形码或二维码）
                    .setCustombarcodeformat(25)  //设置自定义码制
                    .setPlaySound(true)                 //是否扫描成功后bi~的声音
                    .setIsOnlyCenter(true)              //是否只识别框中内容(默认为全屏识别)
                    .setTitleText("扫描二维码")          //设置Tilte文字
                    .setTitleBackgroudColor(fragment.resources.getColor(R.color.select_beijing))       //设置标题栏背景颜色
                    .setTitleTextColor(Color.WHITE)      //设置Title文字颜色
                    .create()
                ActivityEffectUtil.setActivityEffect(fragment.activity!!, 1)
                // The callback receives this listener rather than the fragment and reaches the
                // fragment through it.
                QrManager.getInstance().init(config).startScan(
                    fragment.activity,
                    ScanResultCallback(this)
                )
            } else {
                fragment.showToast("当前定位权限被关闭,请开启后重新定位,方能使用此功能")
            }
        } else {
            fragment.startKotlinActivity(LoginActivity::class.java, null, 99)
        }
    }

}
