/*
 * Lets a signed-in user pay a shop from a member card. The launch bundle supplies the card and
 * shop ids, and initLoad fetches the card balance as request 1. Each amount edit or points toggle
 * asks the server for a quote as request 2, which fills the price, discount and points fields.
 * Pressing buy checks the amount against the balance and opens PayDialog. A full password posts
 * the order, whose reply goes to ShopBuyCardOrderCallback rather than getData. Login is started
 * with request code 99, and returning from it reloads the balance.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.MD5Util
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopbuyorderBinding
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.ResetPayPassActivity
import com.zallerix.haoke.view.PasswordEditText
import com.zallerix.haoke.view.PayDialog
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class ShopBuyCardOrdersActivity : BaseActivity<ShopbuyorderBinding>() {
  /**
   * Created in initview; its password listener places the order.
   */
  var pay: PayDialog? = null
  var card_id = 0
  /**
   * Read from the launch bundle, then replaced by the new order id when the order succeeds.
   */
  var evaluation_id = 0
  /**
   * Card balance from request 1. It stays 0.0 until that reply arrives, so any positive amount is
   * refused before then.
   */
  var money: Double? = 0.0
  var name: String? = null
  var mall_id = 0
  /**
   * 1 when points deduction is selected, 0 otherwise; sent with every quote and with the order.
   */
  var integral_status = 0
  /**
   * Points the payment will earn, taken from the latest quote and handed on to the success screen.
   */
  var getIntegral = 0

  @SuppressLint("SetTextI18n")
    override fun initview() {
        show_Hide_ModuleTitle("买单")
        pay = PayDialog(this)
        // Both the outer "bundle" extra and its inner "data" bundle are required; a missing one
        // throws on the !! checks.
        val resultdata = intent.getBundleExtra("bundle")!!.getBundle("data")
        binding.shopdetailsBuy.visibility = View.VISIBLE
        binding.shopdetailsRecharege.visibility = View.GONE
        if (!CollectionUtils.isNullOrEmpty(resultdata!!)) {
            name = resultdata.getString("name")
            // The card id comes from "mcard_id" while mall_id comes from "id"; both read as 0 if
            // absent.
            card_id = resultdata.getInt("mcard_id")
            evaluation_id = resultdata.getInt("evaluation_id")
            mall_id = resultdata.getInt("id")
            if (name != null) binding.shopName.text = "商铺名称 $name"
            binding.shopCard.visibility = View.VISIBLE
        }
        binding.shopIntegral.text = "可使用积分折扣"
        pay!!.setPasswordListener(object : PayDialog.PasswordListener {
            // Called once the dialog's password is complete. The amount is re-read from the field,
            // the password is sent only as its MD5 hash, and the reply goes to
            // ShopBuyCardOrderCallback instead of getData.
            override fun fullPwd(content: String) {
                val money = binding.shopMoney.text.toString()
                val params = HttpParams()
                params.put("card_id", card_id)
                params.put("money", money)
                params.put("integral_status", integral_status)
                params.put("pay_password", MD5Util.encrypt(content))
                OkGoUtlis.getInstance().getmData(
                    ShopBuyCardOrderCallback(this@ShopBuyCardOrdersActivity), 0, 1,
                    ApiUrl.createCardOrder, params, this@ShopBuyCardOrdersActivity
                )
            }

            // Clears the typed digits before opening the reset screen with status "reset".
            override fun forgetPwdClick(pet_top: PasswordEditText?) {
                pet_top!!.clearEditText()
                val bundle = Bundle()
                bundle.putString("status", "reset")
                startKotlinActivity(ResetPayPassActivity::class.java, bundle, true)
            }
        })
    }

  override fun initEvent() {
        binding.shopdetailsBuy.setOnClickListener { v: View? ->
            val money = binding.shopMoney.text.toString()
            // A lone "." is no amount yet, like an empty field.
            if (money.toDoubleOrNull() != null) {
                if (!loginNeeded) {
                    // Example: with a balance of 50.0, "30" opens the dialog and "60" shows the
                    // balance toast; an amount equal to the balance is allowed.
                    if (money.toDouble() <= this.money!!) {
                        pay!!.show()
                    } else {
                        showToast("输入金额请小于当前余额")
                    }
                } else {
                    // Request code 99 makes onActivityResult reload the card balance after login.
                    startKotlinActivity(LoginActivity::class.java,null,99)
                }
            } else {
                showToast("请输入金额")
            }
        }
        // Opens the card's recharge page with the card and shop ids.
        binding.shopRecharge.setOnClickListener { v: View? ->
            val bundle = Bundle()
            bundle.putInt("id", card_id)
            bundle.putInt("mall_id", mall_id)
            startKotlinActivity(
                WoMemberActivity::class.java, bundle, true
            )
        }
        // Toggles the points deduction and recalculates the order amount
        binding.selectDeduction.setOnClickListener(View.OnClickListener { view: View? ->
            val noAmount = binding.shopMoney.text.toString() == ""
            if (noAmount) {
                showToast("请输入付款金额")
                return@OnClickListener
            }
            // Flips the flag and its checkbox image before re-quoting, so the quote request
            // carries the new state.
            if (integral_status == 0) {
                integral_status = 1
                binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_selected)
            } else {
                integral_status = 0
                binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_default)
            }
            if (binding.shopMoney.text.toString().isNotEmpty()) {
                if (!loginNeeded) {
                    val params = HttpParams()
                    params.put("card_id", card_id)
                    params.put("money", binding.shopMoney.text.toString())
                    params.put("integral_status", integral_status)
                    OkGoUtlis.getInstance().getmData(
                        this@ShopBuyCardOrdersActivity, 2, 0,
                        ApiUrl.confirmcard, params, this@ShopBuyCardOrdersActivity
                    )
                } else {
                    startKotlinActivity(LoginActivity::class.java,null,99)
                }
            }
        })
        binding.shopMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val shopMoney = s!!.toString()
                // Every edit re-quotes. An empty or non-positive amount such as "0" or "." clears
                // the quote and the points choice, so no stale figures remain.
                if ((shopMoney.toDoubleOrNull() ?: 0.0) > 0) {
                    if (!loginNeeded) {
                        val params = HttpParams()
                        params.put("card_id", card_id)
                        params.put("money", shopMoney)
                        params.put("integral_status", integral_status)
                        OkGoUtlis.getInstance().getmData(
                            this@ShopBuyCardOrdersActivity, 2, 0,
                            ApiUrl.confirmcard, params, this@ShopBuyCardOrdersActivity
                        )
                    } else {
                        startKotlinActivity(LoginActivity::class.java,null,99)
                    }
                } else {
                    integral_status = 0
                    binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_default)
                    binding.shopBuyOrderPrice.text = ""
                    binding.shopIntegralDiscount.text = ""
                    binding.mallPaymentDiscount.text = ""
                }
            }
        })
    }

  @SuppressLint("SetTextI18n")
  override fun getData(id: Int, data: Any) {
        // Request 1 carries the card details and balance, request 2 a price quote; other ids are
        // left to the base class.
        super.getData(id, data)
        when (id) {
            1 -> {
                // Loading the card details also closes the pay dialog if it is open.
                pay!!.dismiss()
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    KLog.v(jsonObject)
                    // This is the balance checked by the buy button. If the key is missing,
                    // optDouble yields NaN, every comparison against NaN fails, and buying is
                    // refused.
                    money = jsonObject.optDouble("money")
                    binding.shopCardMoney.text = "当前会员卡余额${money!!}元"
                    val card = jsonObject.optJSONObject("card")
                    // card_status decides whether the recharge button shows.
                    if (card.optBoolean("card_status")) {
                        binding.shopRecharge.visibility = View.VISIBLE
                    } else {
                        binding.shopRecharge.visibility = View.GONE
                    }
                }
            }
            // The optDouble fields show NaN when absent, but getPaymentIntegral is read with
            // getInt and throws if missing.
            2 -> {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val payMoney = jsonObject.optDouble("payMoney")
                binding.shopBuyOrderPrice.text = payMoney.toString()
                val mallIntegralAvailableDeduction = jsonObject
                    .optDouble("mallIntegralAvailableDeduction")
                binding.shopIntegralDiscount.text = mallIntegralAvailableDeduction.toString()
                binding.shopIntegralPrice.visibility = View.VISIBLE
                binding.shopIntegralCheck.visibility = View.VISIBLE
                val mallPaymentDiscount = jsonObject.optDouble("mallPaymentDiscount")
                binding.mallPaymentDiscount.text = mallPaymentDiscount.toString()
                // Kept for the success screen, which ShopBuyCardOrderCallback fills from this
                // value.
                getIntegral = jsonObject.getInt("getPaymentIntegral")
            }
        }
    }

  /**
   * Fetches the card details for whatever card_id holds at the time; the reply arrives in getData
   * as request 1.
   */
  override fun initLoad() {
        val params = HttpParams()
        params.put("id", card_id)
        OkGoUtlis.getInstance().getmData(
            this,
            1,
            0,
            ApiUrl.cardmyCaedItem,
            params,
            this
        )
    }

  override fun initContentView(): Int {
        return R.layout.shopbuyorder
    }

  // Reload the card details when returning from login
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request code 99 triggers the reload; the success screen's code 97 does
        // not.
        if (requestCode == 99) {
            initLoad()
        }
    }
}
