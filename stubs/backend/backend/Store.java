// Stand-in for the app's backend: its catalogue (read from the data file) and the state it keeps in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Callers hold the server's lock. */
final class Store {

    static final class Tag {
        int id;
        String tagName, fontColor, backColor;
    }

    static final class Drama {
        int id, episodes, freeEpisodes, coinPer, seriesTime, updateState, shelfState = 1, likeCount, favoriteCount;
        long heat;
        boolean boutique;
        String dramaName, dramaIntroduce, dramaCover, videoUrl, releaseDate, sourceFrom, appRecordNumber;
        List<Integer> tagIds = List.of();

        String encryptionId() {
            return "d" + id;
        }

        String episodeUrl(int n) {
            return String.format(videoUrl, n);
        }
    }

    static final class Recent {
        int seriesId, seriesNum;
        long seconds;
    }

    static final class User {
        int id;
        String deviceId, phone;
        int coinRecharge, coinGive, coinTask, coinRechargeAll, coinGiveAll;
        long vipUntil;
        boolean contract;
        final Set<Integer> likes = new HashSet<>();
        /** Most recent last. */
        final LinkedHashMap<Integer, Long> favorites = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Recent> recent = new LinkedHashMap<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> tasksDone = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>();

        int coins() {
            return coinRecharge + coinGive + coinTask;
        }

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    static final class Order {
        String id, termOrdId, payType = "", dramaId, seriesNum, dramaName;
        User user;
        JsonObject goods;
        boolean paid, subscription;
        long created, paidAt;
    }

    final JsonObject catalog;
    final Map<Integer, Tag> tags = new LinkedHashMap<>();
    final Map<Integer, Drama> dramas = new LinkedHashMap<>();

    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, User> devices = new HashMap<>();
    final Map<String, User> phones = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    private int nextUserId = 10001, nextOrder = 1;

    Store(String dataFile) {
        try (Reader in = Files.newBufferedReader(Path.of(dataFile), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot read its catalogue " + dataFile, e);
        }
        Gson gson = new Gson();
        for (Tag t : gson.fromJson(catalog.get("tags"), Tag[].class)) tags.put(t.id, t);
        for (Drama d : gson.fromJson(catalog.get("dramas"), Drama[].class)) dramas.put(d.id, d);
    }

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.add(u);
        return u;
    }

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    Order newOrder(User user, JsonObject goods) {
        Order o = new Order();
        o.id = "O" + nextOrder++;
        o.termOrdId = "T" + System.currentTimeMillis() + o.id;
        o.user = user;
        o.goods = goods;
        o.created = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    Order order(String id) {
        Order o = orders.get(id);
        if (o != null) return o;
        for (Order each : orders.values()) if (each.termOrdId.equals(id)) return each;
        return null;
    }

    /** Pays an order: VIP days for a member tier (a subscription also signs the contract), coins for a coin tier. */
    void pay(String orderId) {
        Order o = order(orderId);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderId);
        if (o.paid) return;
        o.paid = true;
        o.paidAt = System.currentTimeMillis();
        User u = o.user;
        int days = days(o.goods);
        if (days > 0) {
            u.vipUntil = Math.max(u.vipUntil, o.paidAt) + days * 86_400_000L;
            if (o.subscription || num(o.goods, "contractFlag") == 1) u.contract = true;
        }
        int coins = num(o.goods, "coinRecharge"), give = num(o.goods, "coinGive");
        u.coinRecharge += coins;
        u.coinRechargeAll += coins;
        u.coinGive += give;
        u.coinGiveAll += give;
        JsonObject msg = new JsonObject();
        msg.addProperty("id", "order-" + o.id);
        msg.addProperty("title", "充值成功");
        msg.addProperty("summary", o.goods.get("showTitle").getAsString() + " 已到账");
        msg.addProperty("content", "订单 " + o.termOrdId + "：" + o.goods.get("showTitle").getAsString() + " 已到账。");
        msg.addProperty("msgType", 2);
        msg.addProperty("createTime", DramaApi.time(o.paidAt));
        msg.addProperty("read", 0);
        u.messages.add(msg);
    }

    /** validUnit: 1 day, 2 month (30 days), 3 year (365 days). */
    static int days(JsonObject goods) {
        int unit = num(goods, "validUnit");
        return num(goods, "validDate") * (unit == 3 ? 365 : unit == 2 ? 30 : 1);
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
