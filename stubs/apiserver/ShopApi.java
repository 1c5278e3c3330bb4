// Stand-in for the app's shop API server (can't be had here): cities, categories, banners, shops,
// favourites, likes, comments, scanned codes, config, agreements, notices and feedback.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.Store.arr;
import static apiserver.Store.b;
import static apiserver.Store.d;
import static apiserver.Store.i;
import static apiserver.Store.now;
import static apiserver.Store.o;
import static apiserver.Store.s;
import static apiserver.UserApi.newestFirst;

import apiserver.ApiServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallerix.haoke.api.ApiUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class ShopApi {
    private static final Pattern PAY_CODE = Pattern.compile("haoke://pay/(\\d+)");
    private static final Pattern CARD_CODE = Pattern.compile("haoke://card/(\\d+)");

    static void routes() {
        ApiServer.get(ApiUrl.getCityName, false, ShopApi::locate);
        ApiServer.get(ApiUrl.getCityToDistrict, false, q -> {
            JsonObject city = q.st.byId("cities", q.i("city_id"));
            return city == null ? new ArrayList<>() : city.getAsJsonArray("districts");
        });
        ApiServer.get(ApiUrl.pagelist, false, ShopApi::banners);
        ApiServer.get(ApiUrl.categoryAll, false, q -> q.st.table("categories").stream()
                .map(c -> o("id", i(c, "id"), "name", s(c, "name"), "thumbnail", q.img(s(c, "thumbnail"))))
                .collect(Collectors.toList()));
        ApiServer.get(ApiUrl.mallpagelist, false, ShopApi::malls);
        ApiServer.get(ApiUrl.mallilike, false, ShopApi::guess);
        ApiServer.get(ApiUrl.mallgetMall, false, ShopApi::mall);
        ApiServer.post(ApiUrl.createFavorite, true, ShopApi::favourite);
        ApiServer.get(ApiUrl.pagefavorite, true, q -> o("data", q.page(newestFirst(q.st.where("favorites", f -> i(f, "user_id") == q.uid())))
                .stream().map(f -> {
                    JsonObject m = q.st.byId("malls", i(f, "mall_id"));
                    return o("id", i(f, "id"), "mall_id", i(m, "id"), "mall_name", s(m, "name"), "mall_thumbnail", q.img(s(m, "thumbnail")));
                }).collect(Collectors.toList())));
        ApiServer.delete(ApiUrl.delFavorite, true, q -> {
            JsonObject f = q.st.byId("favorites", q.i("id"));
            if (f == null || i(f, "user_id") != q.uid()) throw fail("收藏不存在");
            q.st.table("favorites").remove(f);
            return o("status", true);
        });
        ApiServer.post(ApiUrl.clickzan, false, ShopApi::zan);
        ApiServer.get(ApiUrl.commentpageList, false, ShopApi::comments);
        ApiServer.post(ApiUrl.createcomment, true, ShopApi::comment);
        ApiServer.get(ApiUrl.getscancode, true, ShopApi::scan);
        ApiServer.get(ApiUrl.getconfig, false, q -> {
            JsonObject c = q.st.config;
            String version = s(c, "update_version");
            return o("update_status", b(c, "update_status"), "Android", o("index", o(
                    "download_url", q.base + "download/haoke-" + version + ".apk", "update_version", version,
                    "force_update", b(c, "force_update"), "update_log", s(c, "update_log"))));
        });
        ApiServer.get(ApiUrl.getprotocol, false, q -> {
            String html = s(q.st.protocols, q.s("type"));
            if (html.isEmpty()) throw fail("协议不存在");
            return o("content", html);
        });
        ApiServer.get(ApiUrl.noticelst, true, q -> o("data", q.page(newestFirst(new ArrayList<>(q.st.table("notices"))))
                .stream().map(n -> notice(q, n)).collect(Collectors.toList())));
        ApiServer.get(ApiUrl.getDetails, true, q -> {
            JsonObject n = q.st.byId("notices", q.i("id"));
            if (n == null) throw fail("公告不存在");
            q.st.noticeRead.add(q.uid() + "|" + i(n, "id"));
            return notice(q, n);
        });
        ApiServer.post(ApiUrl.createfeedback, true, q -> {
            if (!q.has("content")) throw fail("请输入反馈内容");
            q.st.add("feedbacks", o("user_id", q.uid(), "content", q.s("content"), "model", q.s("model"),
                    "model_version", q.s("model_version"), "create_time", now()));
            return o("status", true);
        });
    }

    // ---- places ----

    private static Object locate(Req q) {
        if (!q.has("longitude") || !q.has("latitude")) throw fail("参数错误");
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject c : q.st.table("cities")) {
            double km = km(q.d("longitude"), q.d("latitude"), d(c, "longitude"), d(c, "latitude"));
            if (km < bestKm) {
                best = c;
                bestKm = km;
            }
        }
        return o("id", i(best, "id"), "name", s(best, "name"));
    }

    static double km(double lon1, double lat1, double lon2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The city of a place id, which is a city's or one of its districts' (the city list sends either). */
    private static int cityOf(Req q, int place) {
        for (JsonObject c : q.st.table("cities")) {
            if (i(c, "id") == place) return place;
            for (JsonElement d : arr(c, "districts")) if (i(d.getAsJsonObject(), "id") == place) return i(c, "id");
        }
        return place;
    }

    /** Banners of one slot (modules 1 top, 2 small) for every city (city_id 0) and the given city. */
    private static Object banners(Req q) {
        int city = cityOf(q, q.i("city_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : q.st.table("banners")) {
            if (i(b, "modules") != q.i("modules") || i(b, "city_id") != 0 && i(b, "city_id") != city) continue;
            String link = b.has("mall_id") ? String.valueOf(i(b, "mall_id")) : q.base + "page/" + i(b, "id");
            out.add(o("id", i(b, "id"), "thumbnail", q.img(s(b, "image")), "link", link));
        }
        return o("data", out);
    }

    // ---- shops ----

    private static boolean located(Req q) {
        return q.has("longitude") && q.has("latitude");
    }

    private static double distance(Req q, JsonObject m) {
        return located(q) ? km(q.d("longitude"), q.d("latitude"), d(m, "longitude"), d(m, "latitude")) : 0;
    }

    private static String distanceText(Req q, JsonObject m) {
        if (!located(q)) return "";
        double km = distance(q, m);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    private static JsonObject row(Req q, JsonObject m) {
        return o("id", i(m, "id"), "name", s(m, "name"), "thumbnail", q.img(s(m, "thumbnail")),
                "distance", distanceText(q, m), "category_name", categoryName(q, m),
                "popularity", i(m, "popularity"), "is_integral", b(m, "is_integral"));
    }

    static String categoryName(Req q, JsonObject m) {
        return s(q.st.byId("categories", i(m, "category_id")), "name");
    }

    /** Shops: search by name; filters city or district, category, home-page picks (is_index=1); nearest first, or most popular. */
    private static Object malls(Req q) {
        String name = q.s("name");
        List<JsonObject> found = q.st.where("malls", m -> s(m, "name").contains(name)
                && (q.i("city_id") <= 0 || i(m, "city_id") == q.i("city_id") || i(m, "district_id") == q.i("city_id"))
                && (q.i("category_id") <= 0 || i(m, "category_id") == q.i("category_id"))
                && (q.i("is_index") != 1 || b(m, "recommend")));
        found.sort(q.i("popularity") == 1 ? Comparator.comparingInt((JsonObject m) -> -i(m, "popularity"))
                : Comparator.comparingDouble((JsonObject m) -> distance(q, m)));
        return o("data", q.page(found).stream().map(m -> row(q, m)).collect(Collectors.toList()));
    }

    /** "Guess you like": the most popular shops, those of category cid first. */
    private static Object guess(Req q) {
        List<JsonObject> all = new ArrayList<>(q.st.table("malls"));
        all.sort(Comparator.comparingInt((JsonObject m) -> i(m, "category_id") == q.i("cid") ? 0 : 1)
                .thenComparingInt(m -> -i(m, "popularity")));
        return o("data", all.subList(0, Math.min(4, all.size())).stream().map(m -> row(q, m)).collect(Collectors.toList()));
    }

    private static JsonObject shop(Req q, int id) {
        JsonObject m = q.st.byId("malls", id);
        if (m == null) throw fail("店铺不存在");
        return m;
    }

    private static String liker(Req q) {
        return q.user != null ? "user" + i(q.user, "id") : "guest" + q.remote;
    }

    private static Object mall(Req q) {
        JsonObject m = shop(q, q.i("id"));
        int id = i(m, "id");
        int uid = q.user == null ? 0 : i(q.user, "id");
        List<String> album = new ArrayList<>();
        for (JsonElement a : arr(m, "album")) album.add(q.img(a.getAsString()));
        List<JsonObject> coupons = q.st.where("coupons", c -> q.st.couponFits(c, id) && !q.st.expired(c))
                .stream().map(c -> PayApi.coupon(q, c)).collect(Collectors.toList());
        JsonObject card = q.st.byId("cards", id);
        JsonObject mine = q.st.myCardAt(uid, id);
        JsonObject lastOrder = newestFirst(q.st.where("orders", r -> i(r, "user_id") == uid && i(r, "mall_id") == id))
                .stream().findFirst().orElse(null);
        JsonObject reply = o("id", id, "name", s(m, "name"), "order_id", i(lastOrder, "id"), "latitude", d(m, "latitude"),
                "longitude", d(m, "longitude"), "category_name", categoryName(q, m), "popularity", i(m, "popularity"),
                "is_favorite", !q.st.where("favorites", f -> i(f, "user_id") == uid && i(f, "mall_id") == id).isEmpty(),
                "address", s(m, "address"), "service_tel", s(m, "service_tel"), "album", album,
                "thumbnail", q.img(s(m, "thumbnail")), "is_zan", q.st.zans.contains(liker(q) + "|" + id),
                "coupon", coupons, "content", s(m, "content"),
                "card", card == null ? null : o("id", i(card, "id"), "name", s(card, "name")),
                "item_card", o("is_card", mine != null, "card_id", i(mine, "id")));
        if (card == null) reply.remove("card");
        return reply;
    }

    private static Object favourite(Req q) {
        int id = i(shop(q, q.i("id")), "id");
        if (!q.st.where("favorites", f -> i(f, "user_id") == q.uid() && i(f, "mall_id") == id).isEmpty()) throw fail("您已收藏过该店铺");
        q.st.add("favorites", o("user_id", q.uid(), "mall_id", id, "create_time", now()));
        return o("status", true);
    }

    private static Object zan(Req q) {
        JsonObject m = shop(q, q.i("id"));
        if (!q.st.zans.add(liker(q) + "|" + i(m, "id"))) throw fail("您已经点过赞了");
        m.addProperty("popularity", i(m, "popularity") + 1);
        return o("status", true);
    }

    // ---- comments ----

    /** type 0 all (oldest first), 1 with photos, 2 newest first. */
    private static Object comments(Req q) {
        int id = i(shop(q, q.i("id")), "id");
        List<JsonObject> all = q.st.where("comments", c -> i(c, "mall_id") == id);
        List<JsonObject> pics = all.stream().filter(c -> arr(c, "album").size() > 0).collect(Collectors.toList());
        List<JsonObject> rows = q.i("type") == 1 ? pics : q.i("type") == 2 ? newestFirst(new ArrayList<>(all)) : all;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : q.page(rows)) {
            JsonObject u = q.st.byId("users", i(c, "user_id"));
            List<String> album = new ArrayList<>();
            for (JsonElement a : arr(c, "album")) album.add(q.img(a.getAsString()));
            out.add(o("id", i(c, "id"), "user", o("nickname", s(u, "nickname"), "avatar", q.img(s(u, "avatar"))),
                    "create_time", s(c, "create_time"), "content", s(c, "content"), "album", album));
        }
        return o("count_all", all.size(), "count_pic", pics.size(), "data", out);
    }

    private static Object comment(Req q) {
        JsonObject order = q.st.byId("orders", q.i("order_id"));
        if (order == null || i(order, "user_id") != q.uid() || i(order, "order_status") != 4
                || !Arrays.asList("bill", "card").contains(s(order, "kind"))) throw fail("订单不存在");
        if (b(order, "commented")) throw fail("该订单已评价");
        if (!q.has("content")) throw fail("请输入您要评价的内容");
        List<String> album = new ArrayList<>();
        for (String a : q.s("album").split(",")) if (!a.trim().isEmpty()) album.add(a.trim());
        order.addProperty("commented", true);
        q.st.add("comments", o("mall_id", i(order, "mall_id"), "user_id", q.uid(), "order_id", i(order, "id"),
                "content", q.s("content"), "album", album, "create_time", now()));
        return o("status", true);
    }

    // ---- codes, notices ----

    /** A shop's printed codes: haoke://pay/<shop id> pays a bill (type 4), haoke://card/<card id> claims its card (type 3). */
    private static Object scan(Req q) {
        Matcher pay = PAY_CODE.matcher(q.s("code"));
        Matcher card = CARD_CODE.matcher(q.s("code"));
        boolean isPay = pay.matches();
        if (!isPay && !card.matches()) throw fail("无法识别的二维码");
        int mallId = Integer.parseInt(isPay ? pay.group(1) : card.group(1));
        JsonObject m = q.st.byId("malls", mallId);
        if (m == null || !isPay && q.st.byId("cards", mallId) == null) throw fail("无法识别的二维码");
        JsonObject mine = q.st.myCardAt(q.uid(), mallId);
        return o("type", isPay ? 4 : 3, "card_id", isPay ? i(mine, "id") : mallId, "mall_id", mallId,
                "mall_name", s(m, "name"), "is_card", mine != null);
    }

    private static JsonObject notice(Req q, JsonObject n) {
        return o("id", i(n, "id"), "remark", s(n, "remark"), "introduce", s(n, "introduce"), "create_time", s(n, "create_time"),
                "is_look", q.st.noticeRead.contains(q.uid() + "|" + i(n, "id")) ? 1 : 0, "content", s(n, "content"));
    }
}
