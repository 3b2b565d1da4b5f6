/*
 * Stand-in for the wallet app's back end. The real host can't be had here, so this class
 * serves the app's API over HTTP on 127.0.0.1 with real state kept in memory: accounts, session
 * tokens, coins, reward and redeem histories. It was written from the app's own calls
 * (sw.wallet.server.ServerHelper and the beans it reads with Gson); it is not a copy of any real
 * server. Point the app at it with -Dwallet.api.url=<getBaseUrl()>.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the app's API from one HttpServer with a four-thread pool. handle sends the generated
 * placeholder PNG for image routes and passes /wallet/v1/ paths to handleApi. handleApi matches
 * the login, user, redeem or offer route and checks the Signature header against the SHA-256 hex
 * of the body. On every route except login, it also finds the account by user id and session token
 * before dispatch. Account state and reply building run under one lock, which
 * whileAnsweringNothing also holds to stall calls. Coins are granted only in getReward, from
 * TASK_COINS or PLATFORM_COINS.
 */
public class BackendServer {

    private static final String API = "/wallet/v1/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String TEXT_TYPE = "text/plain; charset=utf-8";

    // statusCode values: 0 is success, the others name the refusal
    private static final int OK = 0, BAD_SIGNATURE = 1001, SESSION_EXPIRED = 1002, LOGIN_REFUSED = 1003,
            UNKNOWN_REWARD = 2001, DAILY_CLAIMED = 2002, UNKNOWN_CARD = 3001, NOT_ENOUGH_COINS = 3002,
            NO_ADDRESS = 3003;

    // the signed-in routes, relative to /wallet/v1/ (trailing slashes as the app sends them)
    private static final Pattern USER_ROUTE = Pattern.compile(
            "users/([^/]+)/([^/]+)/(redeemList/|redeemHistory/|getReward|updateProfile/|rewardHistory/)");
    private static final Pattern REDEEM_ROUTE = Pattern.compile("users/([^/]+)/paypal/([^/]+)/redeem/");
    private static final Pattern OFFER_ROUTE = Pattern.compile("offer/([^/]+)/([^/]+)/loadtask/1/");
    // GET routes answered with the placeholder picture
    private static final Pattern IMAGE_ROUTE = Pattern.compile("/images/[^/]+\\.png|/wallet/v1/share/[^/]+");

    // The back end alone decides the coins: tasks by reward name, ad networks by platform.
    private static final Map<String, Integer> TASK_COINS = new HashMap<>();
    private static final Map<String, Integer> PLATFORM_COINS = new HashMap<>();

    static {
        TASK_COINS.put("facebookshare", 20);
        TASK_COINS.put("facebookfollow", 30);
        TASK_COINS.put("instagramshare", 20);
        TASK_COINS.put("instagramfollow", 30);
        TASK_COINS.put("dailylogin", 100);
        TASK_COINS.put("rateus", 50);
        for (String p : new String[] {"admobrv", "adcolonyrv", "applovinrv", "vunglerv"}) {
            PLATFORM_COINS.put(p, 10);
        }
        PLATFORM_COINS.put("fyber", 15);
        PLATFORM_COINS.put("supersonic", 15);
        PLATFORM_COINS.put("WOSO", 40);
    }

    /** A PayPal gift card: id, price text (kept for the history) and cost in coins. */
    private static final class Card {
        final int id;
        final String price;
        final int cost;

        Card(int id, String price, int cost) {
            this.id = id;
            this.price = price;
            this.cost = cost;
        }
    }

    private static final Card[] CARDS = {new Card(1, "$1", 100), new Card(2, "$5", 500), new Card(3, "$10", 1000)};

    /** One user's state; guarded by {@link #lock}. */
    private static final class Account {
        final long userId;
        final String inviteCode;
        String sessionToken;
        long coin;
        String contactEmail;
        String pp = "";
        LocalDate lastDailyLogin;
        final JsonArray rewardHistory = new JsonArray();
        final JsonArray redeemHistory = new JsonArray();

        Account(long userId, String contactEmail) {
            this.userId = userId;
            this.contactEmail = contactEmail;
            this.inviteCode = "RW" + Long.toString(userId, 36).toUpperCase(Locale.ROOT);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final Map<String, Account> byGoogleAccount = new HashMap<>();
    private final Map<Long, Account> byId = new HashMap<>();
    private long nextUserId = 10001;
    private volatile boolean offersListed = true;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final byte[] placeholderPng;

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        this.placeholderPng = makePlaceholderPng();
    }

    /** Binds 127.0.0.1 on the port (0: any free port) and starts serving. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.setExecutor(backend.executor);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** With false, loadtask lists no offers (the partner has none right now). */
    public void setOffersListed(boolean listed) {
        offersListed = listed;
    }

