// Stands in for the app's own server (the PHP scripts under http://www.mall.example/mobile/), its payment gateway and the WeChat login API, on 127.0.0.1.
package com.melleno.roujiaosuo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Keeps users, supply and purchase items, orders, addresses, invoices, favourites, messages,
 * comments and the rest in memory. What the app cannot create (categories, areas, mall goods,
 * help, notices, ads, the current version...) is read from mall-data.json beside this class.
 * Every reply is {"code","msg","data"}; code "200" is success. Fields whose name starts with "_"
 * are kept server-side and never sent.
 */
public class MallServer {

    interface Api {
        JsonObject call(Map<String, String> p);
    }

    /** A handler that needs the user of the request's token. */
    interface SignedInApi {
        JsonObject call(Map<String, String> p, JsonObject u);
    }

    private static final String ANY = "";
    /** The cash reward (yuan) for each friend who registers through an invitation. */
    private static final int REWARD = 5;

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final JsonObject seed;
    private final Random random = new Random();
    private int seq = 1000;

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsSessions = new HashMap<>();
    private final List<JsonObject> sells = new ArrayList<>();
    private final List<JsonObject> buys = new ArrayList<>();
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private final List<JsonObject> favorites = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> entrusts = new ArrayList<>();
    private final List<JsonObject> forms = new ArrayList<>();
    private final List<JsonObject> trades = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> wxCodes = new HashMap<>();
    private final Map<String, JsonObject> wxTokens = new HashMap<>();
    private int adHits;
    private boolean isPost;
    private boolean paid;

    private MallServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        // "{base}" in the data file stands for this server's baseUrl().
        InputStream in = MallServer.class.getResourceAsStream("mall-data.json");
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        in.close();
        seed = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            newUser(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            goods.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("sell")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("itemid", nextId());
            sells.add(o);
        }
        routes();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static MallServer start() {
        try {
            MallServer server = new MallServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Base URL of the app's API, for roujiaosuo.mainUrl. */
    public String baseUrl() {
        return root() + "mobile/";
    }

    /** Base URL of the payment gateway, for roujiaosuo.payUrl. */
    public String payUrl() {
        return root() + "pay/";
    }

    /** Base URL of the WeChat API, for roujiaosuo.wxUrl. */
    public String wxUrl() {
        return root() + "wx/";
    }

    /** The last SMS code the server "sent" to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** For tests only: makes the payment gateway report trades as paid (it answers UNPAID otherwise). */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only: the version the server offers as the latest (mall-data.json's otherwise). */
    public synchronized void setVersion(String version) {
        seed.getAsJsonObject("version").addProperty("version", version);
    }

    /** For tests only: n more mall goods like this one ("title 1".."title n"), after mall-data.json's. */
    public synchronized void copyGoods(String itemid, int n) {
        JsonObject g = find(goods, "itemid", itemid);
        for (int i = 1; i <= n; i++) {
            JsonObject o = g.deepCopy();
            o.addProperty("itemid", nextId());
            o.addProperty("title", s(g, "title") + " " + i);
            goods.add(o);
        }
    }

    /** For tests only: the order is shipped (the server's staff do this; the app has no screen for it). */
    public synchronized void ship(String itemid) {
        setStatus(find(orders, "itemid", itemid), "3");
    }

    /** For tests only: sets fields of the user with this mobile (a JSON object), as the back office would (verification states...). */
    public synchronized void setUser(String mobile, String fields) {
        JsonObject u = find(users, "mobile", mobile);
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(fields).getAsJsonObject().entrySet()) {
            u.add(e.getKey(), e.getValue());
        }
    }

    /** For tests only: whether the version the server offers must be installed. */
    public synchronized void setForce(boolean force) {
        seed.getAsJsonObject("version").addProperty("force", force ? 1 : 0);
    }

    /** For tests only: the ad offered from now on, under a new versionnum (so the app shows it once more). */
    public synchronized void setAd(String type, String viewitemid) {
        JsonObject ad = seed.getAsJsonObject("ad");
        ad.addProperty("type", type);
        ad.addProperty("viewitemid", viewitemid);
        ad.addProperty("versionnum", String.valueOf((int) num(s(ad, "versionnum")) + 1));
    }

    /** How many times an ad has been opened (global_api.php?action=hitsactivity). */
    public synchronized int adHits() {
        return adHits;
    }

    /** For tests only: a WeChat authorisation code for this WeChat user, as the WeChat app would hand it over. */
    public synchronized String wxCode(String unionid, String nickname) {
        JsonObject o = new JsonObject();
        o.addProperty("unionid", unionid);
        o.addProperty("nickname", nickname);
        o.addProperty("openid", "op" + unionid);
        String code = "wx" + nextId();
        wxCodes.put(code, o);
        return code;
    }

    /** For tests only: the fields of each form of this type (e.g. "finapply_api.php#finapply", "guestbook") the stand-in stored, oldest first. */
    public synchronized List<JsonObject> forms(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forms) {
            if (s(f, "type").equals(type)) {
                out.add(f.getAsJsonObject("data").deepCopy());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------ transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.startsWith("/mobile/upload/") && files.containsKey(path)) {
                send(ex, 200, "image/jpeg", files.get(path));
                return;
            }
            if (path.startsWith("/mobile/img/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            if (path.equals("/mobile/article.html")) {
                JsonObject a = find(list(seed.getAsJsonArray("articles")), "itemid", v(p, "itemid"));
                send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", (a == null ? "<html><body></body></html>"
                        : "<html><head><title>" + s(a, "title") + "</title></head><body><h3>" + s(a, "title")
                        + "</h3><p>" + s(a, "introduce") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key;
            if (path.startsWith("/mobile/")) {
                String action = p.get("action");
                key = path.substring(8) + "#" + (action == null ? "" : action);
            } else {
                key = path;
            }
            Api api = apis.get(key);
            JsonObject reply;
            synchronized (this) {
                isPost = "POST".equals(ex.getRequestMethod());
                reply = api == null ? fail("404", "没有这个接口: " + key) : api.call(p);
            }
            send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(strip(reply)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // Keys are kept as sent: PHP reads a trailing space of a key as "_", so "codetype " is never codetype.
    private static void parseForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.UTF_8);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            p.put(part.substring(name + 6, part.indexOf('"', name + 6)).trim(), value);
        }
    }

    /** A plain solid picture for the data file's images, one grey shade per name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int shade = 150 + Math.abs(name.hashCode() % 80);
        g.setColor(new Color(shade, shade, shade));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) {
                    o.add(en.getKey(), strip(en.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(strip(x));
            }
            return a;
        }
        return e;
    }

    // ------------------------------------------------------------------------------ helpers

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return reply("200", msg, data);
    }

    private static JsonObject ok(JsonElement data) {
        return reply("200", "成功", data);
    }

    private static JsonObject ok(String msg) {
        return reply("200", msg, new JsonPrimitive(""));
    }

    private static JsonObject fail(String msg) {
        return reply("201", msg, null);
    }

    private static JsonObject fail(String code, String msg) {
        return reply(code, msg, null);
    }

    private static final JsonObject NOT_LOGGED_IN = fail("1001", "请先登录");

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean any(String filter) {
        return filter == null || filter.isEmpty() || filter.equals("-1") || filter.equals("0");
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object x = kv[i + 1];
            if (x instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) x);
            } else if (x instanceof Number) {
                o.addProperty((String) kv[i], (Number) x);
            } else {
                o.addProperty((String) kv[i], x == null ? "" : x.toString());
            }
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.has(k) ? from.get(k) : new JsonPrimitive(""));
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** Page `page` (from 1) of `size` rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p, int size) {
        int page = Math.max(1, (int) num(v(p, "page").isEmpty() ? "1" : v(p, "page")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray split(String joined) {
        JsonArray a = new JsonArray();
        for (String x : joined.split(",")) {
            if (!x.trim().isEmpty()) {
                a.add(x.trim());
            }
        }
        return a;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    // ------------------------------------------------------------------------------ users

    private JsonObject newUser(JsonObject u) {
        String id = nextId();
        String[] keys = {"username", "truename", "mobile", "token", "gender", "ava_img", "yijipart", "homeQR",
                "account", "ali", "handreal", "business", "company", "address", "mode"};
        for (String k : keys) {
            if (!u.has(k)) {
                u.addProperty(k, "");
            }
        }
        for (String k : new String[]{"vtruename", "vcompany", "intact", "intactcom"}) {
            if (!u.has(k)) {
                u.addProperty(k, "0");
            }
        }
        if (!u.has("groupid")) {
            u.addProperty("groupid", "5");
        }
        u.addProperty("userid", id);
        if (s(u, "homeQR").isEmpty()) {
            u.addProperty("homeQR", baseUrl() + "img/qr" + id + ".png");
        }
        u.addProperty("logintime", System.currentTimeMillis() / 1000);
        u.addProperty("_regtime", now());
        u.addProperty("_telcount", 0);
        u.addProperty("_history", 0);
        users.add(u);
        return u;
    }

    private JsonObject user(Map<String, String> p) {
        String token = v(p, "token");
        JsonObject u = tokens.get(token);
        // The price-trend comment calls send the user id in `token`.
        return u != null || token.isEmpty() ? u : find(users, "userid", token);
    }

    /** Without a valid token the reply is NOT_LOGGED_IN; otherwise the handler gets the user. */
    private Api signedIn(SignedInApi api) {
        return p -> {
            JsonObject u = user(p);
            return u == null ? NOT_LOGGED_IN : api.call(p, u);
        };
    }

    private JsonObject userByName(String name) {
        JsonObject u = find(users, "username", name);
        return u != null ? u : find(users, "mobile", name);
    }

    private JsonObject login(JsonObject u, Map<String, String> p, String msg) {
        tokens.remove(s(u, "token"));
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.get("userid").getAsString();
        tokens.put(token, u);
        u.addProperty("token", token);
        u.addProperty("logintime", System.currentTimeMillis() / 1000);
        if (v(p, "wxLogin").equals("1") && !v(p, "unionid").isEmpty()) {
            JsonObject other = find(users, "_unionid", v(p, "unionid"));
            if (other != null && other != u) {
                return fail("该微信已绑定其他账号");
            }
            u.addProperty("_unionid", v(p, "unionid"));
            u.addProperty("_nickname", v(p, "nickname"));
        }
        return ok(msg, u);
    }

    private boolean codeOk(String mobile, String code, String session) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile)) && session.equals(smsSessions.get(mobile));
    }

