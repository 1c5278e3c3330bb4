/*
 * Signs request parameters and converts timestamps. Only the parameter values are signed: each is
 * turned into a string, the strings are sorted and joined through ListUtils.formatStr, punctuation
 * is stripped, and the result is HMAC-SHA1'd with a fixed key into uppercase hex. getFetureDate
 * turns a seconds or milliseconds timestamp into a 10-digit seconds string by formatting it as a
 * date and parsing it back.
 */
package com.zallerix.base.network

import android.annotation.SuppressLint
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.ListUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Regex

object Sha1Utlis {

    // 根据请求参数计算签名
    fun setData(paramsMap: LinkedHashMap<*, *>): String {
        var mainBody = HashMap<Any, Any>()
        for ((key, value) in paramsMap) {
            // A null key or value throws here. Insertion order is lost in the HashMap, which is
            // harmless because the values are sorted later.
            mainBody[key!!] = value!!
        }
        val key = "YOUR_HMAC_KEY"
        return SHA1(mainBody, key)
    }

    // 对排序拼接后的参数值做 HmacSHA1 签名，结果为大写十六进制
    private fun SHA1(maps: Map<Any, Any>, key: String): String {
        val orderByLexicographicStr = getOrderByLexicographic(maps)
        KLog.v(orderByLexicographicStr)

        val hmacSha1 = Mac.getInstance("HmacSHA1")
        val secret_key = SecretKeySpec(key.toByteArray(), hmacSha1.algorithm)
        hmacSha1.init(secret_key)
        // bytesToHexString returns null only for empty input. An HMAC-SHA1 result is 20 bytes,
        // giving 40 hex characters.
        return bytesToHexString(hmacSha1.doFinal(orderByLexicographicStr.toByteArray()))!!.uppercase()
    }

    //获取参数值排序拼接并去掉标点后的字符串
    private fun getOrderByLexicographic(maps: Map<Any, Any>): String {
        var paramsValues: ArrayList<String> = getParamsValues(maps)
        // 将参数值排序
        Collections.sort(paramsValues)
        // 在对存有已经排序好的字符串集合进行拼接
        val formatStr = ListUtils.formatStr(paramsValues)
        // 去掉拼接好的字符串中的标点符号
        return format(formatStr)
    }

    /**
     * Keys are ignored, so maps holding the same values under different keys produce the same
     * signature.
     */
    private fun getParamsValues(maps: Map<Any, Any>): ArrayList<String> {
        val s: ArrayList<String> = ArrayList<String>()
        for (o in maps.values) {
            s.add(o.toString())
        }
        return s
    }

    private fun format(s: String): String {
        val regEx = "[`~!@#$%^&*()+=|{}':;\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。、？|-]" // 去掉中英文标点符号
        // Each matched character is removed wherever it appears. For example, a value "1.5"
        // contributes "15".
        return s.replace(Regex(regEx), "")
    }

    private fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (i in src.indices) {
            // The mask maps signed bytes to 0..255, so -1 becomes 255 and is written as "ff".
            val v = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            // Single hex digits are padded so that each byte yields two characters: 0x0a gives
            // "0a".
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    // 将时间戳转为10位秒级时间戳字符串
    @SuppressLint("SimpleDateFormat")
    fun getFetureDate(expire: Long): String? {

        var expire = expire
        val length = expire.toString().length

        // Only a 10-digit value is treated as seconds and scaled by 1000. Any other length is
        // taken as milliseconds.
        if (length == 10) {
            expire = expire * 1000
        }
        //设置转换的日期格式
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val d1 = Date(expire)

        //格式化为日期字符串
        var time = sdf.format(d1)
        if (time.startsWith("0")) {
            time = time.substring(1)
        }
        return data(time)
    }


    // 先格式化成时间后再转化成时间戳
    private fun data(time: String): String? {
        var value: String? = null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date: Date
        try {

            // The parse drops milliseconds, because the pattern stops at seconds.
            date = format.parse(time) as Date
            val timeL = date.time
            val timeStr = timeL.toString()
            // The first 10 digits of a 13-digit millisecond count are its seconds. A shorter
            // string throws, and the exception is caught below, so the method returns null.
            value = timeStr.substring(0, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }
}
