// Stand-in for the second program's (the comic app's) backend: its endpoints (api/NovelApi) answered from the
// shared catalogue, with the comic's own members, follows, watch history, sign-in and tasks.
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Call;
import backend.Store.Drama;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static backend.DramaApi.obj;

/**
 * Envelope {success, code, message, result}; code -1 = no or unknown access_token (the app then drops its token
 * and starts over). Parameters come in the query, the token in the access_token header.
 */
public final class ComicApi {

    /** The https hosts the comic app names (its env-domain, API, fixed-API and CDN hosts). */
    public static final List<String> HOSTS = List.of("config.app-host.example", "mini.drama-site.example",
            "fastup-mini-test.drama-site.example", "app-api.example", "content-cdn.example");

    /** The API host the env-domain request names (the app switches its base url to it). */
    public static String apiDomain = "https://mini.drama-site.example";
    /** The server's clock: sign-in streaks count its days. */
    public static Clock clock = Clock.systemDefaultZone();

    /** Coins of sign-in days 1..7, then of the task groups: new-user (3), daily (4), achievement (5). */
    static final int[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};
    static final int[][] TASKS = {{3, 1, 20}, {3, 2, 20}, {3, 3, 50}, {3, 5, 30}, {4, 1, 10}, {4, 2, 10}, {4, 3, 30},
            {4, 4, 20}, {4, 5, 10}, {5, 1, 50}, {5, 2, 200}};

    static final class Member {
        int id;
        String code;
        int coins;
        int streak;
        LocalDate lastSign;
        /** dramaId -> seriesNum last watched; most recent last. */
        final LinkedHashMap<Integer, Integer> recent = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Long> follows = new LinkedHashMap<>();
        /** "taskType_markIdx" -> 1 done, 2 reward taken. */
        final Map<String, Integer> tasks = new HashMap<>();
    }

    private final Store store;
    private final Map<String, Member> byCode = new HashMap<>();
    private final Map<String, Member> byToken = new HashMap<>();
    private int nextId = 50001;

