// Stand-in for the app's shop API server (can't be had here): its state, seeded from the
// class-path resource /apiserver/seed.json, and the bookkeeping several endpoints share.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final long SMS_LIFE = 10 * 60 * 1000L;
    static final int COINS_PER_YUAN = 100;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();          // token -> user id
    final Map<String, String> tempTokens = new HashMap<>();       // mobile -> temporary token
    final Map<String, Object[]> smsCodes = new HashMap<>();       // mobile|module -> {code, sent at}
    final Map<String, String> lastSms = new HashMap<>();          // mobile -> last code sent
    final Set<String> zans = new HashSet<>();                     // liker|mall id
    final Set<String> noticeRead = new HashSet<>();               // user id|notice id
    final Map<String, byte[]> files = new HashMap<>();            // stored uploads by name
    final JsonObject protocols;
    final JsonObject config;
    final int inviteReward;
    private final SecureRandom random = new SecureRandom();

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/apiserver/seed.json")) {
            if (in == null) throw new IllegalStateException("class-path resource /apiserver/seed.json is missing");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String t : new String[]{"cities", "categories", "malls", "banners", "coupons", "cards", "levels", "notices", "topups"}) {
            for (JsonElement e : seed.getAsJsonArray(t)) add(t, e.getAsJsonObject());
        }
        for (JsonObject card : table("cards")) {
            card.addProperty("id", i(card, "mall_id"));   // a shop has at most one card: the card's id is the shop's
            for (JsonElement g : card.getAsJsonArray("goods")) {
                JsonObject item = g.getAsJsonObject();
                item.addProperty("card_id", i(card, "id"));
                item.addProperty("create_time", s(card, "s_time") + " 00:00:00");
                add("goods", item);
            }
            card.remove("goods");
        }
        protocols = seed.getAsJsonObject("protocols");
        config = seed.getAsJsonObject("config");
        inviteReward = seed.get("invite_reward").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject su = e.getAsJsonObject();
            JsonObject u = newUser(s(su, "mobile"), s(su, "password"));
            for (String k : new String[]{"pay_password", "nickname", "sex", "birthday", "exp", "integral", "money"}) {
                if (su.has(k)) u.add(k, su.get(k));
            }
            if (su.has("inviter")) invite(byMobile(s(su, "inviter")), u);
            for (JsonElement c : arr(su, "cards")) {
                JsonObject sc = c.getAsJsonObject();
                JsonObject mine = claimCard(u, byId("cards", i(sc, "mall_id")), s(sc, "name"), s(u, "mobile"));
                mine.addProperty("money", d(sc, "money"));
                mine.addProperty("integral", i(sc, "integral"));
            }
            for (JsonElement c : arr(su, "coupons")) claimCoupon(u, byId("coupons", c.getAsInt()));
            for (JsonElement m : arr(su, "favorites")) {
                add("favorites", o("user_id", i(u, "id"), "mall_id", m.getAsInt(), "create_time", now()));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("user_id", i(byMobile(s(c, "mobile")), "id"));
            c.addProperty("order_id", 0);
            c.remove("mobile");
            add("comments", c);
        }
    }

    // ---- tables ----

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject add(String name, JsonObject row) {
        List<JsonObject> t = table(name);
        if (!row.has("id")) row.addProperty("id", t.stream().mapToInt(r -> i(r, "id")).max().orElse(0) + 1);
        t.add(row);
        return row;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        return table(name).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject byId(String name, int id) {
        for (JsonObject r : table(name)) if (i(r, "id") == id) return r;
        return null;
    }

    JsonObject byMobile(String mobile) {
        for (JsonObject u : table("users")) if (s(u, "mobile").equals(mobile)) return u;
        return null;
    }

    // ---- users ----

    JsonObject newUser(String mobile, String password) {
        JsonObject u = add("users", o("mobile", mobile, "password", password.toLowerCase(), "pay_password", "",
                "nickname", "浩客" + mobile.substring(Math.max(0, mobile.length() - 4)), "avatar", "avatar-default",
                "sex", "保密", "birthday", "", "exp", 0, "integral", 0, "money", 0, "auth_id", "", "openid", ""));
        u.addProperty("uuid", String.format("%06d%s", i(u, "id"), randomDigits(6)));
        return u;
    }

    String issueToken(JsonObject user) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, i(user, "id"));
        return t;
    }

    String levelName(int exp) {
        String name = "";
        for (JsonObject l : table("levels")) if (exp >= i(l, "s_exp")) name = s(l, "name");
        return name;
    }

    void invite(JsonObject inviter, JsonObject invitee) {
        invitee.addProperty("inviter", i(inviter, "id"));
        flow(inviter, 5, 0, "邀请好友" + s(invitee, "nickname"), inviteReward, 1)
                .addProperty("invitee", i(invitee, "id"));
        coins(inviter, inviteReward, "邀请好友奖励");
    }

    void coins(JsonObject user, int change, String why) {
        if (change == 0) return;
        user.addProperty("integral", i(user, "integral") + change);
        flow(user, 2, 0, why, Math.abs(change), change < 0 ? 2 : 1);
    }

    /** A wallet or card movement: type 2 coins, 3 card balance, 4 card points, 5 invite reward; action 2 = minus. */
    JsonObject flow(JsonObject user, int type, int myCardId, String content, double number, int action) {
        return add("flows", o("user_id", i(user, "id"), "type", type, "card_id", myCardId, "content", content,
                "number", r2(number), "action", action, "create_time", now()));
    }

    /** A message: list 1 = bills, 4 = member cards; order_type 1 bill, 2 card claimed, 3 recharge, 4 card payment, 5 change request. */
    JsonObject message(int userId, int list, int orderType, double money, int mallId, int orderId, int myCardId, String remark, String content) {
        return add("messages", o("user_id", userId, "list", list, "order_type", orderType, "money", r2(money),
                "mall_id", mallId, "order", orderId, "my_card", myCardId, "remark", remark, "content", content,
                "is_look", 0, "handle_status", 0, "create_time", now()));
    }

    // ---- coupons and cards ----

    JsonObject claimCoupon(JsonObject user, JsonObject coupon) {
        return add("coupon_items", o("user_id", i(user, "id"), "coupon_id", i(coupon, "id"),
                "coupon_no", randomDigits(16), "status", 0, "create_time", now(), "update_time", now()));
    }

    JsonObject claimCard(JsonObject user, JsonObject card, String name, String mobile) {
        JsonObject mine = add("my_cards", o("user_id", i(user, "id"), "card_id", i(card, "id"), "mall_id", i(card, "mall_id"),
                "name", name, "mobile", mobile, "code", randomDigits(12), "money", 0, "integral", 0, "create_time", now()));
        message(i(user, "id"), 4, 2, 0, i(card, "mall_id"), 0, i(mine, "id"), "会员卡申领成功", s(card, "name"));
        return mine;
    }

    JsonObject myCardAt(int userId, int mallId) {
        for (JsonObject c : table("my_cards")) if (i(c, "user_id") == userId && i(c, "mall_id") == mallId) return c;
        return null;
    }

    boolean expired(JsonObject coupon) {
        return s(coupon, "end_time").compareTo(now()) < 0;
    }

    boolean couponFits(JsonObject coupon, int mallId) {
        JsonArray malls = coupon.getAsJsonArray("mall_ids");
        return malls.size() == 0 || malls.contains(new JsonPrimitive(mallId));
    }

    // ---- orders ----

    /** Books a paid order: kind bill / card / recharge / topup; pay_type 0 coins, 1 Alipay, 2 WeChat, 3 card. */
    void settle(JsonObject order, int payType) {
        JsonObject user = byId("users", i(order, "user_id"));
        order.addProperty("pay_type", payType);
        order.addProperty("pay_time", now());
        String kind = s(order, "kind");
        if (kind.equals("topup")) {
            order.addProperty("order_status", 2);
            return;
        }
        order.addProperty("order_status", 4);
        int mallId = i(order, "mall_id");
        JsonObject mall = byId("malls", mallId);
        if (kind.equals("recharge")) {
            JsonObject mine = byId("my_cards", i(order, "my_card"));
            double got = d(order, "order_total") + d(order, "present");
            mine.addProperty("money", r2(d(mine, "money") + got));
            flow(user, 3, i(mine, "id"), "充值", got, 1);
            message(i(user, "id"), 4, 3, d(order, "pay_total"), mallId, i(order, "id"), i(mine, "id"), "", "");
            return;
        }
        if (kind.equals("bill")) {
            JsonObject item = byId("coupon_items", i(order, "coupon_item"));
            if (item != null) {
                item.addProperty("status", 1);
                item.addProperty("update_time", now());
            }
            coins(user, -i(order, "integral_used"), "买单抵扣 " + s(mall, "name"));
            coins(user, i(order, "get_integral"), "买单奖励 " + s(mall, "name"));
            message(i(user, "id"), 1, 1, d(order, "pay_total"), mallId, i(order, "id"), 0, "", "");
        } else {
            JsonObject mine = byId("my_cards", i(order, "my_card"));
            mine.addProperty("money", r2(d(mine, "money") - d(order, "pay_total")));
            flow(user, 3, i(mine, "id"), "消费 " + s(mall, "name"), d(order, "pay_total"), 2);
            if (i(order, "integral_used") > 0) flow(user, 4, i(mine, "id"), "积分抵扣", i(order, "integral_used"), 2);
            if (i(order, "get_integral") > 0) flow(user, 4, i(mine, "id"), "消费积分", i(order, "get_integral"), 1);
            mine.addProperty("integral", i(mine, "integral") - i(order, "integral_used") + i(order, "get_integral"));
            message(i(user, "id"), 4, 4, d(order, "pay_total"), mallId, i(order, "id"), i(mine, "id"), "", "");
        }
        user.addProperty("exp", i(user, "exp") + (int) d(order, "pay_total"));
        mall.addProperty("popularity", i(mall, "popularity") + 1);
    }

    // ---- small helpers ----

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        b.append(1 + random.nextInt(9));
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) a.add(json(e));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
