/*
 * Shows a web page in a WebView and gives its script a small bridge into the app. The link comes
 * from the intent's "bundle" extra. Each request carries a user agent naming the app version,
 * Android release, network type and locale. The WebViewClient records each page's URL on the
 * bridge, so getToken hands the stored token only to pages on the API's host, and it copies
 * nonempty page titles into the title bar. The page can open the address selector through the
 * bridge; the confirm listener set in initEvent reads the picked region and calls a page script,
 * which relies on initview having created the dialog first.
 */
package com.zallerix.haoke

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zallerix.base.dialog.AddressDialog
import com.zallerix.base.dialog.AddressSelectorDialog
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.ui.RegionJson
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.AppUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.HomeWebBinding
import com.zallerix.haoke.user.LoginActivity

import java.util.Locale

class HomeWebViewActivity : BaseActivity<HomeWebBinding>() {
    /**
     * Created in initview and given to the bridge, so the page's citySelect and the confirm
     * listener in initEvent act on the same dialog.
     */
    var addressSelectorDialog: AddressSelectorDialog? = null

    lateinit var locale: Locale
    /**
     * Values returned by getNetworkState, which end up in the user agent's nettype field.
     */
    val NETWORK_NONE = "error"
    val NETWORK_WIFI = "wifi"
    val NETWORK_2G = "2G"
    val NETWORK_3G = "3G"
    val NETWORK_4G = "4G"
    /**
     * Language and country joined by a dash, e.g. "en-US"; a locale with no country gives "en-".
     */
    var lang: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun initview() {

        addressSelectorDialog = AddressSelectorDialog(this);


        locale = Locale.getDefault()
        // The launching intent must carry a "bundle" extra with a "link" string; without the
        // bundle this line throws.
        val bundle = intent.getBundleExtra("bundle")
        val urls = bundle.getString("link")
        if (this.locale != null)
            lang = locale.language + "-" + locale.country
        val settings = binding.web.settings
        val networkstate = getNetworkState(this)
        val sysVersion = Build.VERSION.RELEASE
        val currentVision = AppUtils.getAppVersionName()
        // Network state is read once here, so the user agent keeps the value from when the page
        // opened; e.g. version 1.2 on Android 9 over Wi-Fi in en-US ends in "/1.2 Android/9
        // nettype/wifi language/en-US".
        if (sysVersion != null) {
            settings.userAgentString = "haoke+/" + currentVision +
                    " Android/" + sysVersion +
                    " nettype/" + networkstate +
                    " language/" + lang
        }
        settings.javaScriptEnabled = true;
        settings.setBuiltInZoomControls(true) //启动内置的缩放插件
        settings.setAppCacheEnabled(false)

        binding.web.webChromeClient = WebChromeClient()

        binding.web.loadUrl(urls)
        val bridge = MJavascriptInterface(this, addressSelectorDialog!!)
        binding.web.addJavascriptInterface(bridge, "android")
        binding.web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updating the URL at every page start, including redirects and followed links,
                // keeps getToken judging the page now shown rather than the first link.
                bridge.pageUrl = url
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val title = view!!.title
                // Pages with an empty title leave the previous title in place.
                if (!TextUtils.isEmpty(title)) {
                    show_Hide_ModuleTitle(title)
                }
            }
        };
        binding.web.setLayerType(View.LAYER_TYPE_SOFTWARE, Paint());
    }

    override fun initEvent() {
        // Both title-bar buttons only step back in the WebView's history; neither closes the
        // activity.
        binding.left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.web.goBack()
            }

        })
        binding.right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.web.goBack()
            }

        })
        addressSelectorDialog!!.setOnAddressChangedListener(object : AddressDialog.OnAddressChangedListener {
            override fun onConfirmed(datas: MutableList<RegionJson>?, currentProvinceName: String?, currentCityName: String?, currentDistrictName: String?) {
                // The three wheel indices walk the region tree: selections 2, 0, 3 pick
                // datas[2].children[0].children[3]; an index outside a list throws.
                val province = datas!![addressSelectorDialog!!.getmViewProvince().selected]
                val city = province.children[addressSelectorDialog!!.getmViewCity().selected]
                val areaId = city.children[addressSelectorDialog!!.getmViewDistrict().selected].id
                val js = "javascript:window.getHtmlContent()"
                // evaluateJavascript runs the page's getHtmlContent asynchronously and passes its
                // result to the callback as a JSON-encoded string.
                binding.web.evaluateJavascript(js, ValueCallback<String> { html ->

                })
                // The dialog closes at once, without waiting for the script's result.
                addressSelectorDialog!!.dismiss()
            }

            override fun onCanceled() {
                addressSelectorDialog!!.dismiss()
            }

        })
    }

    /**
     * Checks run in this order: no active or available network gives "error"; Wi-Fi connected or
     * connecting wins even when mobile data is also up; otherwise the mobile type maps to a
     * generation, e.g. NETWORK_TYPE_LTE gives "4G".
     */
    @SuppressLint("MissingPermission")
    fun getNetworkState(context: Context): String {
        // 得到连接管理器对象
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getActiveNetworkInfo()
        if (networkInfo != null && networkInfo.isAvailable()) {
            val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifiInfo != null && wifiInfo.getState() != null) {
                if (wifiInfo.getState() === NetworkInfo.State.CONNECTED || wifiInfo.getState() === NetworkInfo.State.CONNECTING) {
                    // WiFi网络
                    return NETWORK_WIFI
                }
            }

            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            when (telephonyManager.getNetworkType()) {

                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN
                    ->
                    // 2G网络
                    return NETWORK_2G

                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B
                , TelephonyManager.NETWORK_TYPE_EHRPD
                , TelephonyManager.NETWORK_TYPE_HSPAP
                    ->
                    // 3G网络
                    return NETWORK_3G

                TelephonyManager.NETWORK_TYPE_LTE
                    ->
                    // 4G网络
                    return NETWORK_4G

                else
                ->
                    return ""
            }

        } else {
            // 网络断开连接
            return NETWORK_NONE
        }
    }


    override fun initContentView(): Int {
        return R.layout.home_web

    }

    override fun initLoad() {

    }

    /**
     * WebView calls these methods on a background thread rather than the main thread. The context
     * must be an Activity, because citySelect casts it to post work to the UI thread.
     */
    class MJavascriptInterface(mcontext: Context, maddressSelectorDialog: AddressSelectorDialog) {

        var context: Context = mcontext
        var addressSelectorDialog: AddressSelectorDialog = maddressSelectorDialog
        // The page shown now, set on the main thread as each page starts; the bridge is called on another thread.
        @Volatile var pageUrl: String? = null

        @JavascriptInterface
        fun getToken(): String {
            var token = SPUtils.getInstance().getString("token")
            // Only the app's own pages, on the API's host, get the login token.
            if (TextUtils.isEmpty(token) || Uri.parse(pageUrl.orEmpty()).host != Uri.parse(ApiUrl.login).host) {
                token = ""
            }
            return token
        }

        @JavascriptInterface
        fun GoToLoginActivity() {
            // Page script can send the user to login; LoginActivity opens on top of this screen,
            // then transition effect 1 is applied.
            context.startActivity(Intent(context, LoginActivity::class.java))
            ActivityEffectUtil.setActivityEffect(context, 1);
        }

        @JavascriptInterface
        fun citySelect() {
            KLog.v("跳转")
            (context as Activity).runOnUiThread { addressSelectorDialog.show() }
        }
    }
}