    private ComicApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        ComicApi api = new ComicApi(server.store);
        route(server, "/api/fastCommon/nologin/getEnvDomain", c -> apiDomain);
        route(server, "/api/app/nologin/getOpenidByCode", api::deviceLogin);
        route(server, "/api/member/getUserInfo", c -> api.userInfo(api.member(c)));
        route(server, "/api/member/getUserRelate", api::userRelate);
        route(server, "/api/member/addAddiction", c -> api.follow(c, true));
        route(server, "/api/member/stopAddiction", c -> api.follow(c, false));
        route(server, "/api/member/addRecent", api::addRecent);
        route(server, "/api/fastMiniSetting/getDetail", c -> obj("apiDomain", apiDomain, "switchSign", 1, "switchNew", 1, "switchUsual", 1, "switchPride", 1));
        route(server, "/api/task/getMemberTaskInfo", c -> api.taskInfo(api.member(c)));
        route(server, "/api/task/goTaskAction", api::goTask);
        route(server, "/api/task/finishTaskAction", api::finishTask);
    }

    private static void route(BackendServer server, String path, Function<Call, Object> handler) {
        server.route(path, c -> {
            try {
                return new BackendServer.Reply(obj("success", true, "code", 200, "message", "success", "result", handler.apply(c)));
            } catch (ApiException e) {
                return new BackendServer.Reply(obj("success", false, "code", e.code, "message", e.getMessage()));
            }
        });
    }

    private Member member(Call c) {
        Member m = byToken.get(c.header("access_token"));
        if (m == null) throw new ApiException(-1, "登录已失效");
        return m;
    }

    private Object deviceLogin(Call c) {
        String code = c.param("code").trim();
        if (code.isEmpty()) throw new ApiException(500, "缺少设备标识");
        Member m = byCode.computeIfAbsent(code, k -> {
            Member n = new Member();
            n.id = nextId++;
            n.code = k;
            return n;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, m);
        return obj("memberId", m.id, "sessionVO", obj("accessToken", token));
    }

    private Object userInfo(Member m) {
        return obj("memberId", m.id, "coinRemain", m.coins);
    }

    private Object userRelate(Call c) {
        Member m = member(c);
        List<Object> follows = new ArrayList<>(), recent = new ArrayList<>();
        m.follows.keySet().forEach(id -> follows.add(0, drama(id, m)));
        m.recent.keySet().forEach(id -> recent.add(0, drama(id, m)));
        return obj("addictionList", follows, "recentList", recent);
    }

    private Object follow(Call c, boolean on) {
        Member m = member(c);
        Drama d = existing(c.param("dramaId"));
        if (on) m.follows.put(d.id, clock.millis());
        else m.follows.remove(d.id);
        return null;
    }

    private Object addRecent(Call c) {
        Member m = member(c);
        Drama d = existing(c.param("dramaId"));
        m.recent.remove(d.id);
        m.recent.put(d.id, Math.max(1, c.intParam("seriesNum", 1)));
        return null;
    }

    private Drama existing(String id) {
        Drama d = store.dramas.get(DramaApi.parseId(id));
        if (d == null) throw new ApiException(500, "短剧不存在");
        return d;
    }

    private Map<String, Object> drama(int id, Member m) {
        Drama d = store.dramas.get(id);
        List<Object> tags = new ArrayList<>();
        for (int tagId : d.tagIds) if (store.tags.containsKey(tagId)) tags.add(obj("tagName", store.tags.get(tagId).tagName));
        return obj("drama_id", d.id, "dramaName", d.dramaName, "dramaCover", d.dramaCover, "dramaIntroduce", d.dramaIntroduce,
                "url", d.episodeUrl(1), "seriesNumAll", d.episodes, "seriesNum", m.recent.getOrDefault(id, 0), "tagNameList", tags);
    }

    // ---- sign-in and tasks ----

    /** Signed today: the streak's day; else the day a sign-in today would be (1 after a missed day or a full week). */
    private int signDay(Member m) {
        LocalDate today = LocalDate.now(clock);
        if (today.equals(m.lastSign)) return m.streak;
        if (today.minusDays(1).equals(m.lastSign) && m.streak < 7) return m.streak + 1;
        return 1;
    }

    private Object taskInfo(Member m) {
        List<Object> coinList = new ArrayList<>(), newList = new ArrayList<>(), usualList = new ArrayList<>(), prideList = new ArrayList<>();
        for (int day = 1; day <= 7; day++) coinList.add(task(1, day, SIGN_COINS[day - 1], m));
        for (int[] t : TASKS) {
            Map<String, Object> task = task(t[0], t[1], t[2], m);
            coinList.add(task);
            if (m.tasks.containsKey(t[0] + "_" + t[1])) (t[0] == 3 ? newList : t[0] == 4 ? usualList : prideList).add(task);
        }
        boolean signedToday = LocalDate.now(clock).equals(m.lastSign);
        return obj("taskSetting", obj("coinList", coinList, "switchSign", 1, "switchNew", 1, "switchUsual", 1, "switchPride", 1),
                "newList", newList, "usualList", usualList, "prideList", prideList,
                "signToday", signedToday ? 1 : 0, "signDay", signDay(m), "coinRemain", m.coins);
    }

    private static Map<String, Object> task(int type, int idx, int coin, Member m) {
        int progress = m.tasks.getOrDefault(type + "_" + idx, 0);
        return obj("taskType", type, "markIdx", idx, "coin", coin, "switchOn", 1, "state", progress > 0 ? 1 : 0, "awardState", progress > 1 ? 1 : 0);
    }

    /** Marks a task done (daily ones count for today only in the app's eyes; the server keeps it until claimed). */
    private Object goTask(Call c) {
        Member m = member(c);
        int type = c.intParam("taskType", 0), idx = c.intParam("markIdx", 0);
        if (coinsOf(type, idx) < 0) throw new ApiException(500, "任务不存在");
        m.tasks.putIfAbsent(type + "_" + idx, 1);
        return null;
    }

    /** Signs today (taskType 1, markIdx = today's day) or takes a finished task's coins. */
    private Object finishTask(Call c) {
        Member m = member(c);
        int type = c.intParam("taskType", 0), idx = c.intParam("markIdx", 0);
        if (type == 1) {
            LocalDate today = LocalDate.now(clock);
            if (today.equals(m.lastSign)) throw new ApiException(500, "今日已签到");
            int day = signDay(m);
            if (idx != day) throw new ApiException(500, "今天是签到第" + day + "天");
            m.streak = day;
            m.lastSign = today;
            m.coins += SIGN_COINS[day - 1];
            return null;
        }
        int coins = coinsOf(type, idx);
        if (coins < 0) throw new ApiException(500, "任务不存在");
        int progress = m.tasks.getOrDefault(type + "_" + idx, 0);
        if (progress == 0) throw new ApiException(500, "任务未完成");
        if (progress == 2) throw new ApiException(500, "奖励已领取");
        m.tasks.put(type + "_" + idx, 2);
        m.coins += coins;
        return null;
    }

    private static int coinsOf(int type, int idx) {
        for (int[] t : TASKS) if (t[0] == type && t[1] == idx) return t[2];
        return -1;
    }
}
