// Stand-in for the app's backend: the drama app's endpoints (net/ApiService), answered from the Store.
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Call;
import backend.Store.Drama;
import backend.Store.Order;
import backend.Store.Recent;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

/** Codes: -1 unknown or expired token (the app then logs in silently and replays), 100 off-shelf, 500 refused. */
final class DramaApi {

    private final Store store;
    private final Random random = new Random();
    private final long started = System.currentTimeMillis();

    private DramaApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        DramaApi api = new DramaApi(server.store);
        String app = "/api/fastApp/", drama = "/api/fastDrama/";
        server.route(app + "nologin/getOpenidByCode", api::silentLogin);
        server.route(app + "nologin/getBrowseToken", api::browseToken);
        server.route(app + "nologin/sendSms", api::sendSms);
        server.route(app + "nologin/loginByPhone", api::loginByPhone);
        server.route(app + "nologin/aliOneClickLogin", api::oneClickLogin);
        server.route(app + "nologin/loginOut", api::logout);
        server.route(app + "member/getUserInfo", c -> api.userInfo(api.user(c)));
        server.route(app + "member/getUserRelate", api::userRelate);
        server.route(app + "member/addRecent", api::addRecent);
        server.route(app + "member/deleteRecent", api::deleteRecent);
        server.route(app + "member/messageCenter", api::messageCenter);
        server.route(app + "member/getMemberFeeModel", api::feeModel);
        server.route(app + "memberAction/like", c -> api.mark(c, true, true));
        server.route(app + "memberAction/cancelLike", c -> api.mark(c, true, false));
        server.route(app + "memberAction/favorite", c -> api.mark(c, false, true));
        server.route(app + "memberAction/cancelFavorite", c -> api.mark(c, false, false));
        server.route(app + "memberAction/isLike", c -> api.likeAndFavorite(api.user(c), api.drama(c.param("dramaId"))));
        server.route(app + "memberAction/isFavorite", c -> api.likeAndFavorite(api.user(c), api.drama(c.param("dramaId"))));
        server.route(app + "memberAction/favoriteList", api::favoriteList);
        server.route(app + "memberRecharge/rechargeAdd", api::rechargeAdd);
        server.route(app + "memberRecharge/getList", api::rechargeList);
        server.route(app + "upay/prepayApp", api::prepay);
        server.route(app + "upay/agreementSign", api::agreementSign);
        server.route(app + "upay/orderLogDetails", api::orderLogDetails);
        server.route(app + "memberUnlock/unlockDrama", api::unlock);
        server.route(app + "drama/getBoutiqueList", api::boutiqueList);
        server.route(app + "drama/theater/getRecommendList", api::recommendList);
        server.route(app + "drama/hotSearchList", api::hotSearch);
        server.route(app + "drama/search", api::search);
        server.route(app + "drama/getDrama", api::detail);
        server.route(drama + "getTags", api::tags);
        server.route(drama + "getList", api::list);
        server.route(drama + "getDramaRankings", api::rankings);
        server.route(app + "strategy/compliance/resolve", c -> {
            api.optUser(c);
            return api.store.catalog.get("compliance");
        });
        server.route(app + "task/finishTaskAction", api::finishTask);
        server.route(app + "attribution/playhint", api::playHint);
        server.route(app + "event/track", api::track);
    }

    // ---- users and tokens ----

    /** The caller by its access_token; none or an unknown one answers -1. */
    private User user(Call c) {
        User u = optUser(c);
        if (u == null) throw new ApiException(-1, "登录已失效");
        return u;
    }

    /** The caller, or null without a token; an unknown token still answers -1. */
    private User optUser(Call c) {
        String token = c.header("access_token");
        if (token.isEmpty()) return null;
        User u = store.tokens.get(token);
        if (u == null) throw new ApiException(-1, "登录已失效");
        return u;
    }

    private Object silentLogin(Call c) {
        String device = c.param("code");
        if (device.isEmpty()) throw new ApiException(500, "缺少设备标识");
        User u = store.devices.computeIfAbsent(device, d -> {
            User n = store.newUser();
            n.deviceId = d;
            return n;
        });
        return tokenBean(store.issueToken(u));
    }

    private Object browseToken(Call c) {
        return obj("accessToken", store.issueToken(store.newUser()));
    }

    private Object sendSms(Call c) {
        String phone = c.param("phone").trim();
        if (phone.isEmpty()) throw new ApiException(500, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return null;
    }

    private Object loginByPhone(Call c) {
        String phone = c.param("phone").trim();
        String expected = store.smsCodes.get(phone);
        if (expected == null) throw new ApiException(500, "请先获取验证码");
        if (!expected.equals(c.param("verifyCode").trim())) throw new ApiException(500, "验证码错误");
        store.smsCodes.remove(phone);
        return tokenBean(store.issueToken(phoneUser(phone)));
    }

    private User phoneUser(String phone) {
        return store.phones.computeIfAbsent(phone, p -> {
            User n = store.newUser();
            n.phone = p;
            return n;
        });
    }

    /** The one-tap SDK stand-in's token is "onetap." + the number the carrier vouches for; anything else is refused. */
    private Object oneClickLogin(Call c) {
        String token = c.param("accessToken").trim();
        if (!token.matches("onetap\\.\\d{11}")) throw new ApiException(500, "一键登录不可用，请使用验证码登录");
        return tokenBean(store.issueToken(phoneUser(token.substring("onetap.".length()))));
    }

    /** Drops the caller's token and answers the device's guest token. */
    private Object logout(Call c) {
        store.tokens.remove(c.header("access_token"));
        return silentLogin(c);
    }

    private static Object tokenBean(String token) {
        return obj("sessionVO", obj("accessToken", token));
    }

    private Object userInfo(User u) {
        boolean everVip = u.vipUntil > 0;
        return obj("id", u.id, "encryptionId", "u" + u.id, "phone", u.phone,
                "openid", u.deviceId, "type", u.phone == null ? 0 : 1,
                "coinRechargeRemain", u.coinRecharge, "coinRechargeAll", u.coinRechargeAll,
                "coinGiveRemain", u.coinGive, "coinGiveAll", u.coinGiveAll, "coinTaskRemain", u.coinTask,
                "vipStatus", u.vip() ? 2 : everVip ? 3 : 1, "deadTime", everVip ? time(u.vipUntil) : null,
                "contractState", u.contract && u.vip() ? 1 : 0, "contractEverOpened", u.contract ? 1 : 0,
                "contractVipDate", u.contract ? time(u.vipUntil) : null);
    }

    // ---- likes, favourites, recent watches ----

    private Object mark(Call c, boolean like, boolean on) {
        User u = user(c);
        String ids = c.param("dramaIds").isEmpty() ? c.param("dramaId") : c.param("dramaIds");
        for (String id : ids.split(",")) {
            Drama d = drama(id);
            if (like && on) u.likes.add(d.id);
            else if (like) u.likes.remove(d.id);
            else if (on) {
                u.favorites.remove(d.id);
                u.favorites.put(d.id, System.currentTimeMillis());
            }
            else u.favorites.remove(d.id);
        }
        return null;
    }

    private Object likeAndFavorite(User u, Drama d) {
        return obj("like", u.likes.contains(d.id), "likeCount", likeCount(d),
                "favorite", u.favorites.containsKey(d.id), "favoriteCount", favoriteCount(d));
    }

    private int likeCount(Drama d) {
        return d.likeCount + (int) store.users.stream().filter(u -> u.likes.contains(d.id)).count();
    }

    private int favoriteCount(Drama d) {
        return d.favoriteCount + (int) store.users.stream().filter(u -> u.favorites.containsKey(d.id)).count();
    }

    private Object favoriteList(Call c) {
        User u = user(c);
        return page(newestBeans(u.favorites.keySet(), u), 1, Math.max(1, u.favorites.size()));
    }

    private Object userRelate(Call c) {
        User u = user(c);
        return obj("recentList", newestBeans(u.recent.keySet(), u), "addictionList", newestBeans(u.favorites.keySet(), u));
    }

    private Object addRecent(Call c) {
        User u = user(c);
        Drama d = drama(c.param("dramaId"));
        Recent r = new Recent();
        r.seriesNum = Math.max(1, Math.min(d.episodes, c.intParam("seriesNum", 1)));
        r.seriesId = c.intParam("seriesId", d.id * 1000 + r.seriesNum);
        r.seconds = Math.max(0, c.intParam("playSecondAccurate", 0));
        u.recent.remove(d.id);
        u.recent.put(d.id, r);
        return null;
    }

    private Object deleteRecent(Call c) {
        User u = user(c);
        for (String id : c.param("dramaIds").split(",")) u.recent.remove(parseId(id));
        return null;
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> keys) {
        List<T> list = new ArrayList<>(keys);
        Collections.reverse(list);
        return list;
    }

    /** The dramas of {@code ids} (kept most recent last) as this user's DramaBeans, most recent first. */
    private List<Map<String, Object>> newestBeans(java.util.Collection<Integer> ids, User u) {
        return newestFirst(ids).stream().map(id -> dramaBean(store.dramas.get(id), u)).collect(Collectors.toList());
    }

    // ---- catalogue ----

    private Drama drama(String id) {
        Drama d = store.dramas.get(parseId(id));
        if (d == null) throw new ApiException(500, "短剧不存在");
        return d;
    }

    static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private List<Drama> onShelf() {
        return store.dramas.values().stream().filter(d -> d.shelfState != 0).collect(Collectors.toList());
    }

    /** A drama as DramaBean: this user's like, favourite and last episode with its progress (ms). */
    private Map<String, Object> dramaBean(Drama d, User u) {
        Recent r = u == null ? null : u.recent.get(d.id);
        int episode = r == null ? 1 : r.seriesNum;
        int favorites = favoriteCount(d);
        boolean favorite = u != null && u.favorites.containsKey(d.id);
        return obj("id", d.id, "dramaName", d.dramaName, "dramaCover", d.dramaCover, "dramaIntroduce", d.dramaIntroduce,
                "seriesNumAll", d.episodes, "seriesNumUpdate", d.episodes, "updateState", d.updateState,
                "shelfState", d.shelfState, "encryptionId", d.encryptionId(), "releaseDate", d.releaseDate,
                "sourceFrom", d.sourceFrom, "appRecordNumber", d.appRecordNumber,
                "tagIds", d.tagIds.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "tagNameList", d.tagIds.stream().map(store.tags::get).collect(Collectors.toList()),
                "heat", d.heat, "hotValue", d.heat, "likeCount", likeCount(d), "favoriteCount", favorites,
                "addictionCount", favorites, "isLike", u != null && u.likes.contains(d.id) ? 1 : 0,
                "isFavorite", favorite ? 1 : 0, "addiction", favorite ? 1 : 0, "startNum", 1,
                "seriesNum", episode, "recentSeriesNum", episode, "url", d.episodeUrl(episode),
                "progress", r == null ? 0 : r.seconds * 1000);
    }

    private List<Map<String, Object>> beans(List<Drama> dramas, User u) {
        return dramas.stream().map(d -> dramaBean(d, u)).collect(Collectors.toList());
    }

    /** DramaListBean: one page (1-based) of {@code list}. */
    private static Map<String, Object> page(List<?> list, int page, int limit) {
        page = Math.max(1, page);
        limit = Math.max(1, limit);
        int from = (int) Math.min(list.size(), (long) (page - 1) * limit);
        int to = (int) Math.min(list.size(), (long) from + limit);
        return obj("list", list.subList(from, to), "page", obj("page", page, "limit", limit,
                "total", list.size(), "totalPage", Math.max(1, (list.size() + limit - 1) / limit)));
    }

    private Object boutiqueList(Call c) {
        User u = optUser(c);
        List<Drama> boutique = onShelf().stream().filter(d -> d.boutique).collect(Collectors.toList());
        int cursor = Math.max(0, c.intParam("cursor", 0)), limit = Math.max(1, c.intParam("limit", 10));
        int end = Math.min(boutique.size(), cursor + limit);
        List<Drama> slice = cursor >= boutique.size() ? List.of() : boutique.subList(cursor, end);
        return obj("list", beans(slice, u), "startCursor", cursor, "nextCursor", end < boutique.size() ? end : -1,
                "page", obj("page", 1 + cursor / limit, "limit", limit, "total", boutique.size(),
                        "totalPage", Math.max(1, (boutique.size() + limit - 1) / limit)));
    }

    private Object recommendList(Call c) {
        return page(beans(onShelf(), optUser(c)), c.intParam("page", 1), c.intParam("limit", 20));
    }

    private Object list(Call c) {
        List<Integer> tagIds = new ArrayList<>();
        for (String id : c.param("tagIds").split(",")) if (parseId(id) > 0) tagIds.add(parseId(id));
        List<Drama> found = onShelf().stream()
                .filter(d -> tagIds.isEmpty() || d.tagIds.stream().anyMatch(tagIds::contains)).collect(Collectors.toList());
        return page(beans(found, optUser(c)), c.intParam("page", 1), c.intParam("limit", 15));
    }

    private Object rankings(Call c) {
        List<Drama> ranked = onShelf();
        ranked.sort(Comparator.comparingLong((Drama d) -> d.heat).reversed());
        return page(beans(ranked, optUser(c)), c.intParam("page", 1), c.intParam("limit", 15));
    }

    private Object tags(Call c) {
        optUser(c);
        return store.tags.values().stream().map(t -> obj("id", t.id, "tagName", t.tagName, "exportData", 0))
                .collect(Collectors.toList());
    }

    private Object hotSearch(Call c) {
        User u = optUser(c);
        JsonObject hot = store.catalog.getAsJsonObject("hotSearch");
        List<Drama> list = new ArrayList<>();
        for (JsonElement id : hot.getAsJsonArray("dramaIds")) {
            Drama d = store.dramas.get(id.getAsInt());
            if (d != null && d.shelfState != 0) list.add(d);
        }
        return obj("list", beans(list, u), "updateTime", started, "searchHint", hot.get("searchHint").getAsString());
    }

    /** Name match, off-shelf dramas included (the app tells those apart by shelfState). */
    private Object search(Call c) {
        User u = optUser(c);
        String keyword = c.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Drama> found = keyword.isEmpty() ? List.of() : store.dramas.values().stream()
                .filter(d -> d.dramaName.toLowerCase(Locale.ROOT).contains(keyword)).collect(Collectors.toList());
        return page(beans(found, u), 1, Math.max(1, found.size()));
    }

    /** DramaDetailBean: the drama, its episodes with this user's locks, and with tagRelationFlag=1 dramas sharing a tag. */
    private Object detail(Call c) {
        User u = optUser(c);
        Drama d = drama(c.param("id"));
        if (d.shelfState == 0) throw new ApiException(100, "该短剧已下架");
        return detailBean(d, u, "1".equals(c.param("tagRelationFlag")));
    }

    private Map<String, Object> detailBean(Drama d, User u, boolean related) {
        List<Map<String, Object>> series = new ArrayList<>();
        for (int n = 1; n <= d.episodes; n++) {
            series.add(obj("id", d.id * 1000 + n, "state", 1, "dramaId", d.id, "seriesNum", n, "seriesTime", d.seriesTime,
                    "url", d.episodeUrl(n), "cover", d.dramaCover, "lock", locked(u, d, n) ? 1 : 0, "coinPer", d.coinPer));
        }
        List<Drama> others = related ? onShelf().stream().filter(o -> o.id != d.id
                && o.tagIds.stream().anyMatch(d.tagIds::contains)).collect(Collectors.toList()) : null;
        return obj("dramaObj", dramaBean(d, u), "seriesList", series, "list", others == null ? null : beans(others, u),
                "favoriteBean", u == null ? obj("likeCount", likeCount(d), "favoriteCount", favoriteCount(d))
                        : likeAndFavorite(u, d));
    }

    private static boolean locked(User u, Drama d, int n) {
        return n > d.freeEpisodes && (u == null || !u.vip() && !u.unlocked.contains(d.id + ":" + n));
    }

    /** Spends the episode's coins (given coins first, then task, then recharged ones); refuses when too few. */
    private Object unlock(Call c) {
        User u = user(c);
        Drama d = store.dramas.values().stream().filter(o -> o.encryptionId().equals(c.param("encryptionId")))
                .findFirst().orElseThrow(() -> new ApiException(500, "短剧不存在"));
        if (d.shelfState == 0) throw new ApiException(100, "该短剧已下架");
        int n = c.intParam("seriesNum", 0);
        if (n < 1 || n > d.episodes) throw new ApiException(500, "剧集不存在");
        if (locked(u, d, n)) {
            if (u.coins() < d.coinPer) throw new ApiException(500, "金豆不足");
            int left = d.coinPer, take = Math.min(left, u.coinGive);
            u.coinGive -= take;
            left -= take;
            take = Math.min(left, u.coinTask);
            u.coinTask -= take;
            u.coinRecharge -= left - take;
            u.unlocked.add(d.id + ":" + n);
        }
        return detailBean(d, u, false);
    }

    // ---- recharge ----

    private Object feeModel(Call c) {
        user(c);
        JsonObject model = store.catalog.getAsJsonObject("feeModels").getAsJsonObject(c.param("type"));
        if (model == null) throw new ApiException(500, "暂无套餐");
        return model;
    }

    private Object rechargeAdd(Call c) {
        User u = user(c);
        JsonObject goods = null;
        for (Map.Entry<String, JsonElement> model : store.catalog.getAsJsonObject("feeModels").entrySet()) {
            for (JsonElement g : model.getValue().getAsJsonObject().getAsJsonArray("detailList")) {
                if (g.getAsJsonObject().get("encryptionId").getAsString().equals(c.param("encryptionId"))) {
                    goods = g.getAsJsonObject();
                }
            }
        }
        if (goods == null) throw new ApiException(500, "套餐不存在");
        Order o = store.newOrder(u, goods);
        o.dramaId = c.param("dramaId");
        o.seriesNum = c.param("seriesNum");
        o.dramaName = c.param("dramaName");
        return obj("encryptionId", o.id, "exportData", 0);
    }

    private Order ownOrder(User u, String id) {
        Order o = store.order(id);
        if (o == null || o.user != u) throw new ApiException(500, "订单不存在");
        return o;
    }

    /** The order string handed to the payment SDK; nothing here pays it. */
    private static String payOrder(Order o) {
        return "out_trade_no=" + o.termOrdId + "&total_amount=" + o.goods.get("moneyRecharge").getAsString()
                + "&subject=" + java.net.URLEncoder.encode(o.goods.get("showTitle").getAsString(),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    private Object prepay(Call c) {
        Order o = ownOrder(user(c), c.param("encryptionId"));
        o.payType = c.param("appPayType");
        return obj("sign", payOrder(o), "payType", o.payType, "termOrdId", o.termOrdId,
                "contractFlag", Store.num(o.goods, "contractFlag"));
    }

    private Object agreementSign(Call c) {
        Order o = ownOrder(user(c), c.param("encryptionId"));
        o.payType = c.param("appPayType");
        o.subscription = true;
        return obj("sign", payOrder(o) + "&period_type=" + c.param("periodType") + "&period=" + c.param("period"),
                "termOrdId", o.termOrdId, "externalAgreementNo", "A" + o.id);
    }

    /** AliSubCallBackBean: state 2 once paid (with the VIP end), 1 while waiting. */
    private Object orderLogDetails(Call c) {
        Order o = ownOrder(user(c), c.param("termOrdId"));
        return obj("state", o.paid ? 2 : 1, "endTime", o.paid && o.user.vipUntil > 0 ? time(o.user.vipUntil) : "");
    }

    /** RechargeRecordBean pages, newest first; state 1 paid, 0 unpaid. */
    private Object rechargeList(Call c) {
        User u = user(c);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Order o : newestFirst(store.orders.values())) {
            if (o.user != u) continue;
            JsonObject g = o.goods;
            int coins = Store.num(g, "coinRecharge"), give = Store.num(g, "coinGive");
            records.add(obj("encryptionId", o.id, "outTransId", o.termOrdId, "state", o.paid ? 1 : 0,
                    "payTime", o.paid ? time(o.paidAt) : "", "moneyRecharge", g.get("moneyRecharge").getAsFloat(),
                    "coinRecharge", coins, "coinGive", give, "coinChange", coins + give, "changeType", 1,
                    "orderType", Store.days(g) > 0 ? 2 : 1, "payType", parseId(o.payType) < 0 ? 0 : parseId(o.payType),
                    "validDate", Store.num(g, "validDate"), "validUnit", Store.num(g, "validUnit"),
                    "modelDetailName", g.get("title").getAsString(), "showTitle", g.get("showTitle").getAsString(),
                    "remark", o.dramaName == null || o.dramaName.isEmpty() ? "" : o.dramaName));
        }
        return page(records, c.intParam("page", 1), c.intParam("pageSize", 20));
    }

    // ---- messages, tasks, attribution, events ----

    private Object messageCenter(Call c) {
        User u = user(c);
        JsonObject messages = store.catalog.getAsJsonObject("messages");
        JsonArray normal = new JsonArray();
        newestFirst(u.messages).forEach(normal::add);
        normal.addAll(messages.getAsJsonArray("normal"));
        return obj("systemList", messages.getAsJsonArray("system"), "normalList", normal);
    }

    /** Credits the task's coins (catalogue taskRewards by taskType); a done task repeats only with moreTimesFlag=1. */
    private Object finishTask(Call c) {
        User u = user(c);
        String key = c.param("taskType") + ":" + c.param("markIdx");
        if (!u.tasksDone.add(key) && c.intParam("moreTimesFlag", 0) != 1) throw new ApiException(500, "任务已完成");
        JsonElement reward = store.catalog.getAsJsonObject("taskRewards").get(c.param("taskType"));
        int coins = reward == null ? 0 : reward.getAsInt();
        u.coinTask += coins;
        return obj("coin", coins);
    }

    /** Matches the install to the drama it was promoted with, when that drama is on the shelf. */
    private Object playHint(Call c) {
        optUser(c);
        Drama d = store.dramas.get(parseId(c.param("duanju_id")));
        boolean matched = d != null && d.shelfState != 0;
        return obj("matched", matched, "duanju_id", matched ? String.valueOf(d.id) : null,
                "matchStrategy", matched ? "duanju_id" : null, "campaignName", matched ? d.dramaName : null,
                "promotion_name", matched ? d.dramaName : null, "channelNum", c.param("channelNum"),
                "hintTimeMs", c.param("clientTimeMs").isEmpty() ? System.currentTimeMillis()
                        : Long.parseLong(c.param("clientTimeMs")), "trackId", UUID.randomUUID().toString());
    }

    private Object track(Call c) {
        JsonElement body = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body);
        for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : List.of(body)) {
            if (e.isJsonObject()) store.events.add(e.getAsJsonObject());
        }
        return null;
    }

    // ---- helpers ----

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    /** An ordered map from key, value pairs (null values are left out of the JSON). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
