/*
 * Sets up the whole app at process start: utilities, logging, the SQLite database, Stetho
 * debugging, an early X5 web core load and the cloud push service. City and county lists are read
 * from their database tables; when a table has no rows, the matching bundled JSON asset is parsed
 * on a worker thread and written back, so the next launch reads from the database. Other screens
 * reach this state through the companion instance. setMainActivity must run before
 * getMainActivity, and pushService is assigned before initCloudChannel dereferences it.
 */
package com.zallerix.haoke

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi

import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.facebook.stetho.Stetho
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.zallerix.base.ui.BaseApplication
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.FileUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.Utils
import com.zallerix.haoke.database.LouSQLite
import com.zallerix.haoke.database.MyCallBack
import com.zallerix.haoke.home.fragment.model.CityModel
import com.zallerix.haoke.shop.AdvanceLoadX5Service
import com.lzh.easythread.Callback
import com.lzh.easythread.EasyThread
import com.tencent.smtt.sdk.QbSdk

import okhttp3.OkHttpClient

import org.json.JSONArray

class App : BaseApplication() {
    /**
     * On a first launch this starts as an empty list that the worker thread fills later, so code
     * reading it right after onCreate may see it empty or partly filled.
     */
    var allCities: ArrayList<CityModel>? = null
    var allCountys: ArrayList<CityModel>? = null

    /**
     * Each seeding branch builds a new pool and stores it here, so after both run this refers only
     * to the county pool.
     */
    internal var executor: EasyThread? = null
    /**
     * Stays null until setMainActivity is called.
     */
    private var mainActivity: MainActivity? = null
    var city_name = ""
    var isshow = true
    var city_id = 0
    var category_name: String? = null

    companion object {
        /**
         * JvmName renames the property getter so its JVM signature does not clash with the
         * explicit getInstance() below. The cast works only after onCreate has stored this in
         * BaseApplication.instance.
         */
        @get:JvmName("appInstance") val instance: App
            get() = BaseApplication.instance as App
        fun getInstance(): App = instance
    }

    @RequiresApi(android.os.Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        // Stored before anything else runs, so code reached from the later init calls can already
        // use App.instance.
        BaseApplication.instance = this
        Utils.init(this)
        preinitX5WebCore()
        startService(Intent(this, AdvanceLoadX5Service::class.java))
        KLog.init(true)
        LouSQLite.getInstance(this, MyCallBack())
        Stetho.initializeWithDefaults(this)
        val okHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(StethoInterceptor())
            .build()
        val citys =
            LouSQLite.query<CityModel>(
                MyCallBack.TABLE_NAME_CITY,
                "select * from " + MyCallBack.TABLE_NAME_CITY,
                null
            )
        allCities = ArrayList()
        // A table with zero rows means it has never been seeded.
        if (citys.size <= 0) {

            // The try covers only building and submitting the task. Exceptions thrown inside run
            // happen later on the worker thread, outside this catch.
            try {
                // A fixed pool of two threads at maximum priority.
                executor =
                    EasyThread.Builder.fixed(2).priority(Thread.MAX_PRIORITY).name("thread name")
                        .build()
                executor!!.name(
                    "city"
                )
                    .callback(ThreadCallback())
                    .execute(object : Runnable {
                        override fun run() {
                            // 从assets读取城市列表并写入数据库
                            val text = FileUtils.readAssetsFile(this@App, "city.json")
                            val groups = JSONArray(text)
                            if (!CollectionUtils.isNullOrEmpty(groups)) {

                                // Expected shape is an array of groups, each with an "info" array.
                                // For example [{"info":[{"id":1,"name":"X","firstchar":"B"}]}]
                                // yields one CityModel with id 1. optInt gives 0 for a missing id,
                                // while a missing "info" key makes getJSONArray throw.
                                for (j in 0 until groups.length()) {
                                    val jsonObj = groups.getJSONObject(j);
                                    val jsonInfo: JSONArray = jsonObj!!.getJSONArray("info");
                                    for (k in 0 until jsonInfo.length()) {
                                        val entry = jsonInfo.getJSONObject(k)
                                        val cityModel = CityModel()
                                        cityModel.id = entry.optInt("id")
                                        cityModel.name = entry.optString("name");
                                        cityModel.firstchar = entry.optString("firstchar")
                                        allCities!!.add(cityModel);

                                    }
                                }
                                // The insert runs only after every entry has parsed. If parsing
                                // fails part way, nothing is written, and the still empty table
                                // triggers seeding again on the next launch.
                                LouSQLite.insert(MyCallBack.TABLE_NAME_CITY, allCities!!)

                            }
                        }
                    });
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.v(e.toString())

            }
        } else {
            allCities = citys
        }

        // Same pattern as the cities, but here the name goes into countyname, the first letter
        // comes from the "chars" key and rows are written with insertCounties.
        val county =
            LouSQLite.query<CityModel>(
                MyCallBack.TABLE_COUNTY,
                "select * from " + MyCallBack.TABLE_COUNTY,
                null
            )
        allCountys = ArrayList()
        if (county.size <= 0) {

            try {
                executor =
                    EasyThread.Builder.fixed(2).priority(Thread.MAX_PRIORITY).name("thread name")
                        .build()
                executor!!.name(
                    "cityall"
                )

                    .callback(ThreadCallback())
                    .execute(object : Runnable {
                        override fun run() {
                            // 从assets读取区县列表并写入数据库
                            val text = FileUtils.readAssetsFile(this@App, "city_all.json")

                            val groups = JSONArray(text)
                            if (!CollectionUtils.isNullOrEmpty(groups)) {

                                for (j in 0 until groups.length()) {
                                    val jsonObj = groups.getJSONObject(j);
                                    val jsonInfo: JSONArray = jsonObj!!.getJSONArray("info");
                                    for (k in 0 until jsonInfo.length()) {
                                        val entry = jsonInfo.getJSONObject(k)
                                        val cityModel = CityModel()
                                        cityModel.id = entry.optInt("id")
                                        cityModel.countyname = entry.optString("name");
                                        cityModel.firstchar = entry.optString("chars")
                                        allCountys!!.add(cityModel);

                                    }
                                }
                                LouSQLite.insertCounties(MyCallBack.TABLE_COUNTY, allCountys!!)

                            }
                        }
                    });
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.v(e.toString())

            }
        } else {
            allCountys = county
        }


        // 初始化推送通道
        pushService = PushServiceFactory.getCloudPushService()
        initCloudChannel(this)
    }

