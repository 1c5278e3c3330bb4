// Stand-in for the app's shop API server (can't be had here): coupons, bills and their payment,
// member cards (claim, recharge, card payments, change requests), messages and phone top-ups.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.Store.COINS_PER_YUAN;
import static apiserver.Store.arr;
import static apiserver.Store.b;
import static apiserver.Store.d;
import static apiserver.Store.i;
import static apiserver.Store.now;
import static apiserver.Store.o;
import static apiserver.Store.r2;
import static apiserver.Store.s;
import static apiserver.UserApi.newestFirst;

import apiserver.ApiServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallerix.haoke.api.ApiUrl;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class PayApi {

    static void routes() {
        ApiServer.get(ApiUrl.couponpagelist, false, PayApi::coupons);
        ApiServer.post(ApiUrl.couponclaim, true, PayApi::claimCoupon);
        ApiServer.get(ApiUrl.couponitempageList, true, PayApi::myCoupons);
        ApiServer.delete(ApiUrl.couponItemdel, true, q -> {
            JsonObject it = myCoupon(q, q.i("id"));
            it.addProperty("deleted", true);
            return o("status", true);
        });
        ApiServer.get(ApiUrl.orderconfirm, true, q -> pick(bill(q), "payMoney", "platformIntegralAvailableDeduction",
                "getPaymentIntegralTotal", "mallPaymentDiscount"));
        ApiServer.post(ApiUrl.ordercreate, true, PayApi::createBill);
        ApiServer.post(ApiUrl.payunifiedpayment, true, PayApi::unifiedPayment);
        ApiServer.get(ApiUrl.myOrder, true, PayApi::myOrders);

        ApiServer.get(ApiUrl.cardpagelist, false, PayApi::cardHall);
        ApiServer.get(ApiUrl.cardgetCard, false, PayApi::cardTerms);
        ApiServer.post(ApiUrl.cardclaim, true, PayApi::claimCard);
        ApiServer.get(ApiUrl.cardmypageList, true, q -> o("data", q.page(q.st.where("my_cards", c -> i(c, "user_id") == q.uid()
                && (q.i("category_id") <= 0 || i(q.st.byId("malls", i(c, "mall_id")), "category_id") == q.i("category_id"))))
                .stream().map(c -> {
                    JsonObject card = q.st.byId("cards", i(c, "card_id"));
                    JsonObject m = q.st.byId("malls", i(c, "mall_id"));
                    return o("id", i(c, "id"), "mall_id", i(m, "id"), "mall_name", s(m, "name"), "name", s(card, "name"),
                            "code", s(c, "code"), "card_thumbnail", q.img(s(card, "thumbnail")), "mall_thumbnail", q.img(s(m, "thumbnail")));
                }).collect(Collectors.toList())));
        ApiServer.get(ApiUrl.cardmyCaedItem, true, PayApi::myCard);
        ApiServer.delete(ApiUrl.delMyCard, true, q -> {
            q.st.table("my_cards").remove(mine(q, q.i("id")));
            return o("status", true);
        });
        ApiServer.get(ApiUrl.cardgoodslist, false, q -> o("data", q.st.where("goods", g -> i(g, "card_id") == q.i("mall_id"))
                .stream().map(g -> o("id", i(g, "id"), "name", s(g, "name"), "price", d(g, "price"), "present", d(g, "present"),
                        "create_time", s(g, "create_time"))).collect(Collectors.toList())));
        ApiServer.post(ApiUrl.cardrecharge, true, PayApi::recharge);
        ApiServer.get(ApiUrl.confirmcard, true, q -> pick(cardBill(q), "payMoney", "mallIntegralAvailableDeduction",
                "mallPaymentDiscount", "getPaymentIntegral"));
        ApiServer.post(ApiUrl.createCardOrder, true, PayApi::payByCard);

        ApiServer.get(ApiUrl.noticepageList, true, PayApi::messages);
        ApiServer.get(ApiUrl.noticegetDetails, true, q -> {
            JsonObject msg = q.st.byId("messages", q.i("id"));
            if (msg == null || i(msg, "user_id") != q.uid()) throw fail("消息不存在");
            msg.addProperty("is_look", 1);
            return message(q, msg);
        });
        ApiServer.put(ApiUrl.confirmcardlock, true, PayApi::answerChange);

        ApiServer.get(ApiUrl.phonerechargelist, false, q -> o("data", q.st.table("topups")));
        ApiServer.post(ApiUrl.orderCreate, true, PayApi::topUp);
        ApiServer.get(ApiUrl.orderList, true, q -> o("data", q.page(newestFirst(q.st.where("orders",
                r -> i(r, "user_id") == q.uid() && s(r, "kind").equals("topup")))).stream()
                .map(r -> o("id", i(r, "id"), "mobile", s(r, "mobile"), "order_no", s(r, "order_no"), "order_total", d(r, "order_total"),
                        "pay_total", d(r, "pay_total"), "order_status", i(r, "order_status"), "create_time", s(r, "create_time")))
                .collect(Collectors.toList())));
    }

    // ---- coupons ----

    /** A coupon as the lists show it; is_claim = the caller can still claim it. */
    static JsonObject coupon(Req q, JsonObject c) {
        int id = i(c, "id");
        List<JsonObject> malls = new ArrayList<>();
        for (JsonElement m : arr(c, "mall_ids")) malls.add(o("id", m.getAsInt(), "name", s(q.st.byId("malls", m.getAsInt()), "name")));
        int received = q.st.where("coupon_items", it -> i(it, "coupon_id") == id).size();
        boolean mine = q.user != null && !q.st.where("coupon_items", it -> i(it, "coupon_id") == id && i(it, "user_id") == i(q.user, "id")).isEmpty();
        JsonObject first = malls.isEmpty() ? null : q.st.byId("malls", i(malls.get(0), "id"));
        return o("id", id, "mall_id", i(first, "id"), "un_mall_id", malls, "name", s(c, "name"), "category_id", i(c, "category_id"),
                "money", i(c, "money"), "type", 1, "start_time", s(c, "start_time"), "end_time", s(c, "end_time"),
                "number", i(c, "number"), "receive_number", received, "reach", i(c, "reach"), "thumbnail", q.img(s(c, "thumbnail")),
                "introduce", s(c, "introduce"), "status", !q.st.expired(c), "create_time", s(c, "start_time"), "delete_time", "",
                "mall_name", s(first, "name"), "mall_thumbnail", q.img(s(first, "thumbnail")),
                "is_claim", !mine && received < i(c, "number") && !q.st.expired(c));
    }

    private static Object coupons(Req q) {
        int mall = q.i("id");
        List<JsonObject> found = q.st.where("coupons", c -> !q.st.expired(c) && (mall <= 0 || q.st.couponFits(c, mall))
                && (q.i("type") <= 0 || i(c, "category_id") == q.i("type")));
        return o("data", q.page(found).stream().map(c -> coupon(q, c)).collect(Collectors.toList()));
    }

    private static Object claimCoupon(Req q) {
        JsonObject c = q.st.byId("coupons", q.i("id"));
        if (c == null) throw fail("优惠券不存在");
        JsonObject shown = coupon(q, c);
        if (q.st.expired(c)) throw fail("优惠券已过期");
        if (i(shown, "receive_number") >= i(c, "number")) throw fail("优惠券已被抢完");
        if (!b(shown, "is_claim")) throw fail("您已领取过该优惠券");
        q.st.claimCoupon(q.me(), c);
        return o("status", true);
    }

    private static JsonObject myCoupon(Req q, int id) {
        JsonObject it = q.st.byId("coupon_items", id);
        if (it == null || i(it, "user_id") != q.uid() || b(it, "deleted")) throw fail("优惠券不存在");
        return it;
    }

    /** 1 unused, 2 used, 3 expired. */
    private static int state(Req q, JsonObject item) {
        return i(item, "status") == 1 ? 2 : q.st.expired(q.st.byId("coupons", i(item, "coupon_id"))) ? 3 : 1;
    }

    private static Object myCoupons(Req q) {
        List<JsonObject> all = newestFirst(q.st.where("coupon_items", it -> i(it, "user_id") == q.uid() && !b(it, "deleted")));
        int mall = q.i("id");
        List<JsonObject> rows = all.stream().filter(it -> state(q, it) == Math.max(1, q.i("type")) && (mall <= 0 || usable(q, it, mall, q.d("money"))))
                .collect(Collectors.toList());
        if (mall > 0) rows.sort(Comparator.comparingDouble(it -> -d(q.st.byId("coupons", i(it, "coupon_id")), "money")));  // best first at checkout
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : q.page(rows)) {
            JsonObject c = q.st.byId("coupons", i(it, "coupon_id"));
            String malls = arr(c, "mall_ids").toString().replaceAll("[\\[\\]]", "");
            out.add(o("id", i(it, "id"), "user_id", i(it, "user_id"), "un_mall_id", malls, "coupon_no", s(it, "coupon_no"),
                    "coupon_id", i(c, "id"), "update_time", s(it, "update_time"), "create_time", s(it, "create_time"),
                    "status", i(it, "status"), "coupon", coupon(q, c)));
        }
        return o("wait", all.stream().filter(it -> state(q, it) == 1).count(), "employ", all.stream().filter(it -> state(q, it) == 2).count(),
                "expired", all.stream().filter(it -> state(q, it) == 3).count(), "data", out);
    }

    private static boolean usable(Req q, JsonObject item, int mall, double money) {
        JsonObject c = q.st.byId("coupons", i(item, "coupon_id"));
        return state(q, item) == 1 && q.st.couponFits(c, mall) && i(c, "reach") <= money;
    }

    // ---- bills ----

    /** What a bill comes to: shop discount, then the coupon, then coins (100 a yuan) if asked; what it earns. */
    private static JsonObject bill(Req q) {
        JsonObject u = q.me();
        JsonObject m = q.st.byId("malls", q.i("mall_id"));
        if (m == null) throw fail("店铺不存在");
        double money = q.d("money");
        if (!(money > 0)) throw fail("请输入正确的付款金额");
        double mallDiscount = r2(money * (1 - d(m, "discount")));
        double rest = r2(money - mallDiscount);
        double couponDiscount = 0;
        if (q.i("coupon_id") > 0) {
            JsonObject it = myCoupon(q, q.i("coupon_id"));
            if (!usable(q, it, i(m, "id"), money)) throw fail("该优惠券不可用");
            couponDiscount = Math.min(d(q.st.byId("coupons", i(it, "coupon_id")), "money"), rest);
            rest = r2(rest - couponDiscount);
        }
        double available = Math.floor(Math.min(i(u, "integral"), rest * COINS_PER_YUAN)) / COINS_PER_YUAN;
        double coins = q.i("integral_status") == 1 ? available : 0;
        rest = r2(rest - coins);
        return o("mall_id", i(m, "id"), "money", money, "payMoney", rest, "platformIntegralAvailableDeduction", available,
                "getPaymentIntegralTotal", b(m, "is_integral") ? (int) rest : 0, "mallPaymentDiscount", mallDiscount,
                "coupon_item", q.i("coupon_id"), "coupon_discount", couponDiscount, "integral_discount", coins,
                "integral_used", (int) Math.round(coins * COINS_PER_YUAN));
    }

    private static Object createBill(Req q) {
        JsonObject bill = bill(q);
        JsonObject order = newOrder(q, "bill", i(bill, "mall_id"), d(bill, "money"), d(bill, "payMoney"));
        for (String k : new String[]{"coupon_item", "coupon_discount", "integral_discount", "integral_used"}) order.add(k, bill.get(k));
        order.addProperty("mall_discount", d(bill, "mallPaymentDiscount"));
        order.addProperty("get_integral", i(bill, "getPaymentIntegralTotal"));
        if (d(order, "pay_total") == 0) q.st.settle(order, 0);
        return o("order_status", i(order, "order_status"), "order_id", i(order, "id"));
    }

    private static JsonObject newOrder(Req q, String kind, int mallId, double total, double pay) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + q.st.randomDigits(6);
        return q.st.add("orders", o("kind", kind, "user_id", q.uid(), "mall_id", mallId, "order_no", no, "order_total", r2(total),
                "pay_total", r2(pay), "pay_type", 0, "order_status", 1, "create_time", now()));
    }

    private static Object unifiedPayment(Req q) {
        JsonObject order = q.st.byId("orders", q.i("order_id"));
        String kind = q.i("order_type") == 2 ? "recharge" : "bill";
        if (order == null || i(order, "user_id") != q.uid() || !s(order, "kind").equals(kind)) throw fail("订单不存在");
        if (i(order, "order_status") == 4) throw fail("订单已支付");
        return payData(q, order, q.s("platform"));
    }

    /** What the billing SDK is handed: an Alipay order string, or the fields of a WeChat App payment. */
    private static Object payData(Req q, JsonObject order, String platform) {
        if (!platform.equals("alipay") && !platform.equals("wechat")) throw fail("不支持的支付方式");
        order.addProperty("pay_type", platform.equals("alipay") ? 1 : 2);
        String amount = String.format("%.2f", d(order, "pay_total"));
        if (platform.equals("alipay")) {
            String biz = "{\"out_trade_no\":\"" + s(order, "order_no") + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"浩客订单\"}";
            String params = "app_id=alipay-app-id-placeholder&biz_content=" + encode(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + encode(now()) + "&version=1.0";
            // The order string is signed with a bare MD5 of its own parameters and has no
            // sign_type field. Alipay's app payment takes an RSA or RSA2 signature made with the
            // merchant's private key, so the gateway would not accept this string.
            return o("data", params + "&sign=" + md5(params));
        }
        Map<String, String> wx = new TreeMap<>();
        wx.put("appid", ApiUrl.APP_ID);
        wx.put("partnerid", "wx-partner-placeholder");
        // The prepayid here is built from the order number. WeChat Pay's App flow takes it from
        // the gateway's unified-order reply instead, so no real prepayment stands behind it.
        wx.put("prepayid", "wx" + s(order, "order_no"));
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", q.st.randomDigits(16));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = wx.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        // The sign is the uppercased MD5 of the sorted fields alone. WeChat Pay's version 2
        // signature appends the merchant API key as "&key=" before hashing, so this sign would not
        // match one the gateway checks.
        JsonObject data = o("sign", md5(signed).toUpperCase(), "packageValue", "Sign=WXPay");
        wx.forEach(data::addProperty);
        return o("data", data);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The gateway's notice: the order is paid with the platform chosen at payunifiedpayment. */
    static void paid(Store st, int orderId) {
        JsonObject order = st.byId("orders", orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        if (i(order, "order_status") == 1) st.settle(order, Math.max(1, i(order, "pay_type")));
    }

    /** 0 = to comment, 1 = commented: paid bills and card payments. */
    private static Object myOrders(Req q) {
        List<JsonObject> paid = newestFirst(q.st.where("orders", r -> i(r, "user_id") == q.uid() && i(r, "order_status") == 4
                && (s(r, "kind").equals("bill") || s(r, "kind").equals("card"))));
        List<JsonObject> rows = paid.stream().filter(r -> b(r, "commented") == (q.i("type") == 1)).collect(Collectors.toList());
        return o("wait_comment", paid.stream().filter(r -> !b(r, "commented")).count(),
                "finish_comment", paid.stream().filter(r -> b(r, "commented")).count(),
                "data", q.page(rows).stream().map(r -> {
                    JsonObject m = q.st.byId("malls", i(r, "mall_id"));
                    return o("id", i(r, "id"), "order_no", s(r, "order_no"), "create_time", s(r, "create_time"), "pay_total", d(r, "pay_total"),
                            "mall", o("id", i(m, "id"), "name", s(m, "name"), "thumbnail", q.img(s(m, "thumbnail")),
                                    "category_name", ShopApi.categoryName(q, m)));
                }).collect(Collectors.toList()));
    }

    // ---- member cards ----

    private static JsonObject card(Req q, int id) {
        JsonObject c = q.st.byId("cards", id);
        if (c == null) throw fail("会员卡不存在");
        return c;
    }

    private static JsonObject mine(Req q, int id) {
        JsonObject c = q.st.byId("my_cards", id);
        if (c == null || i(c, "user_id") != q.uid()) throw fail("会员卡不存在");
        return c;
    }

    private static Object cardHall(Req q) {
        int uid = q.user == null ? 0 : i(q.user, "id");
        List<JsonObject> found = q.st.where("cards", c -> q.i("type") <= 0 || i(q.st.byId("malls", i(c, "mall_id")), "category_id") == q.i("type"));
        return o("data", q.page(found).stream().map(c -> {
            JsonObject m = q.st.byId("malls", i(c, "mall_id"));
            return o("id", i(c, "id"), "name", s(c, "name"), "mall_id", i(m, "id"), "mall_name", s(m, "name"),
                    "thumbnail", q.img(s(c, "thumbnail")), "mall_thumbnail", q.img(s(m, "thumbnail")), "content", s(c, "introduction"),
                    "mall_status", m.has("status") ? i(m, "status") : 1, "is_card", q.st.myCardAt(uid, i(m, "id")) != null);
        }).collect(Collectors.toList()));
    }

    private static Object cardTerms(Req q) {
        JsonObject c = card(q, q.i("id"));
        JsonObject mine = q.st.myCardAt(q.user == null ? 0 : i(q.user, "id"), i(c, "mall_id"));
        return o("id", i(c, "id"), "name", s(c, "name"), "mall_id", i(c, "mall_id"), "protocols", s(c, "protocols"),
                "s_time", s(c, "s_time"), "e_time", s(c, "e_time"), "introduction", s(c, "introduction"), "content", s(c, "content"),
                "is_claim", mine == null && b(c, "card_status"), "data", o("id", i(mine, "id")));
    }

    private static Object claimCard(Req q) {
        JsonObject c = card(q, q.i("id"));
        if (!q.has("name")) throw fail("请输入姓名");
        String mobile = UserApi.mobile(q);
        if (!b(c, "card_status")) throw fail("会员卡已关闭");
        if (q.st.myCardAt(q.uid(), i(c, "mall_id")) != null) throw fail("您已领取过该会员卡");
        return o("status", true, "id", i(q.st.claimCard(q.me(), c, q.s("name"), mobile), "id"));
    }

    private static Object myCard(Req q) {
        JsonObject mine = mine(q, q.i("id"));
        JsonObject c = q.st.byId("cards", i(mine, "card_id"));
        JsonObject m = q.st.byId("malls", i(mine, "mall_id"));
        return o("id", i(mine, "id"), "money", d(mine, "money"), "integral", i(mine, "integral"), "code", s(mine, "code"),
                "mall_id", i(m, "id"), "mall_name", s(m, "name"), "mall_thumbnail", q.img(s(m, "thumbnail")),
                "card", o("id", i(c, "id"), "name", s(c, "name"), "card_status", b(c, "card_status"),
                        "thumbnail", q.img(s(c, "thumbnail")), "content", s(c, "content")));
    }

    private static Object recharge(Req q) {
        JsonObject g = q.st.byId("goods", q.i("id"));
        if (g == null) throw fail("充值项目不存在");
        JsonObject c = q.st.byId("cards", i(g, "card_id"));
        if (!b(c, "card_status")) throw fail("会员卡已关闭,无法进行充值!!");
        JsonObject mine = q.st.myCardAt(q.uid(), i(c, "mall_id"));
        if (mine == null) throw fail("请先领取会员卡");
        if (q.i("pay_type") != 1 && q.i("pay_type") != 2) throw fail("不支持的支付方式");
        JsonObject order = newOrder(q, "recharge", i(c, "mall_id"), d(g, "price"), d(g, "price"));
        order.addProperty("present", d(g, "present"));
        order.addProperty("my_card", i(mine, "id"));
        order.addProperty("pay_type", q.i("pay_type"));
        return o("order_id", i(order, "id"));
    }

    /** A card payment: the card's member discount, then card points (100 a yuan) if asked; points it earns. */
    private static JsonObject cardBill(Req q) {
        JsonObject mine = mine(q, q.i("card_id"));
        JsonObject c = q.st.byId("cards", i(mine, "card_id"));
        double money = q.d("money");
        if (!(money > 0)) throw fail("请输入金额");
        double discount = r2(money * (1 - d(c, "discount")));
        double rest = r2(money - discount);
        double available = Math.floor(Math.min(i(mine, "integral"), rest * COINS_PER_YUAN)) / COINS_PER_YUAN;
        double points = q.i("integral_status") == 1 ? available : 0;
        rest = r2(rest - points);
        return o("my_card", i(mine, "id"), "mall_id", i(mine, "mall_id"), "money", money, "payMoney", rest,
                "mallIntegralAvailableDeduction", available, "mallPaymentDiscount", discount, "getPaymentIntegral", (int) rest,
                "integral_discount", points, "integral_used", (int) Math.round(points * COINS_PER_YUAN));
    }

    private static Object payByCard(Req q) {
        JsonObject u = q.me();
        if (s(u, "pay_password").isEmpty()) throw fail("请先设置支付密码");
        if (!s(u, "pay_password").equalsIgnoreCase(q.s("pay_password"))) throw fail("支付密码错误");
        JsonObject bill = cardBill(q);
        JsonObject mine = q.st.byId("my_cards", i(bill, "my_card"));
        if (!b(q.st.byId("cards", i(mine, "card_id")), "card_status")) throw fail("会员卡已关闭");
        if (d(mine, "money") < d(bill, "payMoney")) throw fail("会员卡余额不足");
        JsonObject order = newOrder(q, "card", i(bill, "mall_id"), d(bill, "money"), d(bill, "payMoney"));
        order.addProperty("my_card", i(mine, "id"));
        order.addProperty("mall_discount", d(bill, "mallPaymentDiscount"));
        order.add("integral_discount", bill.get("integral_discount"));
        order.add("integral_used", bill.get("integral_used"));
        order.addProperty("get_integral", i(bill, "getPaymentIntegral"));
        q.st.settle(order, 3);
        return o("order_id", i(order, "id"));
    }

    // ---- messages ----

    /** A merchant asks to take money off the user's card at a shop (what only the merchant side makes). */
    static int cardChange(Store st, JsonObject user, int mallId, double money) {
        JsonObject mine = st.myCardAt(i(user, "id"), mallId);
        if (mine == null) throw new IllegalArgumentException("no card of shop " + mallId);
        String shop = s(st.byId("malls", mallId), "name");
        return i(st.message(i(user, "id"), 4, 5, money, mallId, 0, i(mine, "id"), "会员卡变更申请",
                shop + "申请从您的会员卡扣除" + r2(money) + "元"), "id");
    }

    /** One page of a list (1 bills, 4 cards); unread counts the other list, whose tab shows it. */
    private static Object messages(Req q) {
        int list = q.i("type");
        List<JsonObject> all = newestFirst(q.st.where("messages", m -> i(m, "user_id") == q.uid() && i(m, "list") == list));
        return o("unread", q.st.where("messages", m -> i(m, "user_id") == q.uid() && i(m, "list") == (list == 1 ? 4 : 1)
                && i(m, "is_look") == 0).size(),
                "data", q.page(all).stream().map(m -> message(q, m)).collect(Collectors.toList()));
    }

    /** A message with its shop, the card it concerns (user_id) and its order (order_id; the card for a claim). */
    private static JsonObject message(Req q, JsonObject msg) {
        JsonObject m = q.st.byId("malls", i(msg, "mall_id"));
        JsonObject mine = q.st.byId("my_cards", i(msg, "my_card"));
        JsonObject order = q.st.byId("orders", i(msg, "order"));
        int type = i(msg, "order_type");
        JsonObject holder = o("id", i(mine, "id"), "mall_id", i(msg, "mall_id"), "code", s(mine, "code"),
                "money", type == 5 ? d(msg, "money") : d(mine, "money"));
        JsonObject ord = order == null ? o("id", i(mine, "id"), "order_no", "", "pay_type", 0, "integral_discount", 0,
                "get_platform_integral", 0, "coupon_discount", 0)
                : o("id", i(order, "id"), "order_no", s(order, "order_no"), "pay_type", i(order, "pay_type"),
                "integral_discount", d(order, "integral_discount"), "get_platform_integral", i(order, "get_integral"),
                "coupon_discount", d(order, "coupon_discount"));
        return o("id", i(msg, "id"), "order_type", type, "money", d(msg, "money"), "mall_id", i(m, "id"), "mall_name", s(m, "name"),
                "thumbnail", q.img(s(m, "thumbnail")), "mall_thumbnail", q.img(s(m, "thumbnail")), "remark", s(msg, "remark"),
                "content", s(msg, "content"), "is_look", i(msg, "is_look"), "handle_status", i(msg, "handle_status"),
                "create_time", s(msg, "create_time"), "user_id", holder, "order_id", ord);
    }

    private static Object answerChange(Req q) {
        JsonObject msg = q.st.byId("messages", q.i("id"));
        if (msg == null || i(msg, "user_id") != q.uid() || i(msg, "order_type") != 5) throw fail("申请不存在");
        if (i(msg, "mall_id") != q.i("mall_id") || q.i("type") != 1 && q.i("type") != 2) throw fail("参数错误");
        if (i(msg, "handle_status") != 0) throw fail("该申请已处理");
        if (q.i("type") == 1) {
            JsonObject mine = q.st.byId("my_cards", i(msg, "my_card"));
            if (mine == null) throw fail("会员卡不存在");
            if (d(mine, "money") < d(msg, "money")) throw fail("会员卡余额不足");
            mine.addProperty("money", r2(d(mine, "money") - d(msg, "money")));
            q.st.flow(q.me(), 3, i(mine, "id"), "商家扣款", d(msg, "money"), 2);
        }
        msg.addProperty("handle_status", q.i("type"));
        msg.addProperty("is_look", 1);
        return o("status", true);
    }

    // ---- phone top-up ----

    private static Object topUp(Req q) {
        String mobile = UserApi.mobile(q);
        JsonObject item = q.st.byId("topups", q.i("phone_recharge_id"));
        if (item == null || !b(item, "status")) throw fail("该面额暂不可充值");
        if (!q.s("pay_type").equals("alipay") && !q.s("pay_type").equals("wechat")) throw fail("不支持的支付方式");
        JsonObject order = newOrder(q, "topup", 0, d(item, "price"), d(item, "money"));
        order.addProperty("mobile", mobile);
        return payData(q, order, q.s("pay_type"));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, from.get(k));
        return out;
    }
}