    /** Runs the steps while no call is answered, as on a slow network; the calls are answered after. */
    public void whileAnsweringNothing(Runnable steps) {
        synchronized (lock) {
            steps.run();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("Back-end stand-in serving " + backend.getBaseUrl());
        System.out.println("Point the app at it with -Dwallet.api.url=" + backend.getBaseUrl());
        Thread.currentThread().join(); // serve until the process is killed
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (IMAGE_ROUTE.matcher(path).matches()) {
                if ("GET".equals(ex.getRequestMethod())) {
                    send(ex, 200, "image/png", placeholderPng);
                } else {
                    sendText(ex, 405, "method not allowed");
                }
            } else if (path.startsWith(API)) {
                handleApi(ex, path.substring(API.length()));
            } else {
                sendText(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, "internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String route) throws IOException {
        Matcher user = USER_ROUTE.matcher(route);
        Matcher redeem = REDEEM_ROUTE.matcher(route);
        Matcher offer = OFFER_ROUTE.matcher(route);
        String action;
        Matcher ids = null;
        if ("users/login/".equals(route)) {
            action = "login";
        } else if (user.matches()) {
            action = user.group(3).replace("/", "");
            ids = user;
        } else if (redeem.matches()) {
            action = "redeem";
            ids = redeem;
        } else if (offer.matches()) {
            action = "loadtask";
            ids = offer;
        } else {
            sendText(ex, 404, "not found");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            sendText(ex, 405, "method not allowed");
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        JsonObject body = parseObject(raw);
        if (body == null) {
            sendText(ex, 400, "malformed JSON body");
            return;
        }
        boolean signed = sha256Hex(raw).equals(ex.getRequestHeaders().getFirst("Signature"));
        String json;
        synchronized (lock) {
            JsonObject reply;
            if (ids == null) {
                reply = signed ? login(body) : refuse(BAD_SIGNATURE, "bad signature");
            } else {
                Account acc = findSession(ids.group(1), ids.group(2));
                if (acc == null) {
                    reply = refuse(SESSION_EXPIRED, "session expired, please sign in again");
                } else if (!signed) {
                    reply = refuse(BAD_SIGNATURE, "bad signature");
                } else {
                    reply = dispatch(action, acc, body);
                }
            }
            json = gson.toJson(reply); // inside the lock: the reply may share the account's arrays
        }
        send(ex, 200, JSON_TYPE, json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject dispatch(String action, Account acc, JsonObject body) {
        switch (action) {
            case "redeemList": return ok(giftList());
            case "redeem": return redeem(acc, body);
            case "redeemHistory": return ok(history(acc.redeemHistory));
            case "getReward": return getReward(acc, body);
            case "rewardHistory": return ok(history(acc.rewardHistory));
            case "loadtask": return offers();
            case "updateProfile": return updateProfile(acc, body);
            default: throw new IllegalStateException("no handler for " + action);
        }
    }

    // ---- the API (all called with the lock held) ----

    private JsonObject login(JsonObject p) {
        JsonObject google = p.get("googleUserInfo") != null && p.get("googleUserInfo").isJsonObject()
                ? p.getAsJsonObject("googleUserInfo") : new JsonObject();
        if (isEmpty(str(p, "tpLoginToken"))) {
            return refuse(LOGIN_REFUSED, "sign-in refused: no Google id token");
        }
        String email = !isEmpty(str(p, "email")) ? str(p, "email") : str(google, "email");
        String key = !isEmpty(str(google, "id")) ? "id:" + str(google, "id")
                : isEmpty(email) ? null : "email:" + email.toLowerCase(Locale.ROOT);
        if (key == null) {
            return refuse(LOGIN_REFUSED, "sign-in refused: no Google account");
        }
        String token = str(p, "sessionToken");
        if (isEmpty(token)) {
            return refuse(LOGIN_REFUSED, "sign-in refused: no session token");
        }
        Account acc = byGoogleAccount.get(key);
        if (acc == null) { // first login: open the account
            acc = new Account(nextUserId++, email == null ? "" : email);
            byGoogleAccount.put(key, acc);
            byId.put(acc.userId, acc);
        }
        acc.sessionToken = token; // a later login replaces the token
        return ok(appConfig(acc));
    }

    private Account findSession(String userId, String token) {
        Account acc;
        try {
            acc = byId.get(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return null;
        }
        return acc != null && token.equals(acc.sessionToken) ? acc : null;
    }

    private JsonObject getReward(Account acc, JsonObject p) {
        String name = str(p, "rewardName");
        String label = isEmpty(name) ? str(p, "platform") : name;
        Integer coins = isEmpty(name) ? PLATFORM_COINS.get(label) : TASK_COINS.get(name);
        if (coins == null) {
            return refuse(UNKNOWN_REWARD, "unknown reward");
        }
        if ("dailylogin".equals(name)) {
            LocalDate today = LocalDate.now();
            if (today.equals(acc.lastDailyLogin)) {
                return refuse(DAILY_CLAIMED, "daily login already claimed today");
            }
            acc.lastDailyLogin = today;
        }
        acc.coin += coins;
        acc.rewardHistory.add(obj("rewarddata", label, "rewardTimestamp", System.currentTimeMillis(),
                "rewardcoin", coins, "rewardIconUrl", imageUrl("reward")));
        return ok(userInfo(acc));
    }

    private JsonObject redeem(Account acc, JsonObject p) {
        String cardId = String.valueOf(str(p, "shop_card_id")).trim();
        Card card = null;
        for (Card c : CARDS) {
            if (String.valueOf(c.id).equals(cardId)) {
                card = c;
            }
        }
        if (card == null) {
            return refuse(UNKNOWN_CARD, "unknown gift card");
        }
        String to = str(p, "to_email");
        if (isEmpty(to)) {
            return refuse(NO_ADDRESS, "no PayPal address given");
        }
        if (acc.coin < card.cost) {
            return refuse(NOT_ENOUGH_COINS, "not enough coins");
        }
        acc.coin -= card.cost;
        acc.redeemHistory.add(obj("type", "PayPal", "price", card.price,
                "create_time", String.valueOf(System.currentTimeMillis()), "cost", card.cost,
                "state", 0 /* processing */, "iconUrl", imageUrl("paypal"), "to_email", to));
        JsonObject reply = reply(true, OK, "Redeem order placed, the gift card goes to " + to);
        reply.add("data", userInfo(acc));
        return reply;
    }

    private JsonObject updateProfile(Account acc, JsonObject p) {
        String pp = str(p, "pp");
        acc.pp = pp == null ? "" : pp.trim();
        String contact = str(p, "contact_email");
        if (!isEmpty(contact)) {
            acc.contactEmail = contact.trim();
        }
        return ok(userInfo(acc));
    }

    private JsonObject offers() {
        JsonArray offers = new JsonArray();
        if (offersListed) {
            offers.add(offer(1, "Puzzle Quest", "Install and reach level 5"));
            offers.add(offer(2, "Daily Survey", "Answer a short survey about shopping"));
            offers.add(offer(3, "Travel Planner", "Install and open the app for 3 days"));
        }
        JsonObject reply = reply(true, OK, "OK");
        reply.add("offers", offers); // beside success/status, not in data
        return reply;
    }

    // ---- reply shapes ----

    private JsonObject appConfig(Account acc) {
        JsonArray gallery = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            gallery.add(obj("image_url", imageUrl("gallery" + i), "click_url", "https://rewards.example/promo/" + i));
        }
        JsonArray offerwalls = new JsonArray();
        for (String t : new String[] {"admobrv", "adcolonyrv", "applovinrv", "vunglerv", "supersonic", "fyber"}) {
            offerwalls.add(obj("title", t));
        }
        String share = "Earn gift cards with Rewards Wallet! Use my invite code " + acc.inviteCode;
        JsonArray rewards = new JsonArray();
        rewards.add(reward("facebookshare", 2, share, ""));
        rewards.add(reward("facebookfollow", 3, "", "rewardswallet"));
        rewards.add(reward("instagramshare", 4, share, ""));
        rewards.add(reward("instagramfollow", 5, "", "rewardswallet"));
        rewards.add(reward("dailylogin", 6, "", ""));
        rewards.add(reward("rateus", 7, "", ""));
        return obj("userinfo", userInfo(acc),
                "appinfo", obj("faqUrl", "https://rewards.example/faq", "gallery", gallery),
                "offerwalls", offerwalls, "rewards", rewards);
    }

    private static JsonObject reward(String title, int typeId, String content, String target) {
        return obj("title", title, "typeId", typeId, "coins", TASK_COINS.get(title), "content", content,
                "target", target);
    }

    private JsonObject offer(int n, String name, String description) {
        return obj("icon", imageUrl("offer" + n), "name", name, "price", PLATFORM_COINS.get("WOSO"),
                "description", description, "click_url", "https://offers.rewards.example/" + n);
    }

    private static JsonObject giftList() {
        JsonArray paypal = new JsonArray();
        for (Card c : CARDS) {
            paypal.add(obj("card_id", c.id, "title", c.price + " PayPal", "cost", c.cost));
        }
        return obj("paypal", paypal);
    }

    private static JsonObject history(JsonArray records) {
        return obj("history", records); // oldest first
    }

    private static JsonObject userInfo(Account acc) {
        return obj("userId", acc.userId, "coin", String.valueOf(acc.coin), "contactEmail", acc.contactEmail,
                "pp", acc.pp, "invite_code", acc.inviteCode);
    }

    private static JsonObject reply(boolean success, int code, String msg) {
        return obj("success", success, "status", obj("statusCode", code, "statusMsg", msg));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = reply(true, OK, "OK");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject refuse(int code, String msg) {
        return reply(false, code, msg);
    }

    /** A JSON object from name/value pairs (strings, numbers, booleans or JSON elements). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add(name, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(name, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(name, (Boolean) v);
            } else {
                o.addProperty(name, (String) v);
            }
        }
        return o;
    }

    // ---- helpers ----

    private String imageUrl(String name) {
        return "http://127.0.0.1:" + getPort() + "/images/" + name + ".png";
    }

    /** A string field, or null when it is missing, null or not a plain value. */
    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject parseObject(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Lower-case hex SHA-256 of the exact body bytes, as the app signs them. */
    private static String sha256Hex(byte[] body) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One 64x64 solid-colour PNG, served for every image the back end names. */
    private static byte[] makePlaceholderPng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, TEXT_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