    var pushService: CloudPushService? = null


    @RequiresApi(android.os.Build.VERSION_CODES.O)
    fun initCloudChannel(applicationContext: Context) {
        // The channel is created before push init and registration, so incoming notifications have
        // a channel to use on Android 8 and later.
        createNotificationChannel()
        PushServiceFactory.init(applicationContext)
        // Both callbacks are empty, so the registration result is neither logged nor acted on.
        pushService!!.register(applicationContext, object : CommonCallback {
            override fun onSuccess(response: String?) {}

            override fun onFailed(errorCode: String, errorMessage: String) {
            }


        })
    }

    fun setMainActivity(activity: MainActivity) {
        this.mainActivity = activity
    }

    /**
     * Throws a NullPointerException if no activity has been set yet.
     */
    fun getMainActivity(): MainActivity {
        return mainActivity!!
    }


    /**
     * Does nothing when the main activity is not set yet or the context is null.
     */
    fun toActivity(context: Context?, id: Int, mall_id: Int, type: Int) {
        if (mainActivity != null&& context!=null) {
            mainActivity!!.actionStart(context, id, mall_id, type);
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
// 适配android 8，设置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            val importance = NotificationManager.IMPORTANCE_HIGH //Set the importance level
            // Posted notifications must use channel ID "1" to land here. Recreating an existing
            // channel does not change its importance, so a new importance needs a new ID.
            val notificationChannel = NotificationChannel("1", "浩客CN", importance)
            notificationChannel.description = "notification description"
            notificationChannel.enableLights(true) //Set if it is lighted
            notificationChannel.lightColor = Color.RED //Set lights color
            notificationChannel.enableVibration(true)
            // Per Android's pattern format, the values are milliseconds alternating wait and
            // vibrate, starting with a 100 ms wait.
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Ignores every event, so failures inside the seeding tasks leave no trace here.
     */
    private class ThreadCallback : Callback {
        override fun onStart(thread: Thread) {}

        override fun onCompleted(thread: Thread) {

        }

        override fun onError(thread: Thread, t: Throwable) {}
    }

    private fun preinitX5WebCore() {

        // Pre-initializes the X5 core only when it is not ready yet, with no completion callback.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(
                applicationContext,
                null
            )
        }
    }


}
