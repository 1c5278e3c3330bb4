// Stand-in for the app's shop API server (can't be had here): accounts, SMS codes, profile,
// wallet, levels, login history, invites and uploads.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.Store.COINS_PER_YUAN;
import static apiserver.Store.d;
import static apiserver.Store.i;
import static apiserver.Store.now;
import static apiserver.Store.o;
import static apiserver.Store.s;

import apiserver.ApiServer.Req;
import apiserver.ApiServer.Upload;
import com.google.gson.JsonObject;
import com.zallerix.haoke.api.ApiUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class UserApi {
    private static final List<String> MODULES = Arrays.asList("register", "bindAuth", "repass", "remobile", "payPassword");

    static void routes() {
        ApiServer.post(ApiUrl.login, false, UserApi::login);
        ApiServer.post(ApiUrl.appLogin, false, UserApi::appLogin);
        ApiServer.get(ApiUrl.checkMobile, false, q -> o("status", q.st.byMobile(mobile(q)) != null));
        ApiServer.put(ApiUrl.bindAuth, false, UserApi::bindAuth);
        ApiServer.post(ApiUrl.registered, false, UserApi::register);
        ApiServer.get(ApiUrl.getTemporaryToken, false, UserApi::temporaryToken);
        ApiServer.get(ApiUrl.getsmscode, false, UserApi::smsCode);
        ApiServer.get(ApiUrl.onevVerification, false, q -> {
            checkCode(q, mobile(q), q.s("module"), false);
            return o("status", true);
        });
        ApiServer.put(ApiUrl.putPass, false, UserApi::resetPassword);
        ApiServer.put(ApiUrl.rePassword, true, UserApi::changePassword);
        ApiServer.put(ApiUrl.setPayPassword, true, UserApi::setPayPassword);
        ApiServer.put(ApiUrl.putmobile, true, UserApi::changeMobile);
        ApiServer.get(ApiUrl.usergetInfo, true, UserApi::info);
        ApiServer.put(ApiUrl.editinfo, true, UserApi::edit);
        ApiServer.post(ApiUrl.upload, true, q -> o("file_path", store(q, files(q, "file").get(0))));
        ApiServer.post(ApiUrl.uploads, true, q -> files(q, "files[]").stream().map(f -> store(q, f)).collect(Collectors.toList()));
        ApiServer.get(ApiUrl.getlevel, false, q -> o("data", q.st.table("levels")));
        ApiServer.get(ApiUrl.loginLog, true, q -> o("data", q.page(newestFirst(q.st.where("login_logs", l -> i(l, "user_id") == q.uid())))
                .stream().map(l -> o("id", i(l, "id"), "app_name", s(l, "app_name"), "address", s(l, "address"), "create_time", s(l, "create_time")))
                .collect(Collectors.toList())));
        ApiServer.get(ApiUrl.myuuid, true, q -> o("data", s(q.me(), "uuid")));
        ApiServer.get(ApiUrl.userflow, true, UserApi::flow);
        ApiServer.get(ApiUrl.getIntegral, true, q -> o("platform_integral", i(q.me(), "integral"),
                "discount", String.format("%.2f元", i(q.me(), "integral") / (double) COINS_PER_YUAN)));
        ApiServer.get(ApiUrl.getPaymentCode, true, UserApi::paymentCode);
    }

    // ---- logging in ----

    private static Object login(Req q) {
        JsonObject u = registered(q, mobile(q));
        if (!s(u, "password").equalsIgnoreCase(q.s("password"))) throw fail("密码错误");
        return o("token", loggedIn(q, u));
    }

    private static Object appLogin(Req q) {
        if (!q.has("authid")) throw fail("参数错误");
        for (JsonObject u : q.st.table("users")) {
            if (s(u, "auth_id").equals(q.s("authid"))) return o("status", true, "token", loggedIn(q, u));
        }
        return o("status", false);
    }

    private static Object bindAuth(Req q) {
        String mobile = mobile(q);
        JsonObject u = registered(q, mobile);
        if (!q.has("auth_id")) throw fail("参数错误");
        for (JsonObject other : q.st.table("users")) {
            if (other != u && s(other, "auth_id").equals(q.s("auth_id"))) throw fail("该微信已绑定其他账号");
        }
        checkCode(q, mobile, "bindAuth", true);
        u.addProperty("auth_id", q.s("auth_id"));
        u.addProperty("openid", q.s("openid"));
        return o("status", true, "data", loggedIn(q, u));
    }

    private static Object register(Req q) {
        String mobile = mobile(q);
        if (q.st.byMobile(mobile) != null) throw fail("该手机号已注册");
        if (!q.has("password")) throw fail("请输入密码");
        checkCode(q, mobile, "register", true);
        JsonObject u = q.st.newUser(mobile, q.s("password"));
        if (q.has("unionid")) {
            u.addProperty("auth_id", q.s("unionid"));
            u.addProperty("openid", q.s("openid"));
            if (q.has("nickname")) u.addProperty("nickname", q.s("nickname"));
            u.addProperty("avatar", q.s("avatar"));
            u.addProperty("sex", q.s("sex").equals("1") ? "男" : q.s("sex").equals("2") ? "女" : "保密");
        }
        return o("token", loggedIn(q, u));
    }

    private static String loggedIn(Req q, JsonObject u) {
        q.st.add("login_logs", o("user_id", i(u, "id"), "app_name", q.has("app_name") ? q.s("app_name") : "Android",
                "model", q.s("model"), "address", "本地网络 " + q.remote, "create_time", now()));
        return q.st.issueToken(u);
    }

    // ---- SMS ----

    private static Object temporaryToken(Req q) {
        String t = q.st.randomDigits(8) + Long.toHexString(System.nanoTime());
        q.st.tempTokens.put(mobile(q), t);
        return o("temporaryToken", t);
    }

    private static Object smsCode(Req q) {
        String mobile = mobile(q);
        String module = q.s("module");
        if (!MODULES.contains(module)) throw fail("参数错误");
        if (!q.has("temporary_token") || !q.s("temporary_token").equals(q.st.tempTokens.get(mobile))) {
            throw fail("验证失败,请重新获取验证码");
        }
        boolean known = q.st.byMobile(mobile) != null;
        if (module.equals("register") && known) throw fail("该手机号已注册");
        if (module.equals("remobile") && known) throw fail("该手机号已被绑定");
        if (!module.equals("register") && !module.equals("remobile") && !known) throw fail("该手机号未注册");
        String code = q.st.randomDigits(6);
        q.st.smsCodes.put(mobile + "|" + module, new Object[]{code, System.currentTimeMillis()});
        q.st.lastSms.put(mobile, code);
        // No message reaches the phone in this stub. The code is only printed to standard output
        // and kept in lastSms, where a test can read it.
        System.out.println("[apiserver] SMS to " + mobile + " (" + module + "): " + code);
        return o("status", true);
    }

    private static void checkCode(Req q, String mobile, String module, boolean use) {
        if (!q.has("verifycode")) throw fail("请输入验证码");
        String key = mobile + "|" + module;
        Object[] sent = q.st.smsCodes.get(key);
        if (sent == null || !sent[0].equals(q.s("verifycode"))) throw fail("验证码错误");
        if (System.currentTimeMillis() - (Long) sent[1] > Store.SMS_LIFE) {
            q.st.smsCodes.remove(key);
            throw fail("验证码已过期");
        }
        if (use) q.st.smsCodes.remove(key);
    }

    // ---- passwords and phone ----

    private static Object resetPassword(Req q) {
        String mobile = mobile(q);
        JsonObject u = registered(q, mobile);
        if (!q.has("password")) throw fail("请输入密码");
        checkCode(q, mobile, "repass", true);
        u.addProperty("password", q.s("password").toLowerCase());
        return o("status", true);
    }

    private static Object changePassword(Req q) {
        JsonObject u = q.me();
        if (!s(u, "password").equalsIgnoreCase(q.s("oldpassword"))) throw fail("原密码错误");
        if (!q.has("password")) throw fail("请输入新密码");
        u.addProperty("password", q.s("password").toLowerCase());
        return o("status", true);
    }

    private static Object setPayPassword(Req q) {
        JsonObject u = q.me();
        if (!q.has("pay_password")) throw fail("请输入支付密码");
        checkCode(q, s(u, "mobile"), "payPassword", true);
        u.addProperty("pay_password", q.s("pay_password").toLowerCase());
        return o("status", true);
    }

    private static Object changeMobile(Req q) {
        JsonObject u = q.me();
        String mobile = mobile(q);
        if (q.st.byMobile(mobile) != null) throw fail("该手机号已被绑定");
        checkCode(q, mobile, "remobile", true);
        u.addProperty("mobile", mobile);
        return o("status", true);
    }

    // ---- profile and wallet ----

    private static Object info(Req q) {
        JsonObject u = q.me();
        int exp = i(u, "exp");
        return o("id", i(u, "id"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"), "avatar", q.img(s(u, "avatar")),
                "sex", s(u, "sex"), "birthday", s(u, "birthday"), "is_pay_password", !s(u, "pay_password").isEmpty(),
                "wallet", o("exp", o("name", q.st.levelName(exp), "exp", exp), "integral", i(u, "integral"), "money", d(u, "money")));
    }

    private static Object edit(Req q) {
        JsonObject u = q.me();
        int n = 0;
        for (String k : new String[]{"avatar", "nickname", "sex", "birthday"}) {
            if (!q.has(k)) continue;
            String v = q.s(k);
            if (k.equals("nickname") && v.length() > 8) throw fail("昵称最多8个字");
            if (k.equals("sex") && !Arrays.asList("男", "女", "保密").contains(v)) throw fail("性别只能是男、女或保密");
            if (k.equals("birthday")) checkDate(v);
            u.addProperty(k, v);
            n++;
        }
        if (n == 0) throw fail("参数错误");
        return o("status", true);
    }

    private static void checkDate(String v) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            if (f.parse(v).getTime() > System.currentTimeMillis()) throw fail("生日不能晚于今天");
        } catch (ParseException e) {
            throw fail("日期格式错误");
        }
    }

    private static List<Upload> files(Req q, String field) {
        List<Upload> l = q.files.get(field);
        if (l == null || l.isEmpty()) throw fail("请选择上传的图片");
        return l;
    }

    /** Keeps an uploaded file and gives the URL it is served at. */
    private static String store(Req q, Upload f) {
        String ext = f.name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = (q.st.files.size() + 1) + "-" + q.st.randomDigits(6) + ext;
        q.st.files.put(name, f.data);
        return q.base + "files/" + name;
    }

    private static Object flow(Req q) {
        int type = q.i("type");
        if (type < 2 || type > 5) throw fail("参数错误");
        int card = q.i("card_id");
        JsonObject mine = q.st.byId("my_cards", card);
        if ((type == 3 || type == 4) && (mine == null || i(mine, "user_id") != q.uid())) throw fail("会员卡不存在");
        List<JsonObject> rows = newestFirst(q.st.where("flows", f -> i(f, "user_id") == q.uid() && i(f, "type") == type
                && (type != 3 && type != 4 || i(f, "card_id") == card)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : q.page(rows)) {
            JsonObject r = o("id", i(f, "id"), "content", s(f, "content"), "create_time", s(f, "create_time"),
                    "action", i(f, "action"), "number", type == 5 ? (Object) i(f, "number") : (Object) d(f, "number"));
            if (type == 5) {
                JsonObject who = q.st.byId("users", i(f, "invitee"));
                r.addProperty("user_nickname", s(who, "nickname"));
                r.addProperty("user_avatar", q.img(s(who, "avatar")));
            }
            out.add(r);
        }
        JsonObject reply = o("data", out);
        if (type == 5) reply.addProperty("sum", rows.stream().mapToInt(f -> i(f, "number")).sum());
        return reply;
    }

    private static Object paymentCode(Req q) {
        int type = q.has("type") ? q.i("type") : 1;
        int owner = q.uid();
        if (type != 1) {
            JsonObject mine = q.st.byId("my_cards", q.i("id"));
            if (mine == null || i(mine, "user_id") != q.uid()) throw fail("会员卡不存在");
            owner = i(mine, "id");
        }
        return o("data", String.format("%d%06d%010d", type == 1 ? 66 : 88, owner, System.currentTimeMillis() / 1000));
    }

    // ---- shared ----

    static String mobile(Req q) {
        String m = q.s("mobile");
        if (m.isEmpty()) throw fail("请输入手机号");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确手机号");
        return m;
    }

    private static JsonObject registered(Req q, String mobile) {
        JsonObject u = q.st.byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        return u;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject r) -> i(r, "id")).reversed());
        return rows;
    }
}
