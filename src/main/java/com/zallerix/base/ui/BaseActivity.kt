/*
 * Base activity that hosts every subclass screen inside a shared title-bar layout and routes
 * network results to it. onCreate builds the frame, looks up the title-bar views, registers with
 * AppManager, inflates the subclass layout into the body container, then calls the abstract
 * initview, initEvent and initLoad in that order. Network callbacks from GetDataInteface reach
 * getData on success and ShowErrorToast on failure, which reads status codes and the body's "msg"
 * field. A single lazily created LoadDialog and a replaceable AlertDialog are shared across calls,
 * and onDestroy cancels this activity's OkGo requests.
 */
package com.zallerix.base.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.internal.LinkedTreeMap
import com.gyf.barlibrary.ImmersionBar
import com.zallerix.base.R
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.AppManager
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.AlertDialog
import com.zallerix.base.view.LoadDialog
import com.jakewharton.rxbinding.widget.RxTextView
import com.lzy.okgo.OkGo
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import xyz.bboylin.universialtoast.UniversalToast

abstract class BaseActivity<V : ViewDataBinding> : RxAppCompatActivity(), GetDataInteface {
    /**
     * The JvmName on this getter, and on those of view and appManager, renames the generated
     * getter so the explicit getBinding(), getView() and getAppManager() functions can coexist
     * without a JVM signature clash.
     */
    @get:JvmName("viewBinding") lateinit var binding: V
        protected set
    fun getBinding(): V = binding
    lateinit var body: FrameLayout
    var mDialog: AlertDialog? = null
    lateinit var left_icon_title: ImageView
    lateinit var left_relative_layout: RelativeLayout
    lateinit var right_title: TextView
    lateinit var right_relative_layout: RelativeLayout
    @get:JvmName("titleView") lateinit var view: View
    fun getView(): View = view
    @get:JvmName("activityManager") var appManager: AppManager? = null
    fun getAppManager(): AppManager? = appManager
    private var dialog: LoadDialog? = null
    private var builder: AlertDialog.Builder? = null
    protected var mImmersionBar: ImmersionBar? = null

    /**
     * @return 自定义变量是否有效
     */
    protected val isImmersionBarEnabled: Boolean
        get() = true
    /**
     * Reads the "token" preference on each access and returns CollectionUtils.isNullOrEmpty of it;
     * the 401 branch of ShowErrorToast clears that preference.
     */
    val loginNeeded: Boolean
        get() {
            val token = SPUtils.getInstance().getString("token")
            return CollectionUtils.isNullOrEmpty(token)
        }

