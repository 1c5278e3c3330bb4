/*
 * Base for data-bound fragments: onCreateView inflates the layout named by initContentView, then
 * runs initview, initEvent and initLoad in that order. Network callbacks arrive through
 * GetDataInteface. Successes go to the subclass's getData keyed by request id, and failures go to
 * ShowErrorToast, which maps status codes and server messages to toasts, EventBus posts or a wipe
 * of stored preferences. Helpers manage a reused loading dialog, a per-call confirm dialog, and
 * activity launches with transition effects.
 */
package com.zallerix.base.ui

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.AlertDialog
import com.zallerix.base.view.LoadDialog
import com.lzy.okgo.model.Response
import com.trello.rxlifecycle2.components.support.RxFragment
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import xyz.bboylin.universialtoast.UniversalToast

abstract class BaseFragment<V : ViewDataBinding> : RxFragment(), GetDataInteface {
    var rootView: View? = null
    /**
     * Assigned in onCreateView before any init hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: V
    /**
     * Loading spinner, created on the first showDialog and reused afterwards.
     */
    private var dialog: LoadDialog? = null
    /**
     * The JVM names are renamed because the property's default accessors would clash with the
     * explicit getMDialog and setMDialog below.
     */
    @get:JvmName("dialogOf") @set:JvmName("dialogTo") var mDialog: AlertDialog? = null
    fun getMDialog(): AlertDialog? = mDialog
    fun setMDialog(dialog: AlertDialog?) { mDialog = dialog }
    private var builder: AlertDialog.Builder? = null
    protected abstract fun initview()
    abstract fun initContentView(): Int
    protected abstract fun initEvent()
    protected abstract fun initLoad()
    /**
     * Hook called each time the fragment becomes hidden; it does nothing unless overridden.
     */
    open fun setData() {}
    open fun isImmersionBarEnabled():Boolean=true
    /**
     * The first call builds the dialog from activity!!, so the fragment must be attached then.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = LoadDialog(activity!!)
            dialog!!.show()
        } else dialog!!.show()
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dismissDialog() {
        if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            setData()
        }
    }
    /**
     * A new mDialog each call, so it shows this call's message and hands this call's data to onOk;
     * one still showing is dismissed first.
     */
    fun <T> getmDialog(msg: String, cancel: String, ok: String, data:T) {
        builder = AlertDialog.Builder(activity)
        synchronized(AlertDialog::class.java) {
            builder!!.setTitle(msg)
                    .setNegativeButton(cancel) { dialog, which -> onCancel(cancel) }
                    .setPositiveButton(ok) { dialog, which ->
                        onCancel(cancel)
                        onOk(ok, data)
                    }
        }
        mDialog?.dismiss()
        mDialog = builder!!.create()
        if (mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
        mDialog!!.show()
    }

    /**
     * The default only closes mDialog; subclasses override it to act on the data passed to
     * getmDialog.
     */
    open fun <T> onOk (ok: String, data: T){
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }

    fun onCancel(cancel: String) {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }
    /**
     * retainInstance keeps this fragment instance across configuration changes. The binding is
     * inflated first so that initview, initEvent and initLoad can all use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            retainInstance = true
            binding = DataBindingUtil.inflate(inflater, initContentView(), container, false)
            initview()
            initEvent()
            initLoad()
        return binding.root
    }
    fun onBackPressed(): Boolean {
        return false
    }
    fun startKotlinActivity(clz: Class<*>) {
        startActivity(Intent(activity, clz))
        ActivityEffectUtil.setActivityEffect(activity!!, 1)
    }
    /**
     * The bundle travels under the "bundle" extra key, so the target activity must read that key.
     * isMain picks effect 1, otherwise effect 2.
     */
    fun startKotlinActivity(clz: Class<*>, bundle: Bundle?, isMain: Boolean) {
        val intent = Intent(activity, clz)
        if (bundle != null) intent.putExtra("bundle", bundle) //将Bundle传递给intent
        startActivity(intent) //根据intent携带的信息跳转到目标页面
        if (isMain) ActivityEffectUtil.setActivityEffect(activity!!, 1) else ActivityEffectUtil.setActivityEffect(activity!!, 2)
    }
    fun startKotlinActivity(clz: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, clz)
        if (bundle != null) //将Bundle传递给intent
            intent.putExtra("bundle", bundle)
        startActivityForResult(intent, requestCode) //根据intent携带的信息跳转到目标页面
        ActivityEffectUtil.setActivityEffect(activity!!, 1)
    }
    fun startKotlinActivityFromBelow(clz: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, clz)
        if (bundle != null) //将Bundle传递给intent
            intent.putExtra("bundle", bundle)
        startActivityForResult(intent, requestCode) //根据intent携带的信息跳转到目标页面
        ActivityEffectUtil.setActivityEffect(activity!!, 2)
    }
    /**
     * With isMain, a Timer task runs the finish and exit effect 500 ms later. Otherwise they run
     * immediately.
     */
    fun finishActivity(isMain: Boolean) {
        if (isMain) {
            val task = object : TimerTask() {
                override fun run() {
                    activity!!.finish()
                    ActivityEffectUtil.setActivityEffect(activity!!, 0)
                }
            }
            val timer = Timer()
            timer.schedule(task, 500)
        } else {
            activity!!.finish()
            ActivityEffectUtil.setActivityEffect(activity!!, 0)
        }
    }
    /**
     * True when SPUtils holds no token or an empty one; the 401 branch of ShowErrorToast clears
     * storage, which makes this true.
     */
    val loginNeeded: Boolean get() {
        return CollectionUtils.isNullOrEmpty(SPUtils.getInstance().getString("token"))
    }
    /**
     * Receives each successful result, with did telling which request produced it.
     */
    protected abstract fun <T> getData(did: Int, data: T)
    override fun <T> OnSuccessData(did: Int, data: T) {
        getData(did, data)
    }
    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        ShowErrorToast(did, data)
    }
    /**
     * Hides the loading dialog first and acts only when a raw response exists. A 401 clears all
     * stored preferences, and with did 99 it also posts a logout message on EventBus. Other codes
     * up to 402 reserialize the body and read its "msg": did 98 posts it on EventBus, two specific
     * messages are ignored, and any other message is toasted. For example, code 400 with body
     * {"msg":"x"} and did 5 toasts "x". Codes above 402 parse the raw body as ErrorModel.
     * Exceptions, such as a body without "msg", are printed and swallowed, so no toast appears.
     */
    fun <T> ShowErrorToast(did: Int, data: Response<T>) {
        dismissDialog()
        if (!CollectionUtils.isNullOrEmpty(data.rawResponse)) {
            if (data.code() == 401) {
                SPUtils.getInstance().clear()
                if (did == 99) {
                    EventBus.getDefault().post("当前用户已退出,请重新登入")
                }
            } else {
                try {
                    if (data.code() <= 402) {
                        val model = data.body()
                        if (model != null) {
                            if (!CollectionUtils.isNullOrEmpty(model)) {
                                var string = GsonUtils.GsonString(model)
                                string = JSONObject(string).getString("msg")
                                if (did == 98) {
                                    EventBus.getDefault().post(string)
                                } else if (string == "城市编号不能为空") {
                                } else if (string == "参数错误") {
                                } else {
                                    showToast(string)
                                }
                            }
                        }
                    } else {
                        try {
                            val responseBody = data.rawResponse.body()
                            val errorModel = GsonUtils.GsonToBean(responseBody!!.string(), ErrorModel::class.java)
                            if (!CollectionUtils.isNullOrEmpty(errorModel)) {
                                showToast(errorModel!!.msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Shows a centered toast through activity!!, so the fragment must be attached.
     */
    fun showToast(msg: String?) {
        UniversalToast.makeText(activity!!, msg!!,
                0,
                0).setGravity(Gravity.CENTER, 0, 0)
                .show()
    }
}
