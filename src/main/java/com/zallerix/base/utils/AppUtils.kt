package com.zallerix.base.utils

/**
 * The app's version name, as a function and as a property (callers use both forms).
 */
object AppUtils {
    @JvmStatic
    fun getAppVersionName(): String {
        val context = Utils.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @get:JvmName("appVersionNameValue")
    val appVersionName: String?
        get() = getAppVersionName()
}