    lateinit var titlehome: RelativeLayout
    lateinit var relTitleBar: RelativeLayout
    private var name: TextView? = null
    lateinit var title_right_image_view: ImageView
    abstract fun initContentView(): Int
    protected abstract fun initLoad()
    protected abstract fun initview()
    protected abstract fun initEvent()
    /**
     * Creates the LoadDialog once and reuses the same instance on later calls, so repeated calls
     * never stack several loading dialogs.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = LoadDialog(this)
            dialog!!.show()
        } else {
            dialog!!.show()
        }
    }

    /**
     * Does nothing if showDialog was never called, since dialog is still null.
     */
    fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) dialog!!.dismiss()
        }
    }

    /**
     * The negative button runs onCancel, the positive one onOk.
     */
    fun <T> getmDialog(msg: String, cancel: String, ok: String, data: T) {
        // A new builder and dialog are made on each call and replace mDialog, so onOk and onCancel
        // dismiss only the most recent dialog; data is passed through unchanged to onOk.
        builder = AlertDialog.Builder(this)
        synchronized(AlertDialog::class.java) {
            builder!!.setTitle(msg)
                    .setNegativeButton(cancel, DialogInterface.OnClickListener { di, i -> onCancel(cancel) })
                    .setPositiveButton(ok, DialogInterface.OnClickListener { dialog, which ->
                        onOk(ok, data)
                    })
        }
        mDialog = builder!!.create()
        if (mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
        mDialog!!.show()
    }

    open fun <T> onOk(ok: String, data: T) {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }

    open fun onCancel(cancel: String) {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout must be set before any findViewById below, and body must be found before
        // initViewDataBinding inflates into it.
        setContentView(R.layout.activity_base)
        relTitleBar = findViewById(R.id.relTitleBar)
        titlehome = findViewById(R.id.titlehome)
        left_icon_title = findViewById(R.id.left_icon_title)
        left_relative_layout = findViewById(R.id.left_relative_layout)
        name = findViewById(R.id.middle_text)
        body = findViewById(R.id.body)
        title_right_image_view = findViewById(R.id.title_right_image_view)
        right_title = findViewById(R.id.title_right_text)
        right_relative_layout = findViewById(R.id.right_relative_layout)
        view = findViewById(R.id.view)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //将共同点 的方法进行实现
        initImmersionBar()
        setLeftButton(true)
        appManager = AppManager.getAppManager()
        appManager!!.addActivity(this)
        // Binding is created before initview so subclasses can use binding there; initLoad runs
        // last, after views and listeners are ready.
        initViewDataBinding()
        initview()
        initEvent()
        initLoad()
    }

    fun setLeftButton(enabled: Boolean) {
        if (enabled) {
            // When enabled is false the existing listener is left as it is rather than removed.
            left_relative_layout.setOnClickListener(View.OnClickListener { finishActivity(true) })
        }
    }

    protected fun initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar!!.statusBarDarkFont(true, 0.2f)
                .titleBar(relTitleBar)
                //解决软键盘与底部输入框冲突问题
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init()
    }

    // Inflates the subclass layout into the body container
    private fun initViewDataBinding() {
        // attachToParent is true, so the subclass layout becomes a child of body under the shared
        // title bar.
        binding = DataBindingUtil.inflate(layoutInflater, initContentView(), body, true)
    }

    protected fun show_Hide_ModuleTitle(title: String) {
        // Sets the middle title text; name is assigned in onCreate, so calling this earlier throws
        // on the null assertion.
        RxTextView.text(name!!).call(title)
    }

    fun startKotlinActivity(clz: Class<*>) {
        val intent = Intent(this, clz)
        startActivity(intent)
        ActivityEffectUtil.setActivityEffect(this, 1)
    }

    /**
     * isMain picks transition 1 when true, 2 when false.
     */
    fun startKotlinActivity(clz: Class<*>, bundle: Bundle?, isMain: Boolean) {
        val intent = Intent(this, clz)
        if (bundle != null)
            // The bundle travels as a single extra under the key "bundle", in this overload and
            // the requestCode one.
            intent.putExtra("bundle", bundle)
        startActivity(intent)
        if (isMain) {
            ActivityEffectUtil.setActivityEffect(this, 1)
        } else {
            ActivityEffectUtil.setActivityEffect(this, 2)
        }
    }

    fun startKotlinActivity(clz: Class<*>, bundle: Bundle?, requestCode: Int) {
        // Reuses this activity's own Intent and only changes its target class, so any extras it
        // already carries go along to the started activity.
        val intent = getIntent()
        intent.setClass(this, clz)
        if (bundle != null)
            intent.putExtra("bundle", bundle)
        startActivityForResult(intent, requestCode)
        ActivityEffectUtil.setActivityEffect(this, 1)
    }

    /**
     * isMain picks transition 0 when true, 3 when false.
     */
    fun finishActivity(isMain: Boolean) {
        // appManager is assigned in onCreate, so this must not be called before onCreate.
        finish()
        appManager!!.removeActivity(this)
        if (isMain) {
            ActivityEffectUtil.setActivityEffect(this, 0)
        } else {
            ActivityEffectUtil.setActivityEffect(this, 3)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN checks the keyboard; the focused view is captured before normal
        // dispatch can move focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            /*隐藏键盘*/
            val v: View? = getCurrentFocus()
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v!!.getWindowToken(), 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing in the
        // view tree consumes them.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-window bounds.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Bounds are strict: with left 100, top 200, width 300 and height 50, a touch at x
            // 250, y 220 keeps the keyboard, while one at x 100 on the edge hides it.
            if (event.x > left && event.x < right
                    && event.y > top && event.y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                return true
            }
        }
        return false
    }

    fun showToast(msg: String?) {
        // msg is asserted non-null, so passing null throws.
        UniversalToast.makeText(this, msg!!, 0, 0)
                .setGravity(Gravity.CENTER, 0, 0)
                .show()
    }


    override fun <T : Any> OnSuccessData(did: Int, data: T) {
        // Subclasses receive successful results by overriding getData; the default body ignores
        // them.
        getData(did, data)
    }

    open fun getData(did: Int, data: Any) {}

    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        ShowErrorToast(did, data)
    }

    fun <T> ShowErrorToast(did: Int, data: Response<T>) {
        dismissDialog()
        val exception = data.exception
        // The exception checks only write log lines; host and connection failures are skipped, and
        // processing continues either way.
        if (!(exception is UnknownHostException || exception is ConnectException)) {
            if (exception is SocketTimeoutException) {
                KLog.d("网络请求超时")
            } else if (exception is HttpException) {
                KLog.d("网络端响应码404或者505了，请联系服务器开发人员")
            } else if (exception is StorageException) {
                KLog.d("SD卡不存在或者没有权限")
            } else if (exception is IllegalStateException) {
                KLog.d(exception.message)
            }
        }
        // Without a body there is no message to read, so no toast is shown and code 401 is not
        // handled.
        if (CollectionUtils.isNullOrEmpty(data.body())) return
        if (data.code() == 401) {
            // This clears every stored preference, including the token that loginNeeded reads.
            SPUtils.getInstance().clear()
            showToast("当前用户已退出,请重新登入")
            // Request id 99 additionally broadcasts the logout message over EventBus.
            if (did == 99) {
                EventBus.getDefault().post("当前用户已退出,请重新登入")
            }
        } else if (data.code() == 402) {
            try {
                @Suppress("UNCHECKED_CAST")
                val map = data.body() as LinkedTreeMap<String, Any>
                if (CollectionUtils.isNullOrEmpty(map)) return
                val jsonStr = GsonUtils.GsonString(map)
                val json = JSONObject(jsonStr)
                val msg = json.getString("msg")
                // For id 99 the message goes only to EventBus, and two specific messages are
                // suppressed instead of toasted.
                if (did == 99) {
                    EventBus.getDefault().post(msg)
                } else if (msg == "城市编号不能为空") {
                    return
                } else if (msg == "参数错误") {
                    return
                } else {
                    showToast(msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // optString is used here, so a body lacking "msg" does not throw.
                val json = JSONObject(GsonUtils.GsonString(data.body()))
                showToast(json.optString("msg"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every OkGo request tagged with this activity instance.
        OkGo.getInstance().cancelTag(this)
        // Also removes this activity from AppManager and applies transition 0, calling finish
        // again even though the activity is already being destroyed.
        finishActivity(true)
    }
}