    private void message(JsonObject u, String title, String content) {
        messages.add(obj("itemid", nextId(), "title", title, "introduce", content, "content", content,
                "addtime", now(), "isread", "0", "_user", s(u, "userid")));
        u.addProperty("_dot", true);
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = v(p, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        boolean known = find(users, "mobile", mobile) != null;
        if (v(p, "islogin").equals("1") && !known) {
            return fail("该手机号未注册");
        }
        // Only a registration code (sent without codetype) is refused for a known number; a
        // password or phone change checks the number when the code is used.
        if (!v(p, "islogin").equals("1") && v(p, "codetype").isEmpty() && known) {
            return fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String session = "sms" + nextId();
        smsCodes.put(mobile, code);
        smsSessions.put(mobile, session);
        return ok("验证码发送成功", new JsonPrimitive(session));
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = v(p, "mobile");
        if (!codeOk(mobile, v(p, "code"), v(p, "mobile_code"))) {
            return fail("验证码错误");
        }
        if (find(users, "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (v(p, "password").length() < 6) {
            return fail("密码不能少于6位");
        }
        smsCodes.remove(mobile);
        JsonObject u = newUser(obj("username", mobile, "mobile", mobile, "truename", v(p, "truename"),
                "groupid", v(p, "regid").isEmpty() ? "5" : v(p, "regid"), "_pw", v(p, "password")));
        // The invitation page (bonus/register?user=...) registers with the inviter's username.
        JsonObject inviter = v(p, "user").isEmpty() ? null : userByName(v(p, "user"));
        if (inviter != null && inviter != u) {
            u.addProperty("_referrer", s(inviter, "userid"));
        }
        message(u, "注册成功", "欢迎您注册成为会员。");
        p.put("wxLogin", v(p, "unionid").isEmpty() ? "" : "1");
        return login(u, p, "注册成功");
    }

    private void userRoutes() {
        apis.put("register_api.php#send", this::sendCode);
        apis.put("register_api.php#post", this::register);
        apis.put("login_api.php#moblie", p -> {
            JsonObject u = userByName(v(p, "username"));
            if (u == null || !u.has("_pw") || !s(u, "_pw").equals(v(p, "password"))) {
                return fail("用户名或密码错误");
            }
            return login(u, p, "登录成功");
        });
        apis.put("login_api.php#forcode", p -> {
            String mobile = v(p, "username");
            if (!codeOk(mobile, v(p, "code"), v(p, "mobile_code"))) {
                return fail("验证码错误");
            }
            JsonObject u = find(users, "mobile", mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            smsCodes.remove(mobile);
            return login(u, p, "登录成功");
        });
        apis.put("login_api.php#wxlogin", p -> {
            JsonObject u = v(p, "unionid").isEmpty() ? null : find(users, "_unionid", v(p, "unionid"));
            return u == null ? fail("203", "该微信未绑定账号") : login(u, p, "登录成功");
        });
        apis.put("global_api.php#user", p -> {
            JsonObject u = user(p);
            return u == null ? fail("1001", "登录已失效，请重新登录") : ok(u);
        });
        apis.put("medit_api.php#edit", signedIn((p, u) -> {
            if (p.containsKey("truename")) {
                u.addProperty("truename", v(p, "truename"));
            }
            if (p.containsKey("gender")) {
                u.addProperty("gender", v(p, "gender"));
            }
            return ok("修改成功", u);
        }));
        apis.put("modify_api.php#editpass", p -> {
            String mobile = v(p, "mobile");
            JsonObject u = find(users, "mobile", mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!codeOk(mobile, v(p, "code"), v(p, "sess"))) {
                return fail("验证码错误");
            }
            if (v(p, "password").length() < 6) {
                return fail("密码不能少于6位");
            }
            smsCodes.remove(mobile);
            u.addProperty("_pw", v(p, "password"));
            return ok("密码修改成功");
        });
        apis.put("modify_api.php#editmobile", p -> {
            JsonObject u = user(p);
            String mobile = v(p, "mobile");
            if (u == null) {
                return NOT_LOGGED_IN;
            }
            if (!codeOk(mobile, v(p, "code"), v(p, "sess"))) {
                return fail("验证码错误");
            }
            if (find(users, "mobile", mobile) != null) {
                return fail("该手机号已注册");
            }
            smsCodes.remove(mobile);
            u.addProperty("mobile", mobile);
            u.addProperty("logintime", System.currentTimeMillis() / 1000);
            return ok("手机号修改成功", new JsonPrimitive(s(u, "logintime")));
        });
        apis.put("weixin_api.php#wxbind", signedIn((p, u) -> {
            return ok(u.has("_unionid") ? obj("nickname", s(u, "_nickname")) : null);
        }));
        apis.put("weixin_api.php#tobind", signedIn((p, u) -> {
            JsonObject other = find(users, "_unionid", v(p, "unionid"));
            if (v(p, "unionid").isEmpty() || other != null && other != u) {
                return fail("该微信已绑定其他账号");
            }
            u.addProperty("_unionid", v(p, "unionid"));
            u.addProperty("_nickname", v(p, "nickname"));
            return ok("绑定成功");
        }));
        apis.put("weixin_api.php#rebind", signedIn((p, u) -> {
            u.remove("_unionid");
            u.remove("_nickname");
            return ok("解绑成功");
        }));
        apis.put("mavatar_api.php#upload", signedIn((p, u) -> {
            JsonObject r = upload(p);
            if (s(r, "code").equals("200")) {
                u.addProperty("ava_img", s(r, "data"));
            }
            return r;
        }));
        apis.put("upload_api.php#", this::upload);
    }

    private JsonObject upload(Map<String, String> p) {
        if (user(p) == null) {
            return NOT_LOGGED_IN;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(v(p, "base64"));
        } catch (IllegalArgumentException e) {
            return fail("图片格式错误");
        }
        if (bytes.length == 0) {
            return fail("图片为空");
        }
        String path = "/mobile/upload/" + nextId() + ".jpg";
        files.put(path, bytes);
        return ok("上传成功", new JsonPrimitive(root() + path.substring(1)));
    }

    // ------------------------------------------------------------------------------ catalogue

    private JsonObject filters(String modid) {
        JsonObject f = seed.getAsJsonObject("filters").getAsJsonObject(modid);
        if (f == null) {
            return null;
        }
        f = f.deepCopy();
        f.add("far_catid", seed.get("categories").deepCopy());
        return f;
    }

    /**
     * Name of the row whose id (areaid or id) is `id` in filters[modid][list]. A purchase's 不限 is "0"
     * (ReleasePurchaseAty); a supply's warehouse is any city of the form's area list, named as the city.
     */
    private String name(String modid, String list, String id) {
        JsonObject f = seed.getAsJsonObject("filters").getAsJsonObject(modid);
        for (JsonObject o : list(f == null ? null : f.getAsJsonArray(list))) {
            if (s(o, o.has("areaid") ? "areaid" : "id").equals(id)) {
                return s(o, o.has("areaname") ? "areaname" : "name");
            }
        }
        if (modid.equals("6") && id.equals("0")) {
            return "不限";
        }
        String area = modid.equals("5") && list.equals("sub_cangku") ? areaName(id) : "";
        return area.substring(area.indexOf(' ') + 1);
    }

    /** The category row (parent or child) with this catid, in any module. */
    private JsonObject category(String catid) {
        for (JsonObject c : list(seed.getAsJsonArray("categories"))) {
            if (s(c, "catid").equals(catid)) {
                return c;
            }
            for (JsonObject sub : list(c.getAsJsonArray("sub"))) {
                if (s(sub, "catid").equals(catid)) {
                    return sub;
                }
            }
        }
        return null;
    }

    private boolean catMatches(JsonObject item, String catid) {
        if (any(catid) || s(item, "catid").equals(catid)) {
            return true;
        }
        JsonObject c = category(s(item, "catid"));
        return c != null && s(c, "parentid").equals(catid);
    }

    private String areaName(String areaid) {
        for (JsonObject prov : list(seed.getAsJsonArray("areas"))) {
            for (JsonObject city : list(prov.getAsJsonArray("sub"))) {
                if (s(city, "areaid").equals(areaid)) {
                    return s(prov, "areaname") + " " + s(city, "areaname");
                }
            }
        }
        return "";
    }

    private static boolean eq(JsonObject item, String key, String filter) {
        return any(filter) || s(item, key).equals(filter);
    }

    private static boolean wd(JsonObject item, String wd) {
        return wd.isEmpty() || s(item, "title").contains(wd);
    }

    /** Sorts by the `_sort` key of the chosen sub_paix row ("price", "-price", "-edittime", ...). */
    private void sort(List<JsonObject> rows, String modid, String order) {
        String key = "";
        JsonObject f = seed.getAsJsonObject("filters").getAsJsonObject(modid);
        for (JsonObject o : list(f == null ? null : f.getAsJsonArray("sub_paix"))) {
            if (s(o, "id").equals(order)) {
                key = s(o, "_sort");
            }
        }
        final boolean desc = key.startsWith("-");
        final String k = desc ? key.substring(1) : key;
        if (k.isEmpty()) {
            return;
        }
        Comparator<JsonObject> c = k.equals("edittime")
                ? Comparator.comparing((JsonObject o) -> s(o, k))
                : Comparator.comparingDouble((JsonObject o) -> num(s(o, k)));
        rows.sort(desc ? c.reversed() : c);
    }

    private void catalogueRoutes() {
        apis.put("global_api.php#version", p -> ok(seed.get("version")));
        apis.put("global_api.php#activity", p -> ok(seed.get("ad")));
        apis.put("global_api.php#hitsactivity", p -> ok("成功", new JsonPrimitive(String.valueOf(++adHits))));
        apis.put("global_api.php#trade", p -> ok(seed.get("logistics")));
        apis.put("global_api.php#getcat", p -> {
            JsonObject f = filters(v(p, "modid"));
            return f == null ? fail("没有该模块") : ok(f);
        });
        apis.put("global_api.php#getcat_article", p -> ok(seed.get("articleCategories")));
        apis.put("global_api.php#message", p -> {
            JsonObject u = user(p);
            return u != null && u.has("_dot") && u.get("_dot").getAsBoolean() ? ok("有新消息") : fail("没有新消息");
        });
        apis.put("index_api.php#index", p -> {
            JsonArray shop = new JsonArray();
            for (JsonObject g : goods) {
                if (shop.size() < 6) {
                    shop.add(pick(g, "itemid", "title", "price", "unit", "thumb"));
                }
            }
            JsonArray trade = new JsonArray();
            for (JsonObject o : newestFirst(orders)) {
                JsonObject row = pick(o, "title", "price", "unit");
                row.add("number", o.get("_quantity"));
                trade.add(row);
            }
            trade.addAll(seed.getAsJsonArray("trade"));
            JsonArray price = new JsonArray();
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("pricetrend").entrySet()) {
                JsonObject info = t.getValue().getAsJsonObject().getAsJsonObject("info");
                JsonObject row = pick(info, "nential", "nentprice", "pricetrend");
                row.add("catname", t.getValue().getAsJsonObject().get("catname"));
                price.add(row);
            }
            return ok(obj("banner", seed.get("banner"), "price", price, "shop", shop, "trade", trade));
        });
        apis.put("about_api.php#list", p -> ok(seed.get("help")));
        apis.put("seach_api.php#list", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject h : list(seed.getAsJsonArray("hot"))) {
                if (any(v(p, "mid")) || s(h, "mid").equals(v(p, "mid"))) {
                    a.add(pick(h, "title"));
                }
            }
            return ok(a);
        });
        apis.put("article_api.php#list", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : list(seed.getAsJsonArray("articles"))) {
                if (s(a, "catid").equals(v(p, "catid"))) {
                    rows.add(a);
                }
            }
            // Notices (POST, SetChildAty) come 15 to a page, news (GET) 10.
            return ok(arr(page(rows, p, isPost ? 15 : 10)));
        });
        apis.put("pricetrend_api.php#trend", p -> {
            JsonObject t = seed.getAsJsonObject("pricetrend").getAsJsonObject(v(p, "catid"));
            if (t == null) {
                return fail("暂无数据");
            }
            JsonArray series = t.getAsJsonArray("dataSeries");
            int size = (int) num(v(p, "size"));
            JsonArray last = new JsonArray();
            for (int i = size > 0 ? Math.max(0, series.size() - size) : 0; i < series.size(); i++) {
                last.add(series.get(i));
            }
            return ok(obj("info", t.get("info"), "dataSeries", last));
        });
        apis.put("toreport_api.php#", p -> ok(seed.get("report")));
    }

    // ------------------------------------------------------------------------------ supply / purchase / mall

    private JsonObject owner(JsonObject item) {
        return userByName(s(item, "_user"));
    }

    private JsonObject sellRow(JsonObject o) {
        JsonObject r = pick(o, "itemid", "title", "price", "unit", "edittime");
        r.addProperty("cangku", name("5", "sub_cangku", s(o, "cangku")));
        r.addProperty("chandi", name("5", "sub_chandi", s(o, "chandi")));
        r.addProperty("leixing2", name("5", "sub_order", s(o, "leixing")));
        r.addProperty("truename", s(owner(o), "truename"));
        return r;
    }

    private JsonObject buyRow(JsonObject o) {
        JsonObject r = pick(o, "itemid", "title", "price", "unit", "xxyq", "edittime");
        r.addProperty("chandi", name("6", "sub_chandi", s(o, "chandi")));
        r.addProperty("zhut2", name("6", "sub_order", s(o, "zhut")));
        r.addProperty("mypostion", areaName(s(o, "mypostion")));
        return r;
    }

    private JsonObject mallRow(JsonObject o) {
        JsonObject r = pick(o, "itemid", "title", "price", "unit", "amount", "ifpro", "step", "changh", "dollar");
        r.addProperty("cangku", name("16", "sub_cangku", s(o, "cangku")));
        r.addProperty("chandi", name("16", "sub_chandi", s(o, "chandi")));
        r.addProperty("zhut", name("16", "sub_order", s(o, "zhut")));
        return r;
    }

    /** Rows of a user's own items, for the manage lists. */
    private JsonObject manageRow(JsonObject o, String mod) {
        JsonObject r = pick(o, "itemid", "title", "price", "unit", "amount", "edittime", "hits", "status", "thumb");
        r.addProperty("catname", s(category(s(o, "catid")), "catname"));
        r.addProperty("cangku", name(mod, "sub_cangku", s(o, "cangku")));
        r.addProperty("chandi", name(mod, "sub_chandi", s(o, "chandi")));
        r.addProperty("mypostion", areaName(s(o, "mypostion")));
        return r;
    }

    private boolean faved(JsonObject u, String typeid, String itemid) {
        for (JsonObject f : favorites) {
            if (u != null && s(f, "_user").equals(s(u, "userid")) && s(f, "typeid").equals(typeid)
                    && s(f, "_ref").equals(itemid)) {
                return true;
            }
        }
        return false;
    }

    /** The publisher of a detail; pubsell counts their published posts of that kind (supply or purchase). */
    private JsonObject ownerInfo(JsonObject u, List<JsonObject> posts) {
        JsonObject r = pick(u, "username", "truename", "mobile", "ava_img", "vcompany", "vtruename", "intactcom");
        int pub = 0;
        for (JsonObject o : posts) {
            if (s(o, "_user").equals(s(u, "username")) && s(o, "status").equals("3")) {
                pub++;
            }
        }
        r.addProperty("pubsell", String.valueOf(pub));
        r.addProperty("telcount", s(u, "_telcount"));
        return r;
    }

    private void tradeRoutes() {
        apis.put("sell_api.php#list", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(sells)) {
                if (s(o, "status").equals("3") && (p.containsKey("username") ? s(o, "_user").equals(v(p, "username"))
                        : catMatches(o, v(p, "catid")) && eq(o, "cangku", v(p, "cangku")) && eq(o, "chandi", v(p, "chandi"))
                        && eq(o, "leixing", v(p, "zhut")) && wd(o, v(p, "wd")))) {
                    rows.add(sellRow(o));
                }
            }
            return ok(arr(page(rows, p, 10)));
        });
        apis.put("sell_api.php#show", p -> {
            JsonObject o = find(sells, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "status").equals("3") && !s(o, "_user").equals(s(user(p), "username"))) {
                return fail("信息不存在或已下架");
            }
            o.addProperty("hits", String.valueOf((int) num(s(o, "hits")) + 1));
            JsonObject r = pick(o, "title", "price", "unit", "amount", "content", "catid", "edittime",
                    "thumb", "thumb1", "thumb2", "thumb3", "thumb4");
            r.addProperty("cangku", name("5", "sub_cangku", s(o, "cangku")));
            r.addProperty("chandi", name("5", "sub_chandi", s(o, "chandi")));
            r.addProperty("zhut", name("5", "sub_order", s(o, "leixing")));
            r.addProperty("shareurl", baseUrl() + "sell.php?itemid=" + s(o, "itemid"));
            r.addProperty("fav", faved(user(p), "3", s(o, "itemid")) ? 1 : 0);
            return ok(obj("result", r, "userinfo", ownerInfo(owner(o), sells)));
        });
        apis.put("buy_api.php#list", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(buys)) {
                if (s(o, "status").equals("3") && catMatches(o, v(p, "catid")) && eq(o, "chandi", v(p, "chandi"))
                        && eq(o, "zhut", v(p, "zhut")) && eq(o, "mypostion", v(p, "cangku")) && wd(o, v(p, "wd"))) {
                    rows.add(buyRow(o));
                }
            }
            return ok(arr(page(rows, p, 10)));
        });
        apis.put("buy_api.php#show", p -> {
            JsonObject o = find(buys, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "status").equals("3") && !s(o, "_user").equals(s(user(p), "username"))) {
                return fail("信息不存在或已下架");
            }
            o.addProperty("hits", String.valueOf((int) num(s(o, "hits")) + 1));
            JsonObject r = buyRow(o);
            r.add("amount", o.get("amount"));
            r.add("catid", o.get("catid"));
            r.addProperty("shareurl", baseUrl() + "buy.php?itemid=" + s(o, "itemid"));
            r.addProperty("fav", faved(user(p), "4", s(o, "itemid")) ? 1 : 0);
            return ok(obj("result", r, "userinfo", ownerInfo(owner(o), buys)));
        });
        apis.put("mall_api.php#list", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : goods) {
                if (eq(o, "dochina", v(p, "dochina")) && catMatches(o, v(p, "catid")) && eq(o, "cangku", v(p, "cangku"))
                        && eq(o, "ifyp", v(p, "ifyp")) && eq(o, "chandi", v(p, "chandi")) && eq(o, "zhut", v(p, "zhut"))
                        && eq(o, "changh", v(p, "changh")) && eq(o, "retail", v(p, "retail")) && wd(o, v(p, "wd"))) {
                    rows.add(o);
                }
            }
            sort(rows, "16", v(p, "order"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(rows, p, 10)) {
                out.add(mallRow(o));
            }
            return ok(arr(out));
        });
        apis.put("mall_api.php#show", p -> {
            JsonObject o = find(goods, "itemid", v(p, "itemid"));
            if (o == null) {
                return fail("商品不存在");
            }
            o.addProperty("hits", String.valueOf((int) num(s(o, "hits")) + 1));
            JsonObject info = o.deepCopy();
            info.addProperty("catname", s(category(s(o, "catid")), "catname"));
            info.addProperty("cangku", name("16", "sub_cangku", s(o, "cangku")));
            info.addProperty("zhut", name("16", "sub_order", s(o, "zhut")));
            info.addProperty("shareurl", baseUrl() + "mall.php?itemid=" + s(o, "itemid"));
            info.addProperty("fav", faved(user(p), "13", s(o, "itemid")) ? 1 : 0);
            return ok(obj("info", info, "kefu", seed.get("kefu")));
        });
        ownItemRoutes("mysell_api.php", sells, "5",
                new String[]{"title", "catid", "leixing", "price", "unit", "amount", "chandi", "cangku", "content", "thumbs"});
        ownItemRoutes("mybuy_api.php", buys, "6",
                new String[]{"title", "catid", "zhut", "price", "unit", "amount", "chandi", "mypostion", "xxyq"});
    }

    /** add/edit/show/list/previous/delete/refresh/onsale/unsale of a user's own supply or purchase items. */
    private void ownItemRoutes(String script, final List<JsonObject> items, final String mod, final String[] fields) {
        final Api save = signedIn((p, u) -> {
            if (v(p, "title").trim().isEmpty() || v(p, "catid").isEmpty() || v(p, "price").isEmpty()) {
                return fail("请填写完整信息");
            }
            JsonObject o;
            if (v(p, "itemid").isEmpty()) {
                o = obj("itemid", nextId(), "hits", "0", "_user", s(u, "username"));
                items.add(o);
            } else {
                o = find(items, "itemid", v(p, "itemid"));
                if (o == null || !s(o, "_user").equals(s(u, "username"))) {
                    return fail("信息不存在");
                }
            }
            for (String f : fields) {
                o.addProperty(f, v(p, f));
            }
            JsonArray thumbs = split(v(p, "thumbs"));
            for (int i = 0; i < 5; i++) {
                o.addProperty(i == 0 ? "thumb" : "thumb" + i, i < thumbs.size() ? thumbs.get(i).getAsString() : "");
            }
            // Published at once; the review step (status 2) is left to the server's staff.
            o.addProperty("status", "3");
            o.addProperty("edittime", now());
            return ok(v(p, "itemid").isEmpty() ? "发布成功" : "修改成功");
        });
        apis.put(script + "#add", save);
        apis.put(script + "#edit", save);
        apis.put(script + "#show", p -> {
            JsonObject o = find(items, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "_user").equals(s(user(p), "username"))) {
                return fail("信息不存在");
            }
            JsonObject r = o.deepCopy();
            r.addProperty("catname", s(category(s(o, "catid")), "catname"));
            r.addProperty("mypostionname", areaName(s(o, "mypostion")));
            // The supply form reads its pictures as a list and shows the origin and warehouse names.
            if (o.has("thumbs")) {
                r.add("thumbs", split(s(o, "thumbs")));
                r.addProperty("chandiname", name(mod, "sub_chandi", s(o, "chandi")));
                r.addProperty("cangkuname", name(mod, "sub_cangku", s(o, "cangku")));
            }
            return ok(r);
        });
        apis.put(script + "#list", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(items)) {
                if (s(o, "_user").equals(s(u, "username")) && eq(o, "status", v(p, "status"))) {
                    rows.add(manageRow(o, mod));
                }
            }
            return ok(arr(page(rows, p, 10)));
        }));
        apis.put(script + "#previous", signedIn((p, u) -> {
            for (JsonObject o : newestFirst(items)) {
                if (s(o, "_user").equals(s(u, "username"))) {
                    JsonObject r = pick(o, "unit", "chandi", "cangku", "leixing", "zhut", "mypostion");
                    r.addProperty("chandiname", name(mod, "sub_chandi", s(o, "chandi")));
                    r.addProperty("cangkuname", name(mod, "sub_cangku", s(o, "cangku")));
                    r.addProperty("leixingname", name(mod, "sub_order", s(o, "leixing")));
                    r.addProperty("zhutname", name(mod, "sub_order", s(o, "zhut")));
                    r.addProperty("mypostionname", areaName(s(o, "mypostion")));
                    return ok(r);
                }
            }
            return fail("暂无发布记录");
        }));
        String[][] steps = {{"delete", null, "删除成功"}, {"refresh", null, "刷新成功"},
                {"onsale", "3", "上架成功"}, {"unsale", "4", "下架成功"}};
        for (final String[] st : steps) {
            apis.put(script + "#" + st[0], signedIn((p, u) -> {
                JsonObject o = find(items, "itemid", v(p, "itemid"));
                if (o == null || !s(o, "_user").equals(s(u, "username"))) {
                    return fail("信息不存在");
                }
                if (st[0].equals("delete")) {
                    items.remove(o);
                } else if (st[1] == null) {
                    o.addProperty("edittime", now());
                    items.remove(o);
                    items.add(o);
                } else {
                    o.addProperty("status", st[1]);
                }
                return ok(st[2]);
            }));
        }
    }

    // ------------------------------------------------------------------------------ orders

    private JsonObject defaultAddress(JsonObject u) {
        for (JsonObject a : newestFirst(addresses)) {
            if (s(a, "_user").equals(s(u, "userid")) && s(a, "_default").equals("1")) {
                return a;
            }
        }
        for (JsonObject a : newestFirst(addresses)) {
            if (s(a, "_user").equals(s(u, "userid"))) {
                return a;
            }
        }
        return null;
    }

    /** retainstr is what is left to pay: the balance once the deposit is paid (the app pays it from the list). */
    private void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("mstatus", status);
        order.addProperty("retainstr", money(num(s(order, "orderPrice")) - num(s(order, "payedMoney"))));
        JsonObject u = find(users, "userid", s(order, "_user"));
        if (u != null) {
            message(u, "订单" + s(order, "orderNo"), "您的订单状态：" + (seed.getAsJsonObject("orderStatus").has(status)
                    ? seed.getAsJsonObject("orderStatus").get(status).getAsString() : ""));
        }
    }

    private void orderRoutes() {
        apis.put("confirm_api.php#confirm", signedIn((p, u) -> {
            JsonObject g = find(goods, "itemid", v(p, "itemid"));
            if (g == null) {
                return fail("商品不存在");
            }
            JsonObject a = defaultAddress(u);
            return ok(obj("addr", a == null ? JsonNull.INSTANCE : pick(a, "itemid", "truename", "mobile", "address"),
                    "item", pick(g, "title", "thumb", "price", "proxprice", "unit", "cabinet", "dingjin", "ypdanwei", "ypdjia"),
                    "kefu", seed.get("kefu")));
        }));
        apis.put("purchase_api.php#", signedIn((p, u) -> {
            JsonObject g = find(goods, "itemid", v(p, "itemid"));
            JsonObject a = find(addresses, "itemid", v(p, "addr_id"));
            int number = (int) num(v(p, "number"));
            if (g == null) {
                return fail("商品不存在");
            }
            if (a == null || !s(a, "_user").equals(s(u, "userid"))) {
                return fail("请选择收货地址");
            }
            if (number < 1) {
                return fail("请输入购买数量");
            }
            boolean sample = v(p, "ifyp").equals("1");
            String priceKey = sample ? "ypdjia" : v(p, "ifpro").equals("1") ? "proxprice" : "price";
            double price = num(s(g, priceKey));
            double cabinet = num(s(g, "cabinet"));
            double amount = sample ? number : number * (cabinet > 0 ? cabinet : 1);
            // OrderDetailAty multiplies `number` by the cabinet for typeview 11 (not a sample) and 14,
            // and shows it as it is otherwise; the order list and the home trades always show it as it is.
            boolean cabinets = v(p, "typeview").equals("11") && !sample || v(p, "typeview").equals("14");
            String quantity = BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
            double total = price * amount;
            // Only the deposit kinds (typeView 14/15 cabinet, 23/24 retail) take a deposit, when not paid in full.
            boolean deposit = Arrays.asList("14", "15", "23", "24").contains(v(p, "typeview"))
                    && !v(p, "fullpay").equals("1") && num(s(g, "dingjin")) > 0;
            JsonObject o = obj("itemid", nextId(), "orderNo", "RJS" + System.currentTimeMillis() + seq,
                    "title", s(g, "title"), "thumb", s(g, "thumb"), "price", s(g, priceKey),
                    "unit", sample ? s(g, "ypdanwei") : s(g, "unit"),
                    "number", cabinets ? String.valueOf(number) : quantity, "_quantity", quantity,
                    "cabinet", s(g, "cabinet"), "amount", money(total), "goodsNumber", String.valueOf(number),
                    "goodsPrice", money(price), "money", money(deposit ? number * num(s(g, "dingjin")) : total),
                    "orderPrice", money(total),
                    "coupon", "0", "fee", "0", "yunFei", "0", "payType", "", "payedMoney", "0",
                    "fullpay", v(p, "fullpay"), "dingjin", s(g, "dingjin"), "ifyp", v(p, "ifyp"), "ifpro", v(p, "ifpro"),
                    "mallid", s(g, "itemid"), "typeview", v(p, "typeview"), "note", v(p, "note"), "addtime", now(),
                    "buyer_name", s(a, "truename"), "buyer_mobile", s(a, "mobile"), "buyer_address", s(a, "address"),
                    "_user", s(u, "userid"));
            o.addProperty("dingJin", deposit);
            orders.add(o);
            setStatus(o, "1");
            g.addProperty("sales", String.valueOf((int) num(s(g, "sales")) + number));
            return ok("下单成功", new JsonPrimitive(s(o, "itemid")));
        }));
        apis.put("mytrade_api.php#order", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(orders)) {
                if (s(o, "_user").equals(s(u, "userid")) && (v(p, "nav").equals("100") || v(p, "nav").isEmpty()
                        || s(o, "status").equals(v(p, "nav")))) {
                    JsonObject row = pick(o, "itemid", "orderNo", "title", "thumb", "status", "mstatus", "addtime",
                            "unit", "money", "retainstr", "payType", "payedMoney", "yunFei", "goodsNumber", "goodsPrice",
                            "orderPrice", "dingJin");
                    row.add("number", o.get("_quantity"));
                    rows.add(row);
                }
            }
            return ok(arr(page(rows, p, 10)));
        }));
        apis.put("mytrade_api.php#update", signedIn((p, u) -> {
            JsonObject o = find(orders, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "_user").equals(s(u, "userid"))) {
                return fail("订单不存在");
            }
            String st = s(o, "status");
            if (v(p, "step").equals("close") && (st.equals("0") || st.equals("1"))) {
                setStatus(o, "8");
                return ok("订单已关闭");
            }
            if (v(p, "step").equals("receive_goods") && st.equals("3")) {
                setStatus(o, "4");
                return ok("已确认收货");
            }
            return fail("当前订单状态不能进行此操作");
        }));
        // An offline transfer for an order to pay (1) or with its balance due (11): the receipt is
        // kept and the order waits for the payment review (10).
        apis.put("mytrade_api.php#repayment", signedIn((p, u) -> {
            JsonObject o = find(orders, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "_user").equals(s(u, "userid"))) {
                return fail("订单不存在");
            }
            if (!s(o, "status").equals("1") && !s(o, "status").equals("11")) {
                return fail("当前订单状态不能进行此操作");
            }
            for (String k : new String[]{"bank_name", "hk_name", "hk_time", "hk_jine", "hk_lius", "thumb"}) {
                if (v(p, k).isEmpty()) {
                    return fail("请填写完整的汇款信息");
                }
                o.addProperty("_" + k, v(p, k));
            }
            o.addProperty("_paytype", v(p, "paytype"));
            o.addProperty("payType", "线下转账");
            setStatus(o, "10");
            return ok("提交成功，请等待审核");
        }));
        apis.put("detail_api.php#detail", signedIn((p, u) -> {
            JsonObject o = find(orders, "itemid", v(p, "itemid"));
            if (o == null || !s(o, "_user").equals(s(u, "userid"))) {
                return fail("订单不存在");
            }
            JsonObject g = find(goods, "itemid", s(o, "mallid"));
            return ok(obj("order", o, "mall", obj("status", s(g, "status").isEmpty() ? "3" : s(g, "status"),
                    "typeview", s(g, "typeView")), "kefu", seed.get("kefu")));
        }));
    }

    /** Payment gateway (gateway.html, service createTrade). */
    private JsonObject createTrade(Map<String, String> p) {
        JsonObject trade = obj("tradeNo", "T" + nextId(), "merchOrderNo", v(p, "merchOrderNo"), "orderNo", v(p, "orderNo"),
                "tradeAmount", v(p, "tradeAmount"), "goodsName", v(p, "goodsName"),
                "tradeStatus", paid ? "SUCCESS" : "UNPAID");
        trades.add(trade);
        JsonObject o = find(orders, "orderNo", v(p, "merchOrderNo"));
        if (paid && o != null && (s(o, "status").equals("1") || s(o, "status").equals("11"))) {
            // A paid deposit leaves the balance due (11); otherwise the order waits to ship (2).
            boolean depositPaid = s(o, "status").equals("1") && o.get("dingJin").getAsBoolean();
            o.addProperty("payedMoney", money(num(s(o, "payedMoney")) + num(v(p, "tradeAmount"))));
            o.addProperty("payType", "在线支付");
            setStatus(o, depositPaid ? "11" : "2");
        }
        JsonObject r = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(trade);
        r.add("creatTradeResult", a);
        r.addProperty("resultMessage", paid ? "SUCCESS" : "UNPAID");
        return r;
    }

    // ------------------------------------------------------------------------------ per-user records

    /** List/show/add/edit/choosemr/delete of the user's addresses or invoices. */
    private void recordRoutes(String script, final List<JsonObject> rows, final String[] fields, final String[] listed) {
        apis.put(script + "#", signedIn((p, u) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : newestFirst(rows)) {
                if (s(o, "_user").equals(s(u, "userid"))) {
                    if (s(o, "_default").equals("1")) {
                        mine.add(0, pick(o, listed));
                    } else {
                        mine.add(pick(o, listed));
                    }
                }
            }
            return ok(arr(page(mine, p, 10)));
        }));
        final Api save = signedIn((p, u) -> {
            if (v(p, "truename").trim().isEmpty() || v(p, "mobile").trim().isEmpty()) {
                return fail("请填写完整信息");
            }
            JsonObject o;
            if (p.containsKey("itemid")) {
                o = find(rows, "itemid", v(p, "itemid"));
                if (o == null || !s(o, "_user").equals(s(u, "userid"))) {
                    return fail("信息不存在");
                }
            } else {
                o = obj("itemid", nextId(), "_user", s(u, "userid"));
                rows.add(o);
            }
            for (String f : fields) {
                o.addProperty(f, v(p, f));
            }
            if (p.containsKey("areaid")) {
                o.addProperty("areaname", areaName(v(p, "areaid")));
            }
            return ok(p.containsKey("itemid") ? "修改成功" : "添加成功", new JsonPrimitive(s(o, "itemid")));
        });
        apis.put(script + "#add", save);
        apis.put(script + "#edit", save);
        apis.put(script + "#show", p -> {
            JsonObject o = find(rows, "itemid", v(p, "itemid"));
            JsonObject u = user(p);
            return o == null || u == null || !s(o, "_user").equals(s(u, "userid")) ? fail("信息不存在") : ok(o);
        });
        apis.put(script + "#choosemr", p -> {
            JsonObject u = user(p);
            JsonObject o = find(rows, "itemid", v(p, "itemid"));
            if (o == null || u == null || !s(o, "_user").equals(s(u, "userid"))) {
                return fail("信息不存在");
            }
            for (JsonObject x : rows) {
                if (s(x, "_user").equals(s(u, "userid"))) {
                    x.addProperty("_default", x == o ? "1" : "0");
                }
            }
            return ok("设置成功");
        });
        apis.put(script + "#delete", p -> {
            JsonObject u = user(p);
            JsonObject o = find(rows, "itemid", v(p, "itemid"));
            if (o == null || u == null || !s(o, "_user").equals(s(u, "userid"))) {
                return fail("信息不存在");
            }
            rows.remove(o);
            return ok("删除成功");
        });
    }

    private JsonObject favRow(JsonObject f) {
        String type = s(f, "typeid");
        JsonObject r = obj("fromid", s(f, "itemid"), "itemid", s(f, "_ref"), "title", s(f, "title"), "status", "0");
        JsonObject o = type.equals("2") ? null : find(type.equals("3") ? sells : type.equals("4") ? buys : goods,
                "itemid", s(f, "_ref"));
        if (type.equals("2")) {
            JsonObject u = find(users, "userid", s(f, "_ref"));
            if (u != null) {
                r.add("status", new JsonPrimitive("3"));
                for (String k : new String[]{"truename", "username", "company", "business", "ava_img", "vcompany", "vtruename"}) {
                    r.addProperty(k, s(u, k));
                }
                r.addProperty("regtime", s(u, "_regtime"));
                // A personal shop is named as PersonalStoreAty names it, by its owner.
                if (!s(u, "vcompany").equals("1")) {
                    r.addProperty("company", s(u, "truename"));
                }
            }
        } else if (o != null) {
            String mod = type.equals("3") ? "5" : type.equals("4") ? "6" : "16";
            r = obj("fromid", s(f, "itemid"), "itemid", s(o, "itemid"), "title", s(o, "title"), "price", s(o, "price"),
                    "unit", s(o, "unit"), "thumb", s(o, "thumb"), "cangku", name(mod, "sub_cangku", s(o, "cangku")),
                    "chandi", name(mod, "sub_chandi", s(o, "chandi")), "mypostion", areaName(s(o, "mypostion")),
                    "zhut2", name(mod, "sub_order", s(o, type.equals("3") ? "leixing" : "zhut")),
                    "status", o.has("status") ? s(o, "status") : "3",
                    "step", o.has("step") ? o.get("step") : obj("a1", "1"));
            JsonObject owner = owner(o);
            r.addProperty("truename", s(owner, "truename"));
            r.addProperty("username", s(owner, "username"));
        } else {
            r.add("step", obj("a1", "1"));
        }
        return r;
    }

    private void memberRoutes() {
        recordRoutes("address_api.php", addresses, new String[]{"areaid", "address", "postcode", "truename", "mobile"},
                new String[]{"itemid", "truename", "mobile", "address"});
        recordRoutes("invoice_api.php", invoices, new String[]{"truename", "telephone", "address", "mobile", "postcode", "acount"},
                new String[]{"itemid", "truename", "telephone", "address", "mobile"});
        apis.put("mfavorite_api.php#add", signedIn((p, u) -> {
            String type = v(p, "typeid");
            String ref;
            if (type.equals("2")) {
                ref = v(p, "touserid");
                if (find(users, "userid", ref) == null) {
                    return fail("店铺不存在");
                }
            } else {
                ref = v(p, "itemid");
                if (find(type.equals("3") ? sells : type.equals("4") ? buys : goods, "itemid", ref) == null) {
                    return fail("信息不存在");
                }
            }
            if (faved(u, type, ref)) {
                return fail(type.equals("13") ? "已加入购物车" : "已收藏");
            }
            favorites.add(obj("itemid", nextId(), "typeid", type, "title", v(p, "title"), "_ref", ref,
                    "_user", s(u, "userid")));
            return ok(type.equals("13") ? "加入购物车成功" : "收藏成功");
        }));
        apis.put("mfavorite_api.php#", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(favorites)) {
                if (s(f, "_user").equals(s(u, "userid")) && s(f, "typeid").equals(v(p, "typeid"))) {
                    rows.add(favRow(f));
                }
            }
            return ok(arr(page(rows, p, 10)));
        }));
        apis.put("mfavorite_api.php#delete", signedIn((p, u) -> {
            int n = 0;
            for (JsonElement id : split(v(p, "fromid"))) {
                JsonObject f = find(favorites, "itemid", id.getAsString());
                if (f != null && s(f, "_user").equals(s(u, "userid"))) {
                    favorites.remove(f);
                    n++;
                }
            }
            return n == 0 ? fail("请选择要删除的收藏") : ok("删除成功");
        }));
        apis.put("message_api.php#", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : newestFirst(messages)) {
                if (s(m, "_user").equals(s(u, "userid"))) {
                    rows.add(pick(m, "itemid", "title", "introduce", "addtime", "isread"));
                }
            }
            return ok(arr(page(rows, p, 10)));
        }));
        apis.put("message_api.php#show", p -> {
            JsonObject u = user(p);
            JsonObject m = find(messages, "itemid", v(p, "itemid"));
            if (u == null || m == null || !s(m, "_user").equals(s(u, "userid"))) {
                return fail("消息不存在");
            }
            m.addProperty("isread", "1");
            return ok(pick(m, "content"));
        });
        apis.put("message_api.php#clearcircle", signedIn((p, u) -> {
            u.addProperty("_dot", false);
            return ok("成功");
        }));
        apis.put("shop_api.php#index", p -> {
            JsonObject shop = userByName(v(p, "username"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            shop.addProperty("_history", (int) num(s(shop, "_history")) + 1);
            JsonObject info = pick(shop, "username", "userid", "truename", "company", "mobile", "address", "ava_img",
                    "business", "mode");
            JsonObject cert = shop.has("_cert") ? shop.getAsJsonObject("_cert") : new JsonObject();
            info.addProperty("capital", s(cert, "price"));
            info.addProperty("regyear", s(cert, "regyear"));
            info.addProperty("pubsell", s(ownerInfo(shop, sells), "pubsell"));
            JsonObject power = obj("cominfo", s(cert, "cominfo"));
            for (String k : new String[]{"thumbs", "thumb1s", "thumb2s"}) {
                power.add(k, cert.has(k) ? cert.get(k) : new JsonArray());
            }
            JsonArray thumbs = power.getAsJsonArray("thumbs");
            for (int i = 0; i < 3; i++) {
                power.addProperty("thumbs_" + i, i < thumbs.size() ? thumbs.get(i).getAsString() : "");
            }
            int favs = 0;
            for (JsonObject f : favorites) {
                if (s(f, "typeid").equals("2") && s(f, "_ref").equals(s(shop, "userid"))) {
                    favs++;
                }
            }
            JsonObject result = obj("fav", faved(user(p), "2", s(shop, "userid")) ? 1 : 0, "favorite", String.valueOf(favs),
                    "history", s(shop, "_history"), "regtime", s(shop, "_regtime"), "telcount", s(shop, "_telcount"));
            return ok(obj("info", info, "power", power, "result", result));
        });
        // CompleteStoreAty (main category id in `mode`) and CompleteMyInfoAty (the real name there):
        // the photo(s) in `business`, the contact phone in `address`, the area id in `addressid`.
        apis.put("shop_api.php#modify", signedIn((p, u) -> {
            String area = areaName(v(p, "addressid"));
            if (v(p, "mode").trim().isEmpty() || v(p, "address").trim().isEmpty() || area.isEmpty()) {
                return fail("请填写完整信息");
            }
            JsonObject cat = category(v(p, "mode"));
            u.addProperty(cat != null ? "business" : "truename", cat != null ? s(cat, "catname") : v(p, "mode"));
            u.addProperty("telephone", v(p, "address"));
            u.addProperty("address", area);
            u.add("_shopthumbs", split(v(p, "business")));
            u.addProperty("intact", "1");
            return ok("资料已完善");
        }));
        apis.put("mapply_api.php#add", signedIn((p, u) -> {
            if (v(p, "company").trim().isEmpty() || v(p, "linktel").trim().isEmpty()) {
                return fail("请填写完整信息");
            }
            forms.add(obj("type", "mapply", "data", new Gson().toJsonTree(p), "_user", s(u, "userid")));
            u.addProperty("company", v(p, "company"));
            u.addProperty("address", v(p, "busadd"));
            u.addProperty("mode", v(p, "comnat"));
            u.addProperty("business", v(p, "bussnis"));
            return ok("申请已提交");
        }));
        apis.put("mvalibank_api.php#show", signedIn((p, u) -> {
            // No certification sent yet: no data, and the form keeps its defaults.
            return ok(u.has("_cert") ? obj("hand", u.get("_cert")) : null);
        }));
        // 实名认证 with the two sides of the ID card: kept for review ("2").
        apis.put("mvalibank_api.php#truename", signedIn((p, u) -> {
            if (v(p, "truename").trim().isEmpty() || !v(p, "shenfenz").matches("\\d{17}[\\dXx]")) {
                return fail("请填写正确的姓名和身份证号");
            }
            if (split(v(p, "thumbs")).size() < 2) {
                return fail("请上传身份证正反面照片");
            }
            u.add("_idcard", obj("truename", v(p, "truename"), "shenfenz", v(p, "shenfenz"), "thumbs", split(v(p, "thumbs"))));
            u.addProperty("vtruename", "2");
            return ok("提交成功，请等待审核");
        }));
        // 实名认证 by bank card (BankInfoPresenter.bindCard: username=name, code=ID number,
        // password=card, mobile_code=phone): the check passes at once.
        apis.put("modify_api.php#modifystep", signedIn((p, u) -> {
            if (v(p, "username").trim().isEmpty() || !v(p, "code").matches("\\d{17}[\\dXx]")) {
                return fail("请填写正确的姓名和身份证号");
            }
            if (!v(p, "password").matches("\\d{12,19}")) {
                return fail("请填写正确的银行卡号");
            }
            u.addProperty("truename", v(p, "username").trim());
            u.addProperty("account", v(p, "password"));
            u.addProperty("vtruename", "1");
            return ok("实名认证成功");
        }));
        apis.put("mvalibank_api.php#company", signedIn((p, u) -> {
            if (v(p, "company").trim().isEmpty()) {
                return fail("请填写公司名称");
            }
            JsonObject c = u.has("_cert") ? u.getAsJsonObject("_cert") : obj("itemid", nextId());
            c.addProperty("title", v(p, "company"));
            c.addProperty("price", v(p, "capital"));
            for (String k : new String[]{"regyear", "street", "cominfo", "combus", "mode"}) {
                c.addProperty(k, v(p, k));
            }
            for (String k : new String[]{"thumbs", "thumb1s", "thumb2s"}) {
                c.add(k, split(v(p, k)));
            }
            u.add("_cert", c);
            u.addProperty("company", v(p, "company"));
            u.addProperty("mode", v(p, "mode"));
            u.addProperty("business", v(p, "combus"));
            u.addProperty("intactcom", "1");
            if (!v(p, "isedit").equals("1")) {
                u.addProperty("vcompany", "2");
            }
            return ok("提交成功，请等待审核");
        }));
        apis.put("guestbook_api.php#add", signedIn((p, u) -> {
            if (v(p, "content").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            forms.add(obj("type", "guestbook", "data", new Gson().toJsonTree(p), "_user", s(u, "userid")));
            return ok("提交成功，感谢您的反馈");
        }));
        for (String k : new String[]{"finapply_api.php#finapply", "finapply_api.php#agentapply", "line_api.php#add",
                "toreport_api.php#add"}) {
            final String type = k;
            apis.put(k, signedIn((p, u) -> {
                forms.add(obj("type", type, "data", new Gson().toJsonTree(p), "_user", s(u, "userid")));
                return ok("提交成功");
            }));
        }
        apis.put("telCount_api.php#", p -> {
            JsonObject owner = userByName(v(p, "tousername"));
            if (owner == null) {
                return fail("用户不存在");
            }
            owner.addProperty("_telcount", (int) num(s(owner, "_telcount")) + 1);
            return ok("成功");
        });
        Api entrust = signedIn((p, u) -> {
            JsonObject cat = seed.getAsJsonObject("entrust");
            entrusts.add(obj("itemid", nextId(), "title", v(p, "title"), "catid", v(p, "catid"),
                    "catname", s(cat, v(p, "catid")), "status", "3", "_ref", v(p, "itemid"),
                    "_faburen", v(p, "faburen"), "_user", s(u, "userid")));
            return ok("委托成功");
        });
        apis.put("weituogm_api.php#", entrust);
        apis.put("weituogm_api.php#weituoadd", entrust);
        apis.put("myentrust_api.php#list", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : newestFirst(entrusts)) {
                if (s(e, "_user").equals(s(u, "userid")) && (v(p, "catid").isEmpty() || s(e, "catid").equals(v(p, "catid")))) {
                    rows.add(e);
                }
            }
            return ok(arr(page(rows, p, 10)));
        }));
        apis.put("myentrust_api.php#delete", signedIn((p, u) -> {
            for (JsonElement id : split(v(p, "itemid"))) {
                JsonObject e = find(entrusts, "itemid", id.getAsString());
                if (e != null && s(e, "_user").equals(s(u, "userid"))) {
                    entrusts.remove(e);
                }
            }
            return ok("删除成功");
        }));
        apis.put("bonus_api.php#", signedIn((p, u) -> {
            int n = 0;
            for (JsonObject x : users) {
                if (s(x, "_referrer").equals(s(u, "userid"))) {
                    n++;
                }
            }
            return ok(obj("homeQR", s(u, "homeQR"), "num_m", String.valueOf(n * REWARD)));
        }));
        apis.put("bonus_api.php#list", signedIn((p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : users) {
                if (s(x, "_referrer").equals(s(u, "userid"))) {
                    rows.add(obj("username", s(x, "username"), "scene", "推荐注册", "money", String.valueOf(REWARD),
                            "edittime", s(x, "_regtime")));
                }
            }
            JsonObject d = obj("lists", arr(page(rows, p, 10)));
            if (v(p, "postion").equals("1")) {
                String money = String.valueOf(rows.size() * REWARD);
                d.add("info", obj("num_c", String.valueOf(rows.size()), "num_e", money, "num_p", String.valueOf(rows.size()),
                        "num_w", money));
            }
            return ok(d);
        }));
    }

    // ------------------------------------------------------------------------------ comments

    private JsonObject commentRow(JsonObject c, JsonObject u) {
        JsonObject r = pick(c, "itemid", "truename", "vtruename", "ava_img", "content", "addtime", "agree", "against");
        // The user's own vote: "1" agree, "0" against, "" none.
        String vote = u == null ? "" : s(c.getAsJsonObject("_votes"), s(u, "userid"));
        r.addProperty("suport", vote.isEmpty() ? "" : vote.equals("agree") ? "1" : "0");
        JsonArray replies = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("_reply")) {
            replies.add(pick(e.getAsJsonObject(), "truename", "ava_img", "content"));
        }
        r.add("reply", replies);
        return r;
    }

    private void commentRoutes() {
        apis.put("comment_api.php#", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(comments)) {
                if (s(c, "_on").equals(v(p, "itemid"))) {
                    rows.add(commentRow(c, user(p)));
                }
            }
            return ok(arr(page(rows, p, 10)));
        });
        apis.put("comment_api.php#post", signedIn((p, u) -> {
            if (v(p, "content").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            JsonObject c = obj("itemid", nextId(), "truename", s(u, "truename").isEmpty() ? s(u, "username") : s(u, "truename"),
                    "vtruename", s(u, "vtruename"), "ava_img", s(u, "ava_img"), "content", v(p, "content"),
                    "addtime", now(), "agree", "0", "against", "0", "_votes", new JsonObject(), "_reply", new JsonArray());
            if (p.containsKey("username")) {
                JsonObject to = find(comments, "itemid", v(p, "itemid"));
                if (to == null) {
                    return fail("评论不存在");
                }
                to.getAsJsonArray("_reply").add(c);
                return ok("回复成功");
            }
            c.addProperty("_on", v(p, "itemid"));
            comments.add(c);
            return ok("评论成功");
        }));
        for (final String vote : new String[]{"agree", "against"}) {
            apis.put("comment_api.php#" + vote, signedIn((p, u) -> {
                JsonObject c = find(comments, "itemid", v(p, "itemid"));
                if (c == null) {
                    return fail("评论不存在");
                }
                if (c.getAsJsonObject("_votes").has(s(u, "userid"))) {
                    return fail("您已经评价过了");
                }
                c.getAsJsonObject("_votes").addProperty(s(u, "userid"), vote);
                c.addProperty(vote, String.valueOf((int) num(s(c, vote)) + 1));
                return ok("成功");
            }));
        }
        apis.put("comment_api.php#comment", p -> {
            JsonObject c = find(comments, "itemid", v(p, "itemid"));
            if (c == null) {
                return fail("评论不存在");
            }
            JsonObject row = commentRow(c, user(p));
            JsonArray all = row.getAsJsonArray("reply");
            List<JsonObject> replies = page(list(all), p, 10);
            return ok(obj("comment", pick(row, "truename", "vtruename", "ava_img", "content", "addtime", "agree", "against"),
                    "reply", arr(replies), "suport", s(row, "suport")));
        });
    }

    // ------------------------------------------------------------------------------ WeChat

    private void wxRoutes() {
        apis.put("/wx/sns/oauth2/access_token", p -> {
            JsonObject who = wxCodes.remove(v(p, "code"));
            if (who == null) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = "at" + nextId();
            wxTokens.put(token, who);
            return obj("access_token", token, "openid", s(who, "openid"), "unionid", s(who, "unionid"));
        });
        apis.put("/wx/sns/userinfo", p -> {
            JsonObject who = wxTokens.get(v(p, "access_token"));
            if (who == null || !s(who, "openid").equals(v(p, "openid"))) {
                return obj("errcode", 40001, "errmsg", "invalid credential");
            }
            return pick(who, "openid", "nickname", "unionid");
        });
        apis.put("/pay/gateway.html", p -> v(p, "service").equals("createTrade") || v(p, "service").isEmpty()
                ? createTrade(p) : obj("resultMessage", "UNSUPPORTED_SERVICE"));
    }

    private void routes() {
        userRoutes();
        catalogueRoutes();
        tradeRoutes();
        orderRoutes();
        memberRoutes();
        commentRoutes();
        wxRoutes();
    }
}
