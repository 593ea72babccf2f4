// Stand-in for the community server (not reachable here): every path of ApiService, in memory, from backend-seed.json.
package com.jalvidor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers {"code":0,"msg":...,"data":...} (paged lists also pageIndex/pageCount); failures are HTTP 200 with a
 * non-zero code: 2001 mobile not bound yet, 5052 missing/unknown token. Binds 127.0.0.1 only.
 */
public class CommunityServer {

    private static CommunityServer instance;
    private static final long HOUR = 3600_000L;

    private HttpServer server;
    private int port;
    private String base;
    private JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount;
    private final Random random = new Random();
    private final ScheduledExecutorService review = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "face-review");
        t.setDaemon(true);
        return t;
    });

    private CommunityServer(int port) throws IOException {
        start(port);
        reset();
    }

    /** Starts the server once, on a free port, and points the app at it (system property app.baseurl). */
    public static synchronized CommunityServer get() {
        if (instance == null) {
            try {
                instance = new CommunityServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.baseurl", instance.base);
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        CommunityServer s = new CommunityServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Community server at " + s.base);
    }

    private void start(int p) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), p), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port;
    }

    /** Reloads the seed and forgets tokens, SMS codes and uploads. */
    public synchronized void reset() {
        try (InputStream in = CommunityServer.class.getResourceAsStream("/backend-seed.json")) {
            db = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JSONObject c : where("invitecodes", null, null)) {
            c.put("create_time", format(new Date(System.currentTimeMillis() - c.getIntValue("age_hours") * HOUR)));
        }
        codes.clear();
        sent.clear();
        tokens.clear();
        refreshTokens.clear();
        uploads.clear();
    }

    /** Stops answering (connections are refused) until resume(). */
    public void pause() {
        server.stop(0);
        server = null;
    }

    /** Starts answering again on the same port (nothing to do while it runs). */
    public void resume() {
        if (server != null) return;
        try {
            start(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return sent.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = params(ex);
            JSONObject answer;
            synchronized (this) {
                answer = api(path.substring(1), ex.getRequestHeaders().getFirst("Authorization"), p);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String path, String auth, Map<String, String> p) {
        switch (path) {
            case "app/auth/login":
                return login(p);
            case "app/auth/bind":
                return bind(p, false);
            case "app/auth/reset_password":
                return bind(p, true);
            case "app/tool/send_vcode":
                return sendCode(p.get("mobile"));
            case "app/tool/check_mobile":
                return checkMobile(p.get("mobile"));
            case "app/auth/refresh_token":
                Integer id = refreshTokens.get(p.get("refresh_token"));
                if (id == null) {
                    return fail(5052, "登录已过期，请重新登录");
                }
                JSONObject t = new JSONObject(true);
                t.put("token", newToken(tokens, id));
                t.put("refresh_token", p.get("refresh_token"));
                return ok(t);
        }
        JSONObject me = auth == null ? null : find("users", "id", tokens.get(auth.replaceFirst("^Bearer ", "")));
        if (me == null) {
            return fail(5052, "登录已过期，请重新登录");
        }
        int userId = num(p, "user_id", 0);
        switch (path) {
            case "app/user/detail":
                JSONObject u = userId == 0 ? me : member(me, userId);
                return u == null ? fail(4004, "用户不存在") : ok(detail(u));
            case "app/user/save":
                return save(me, p);
            case "app/user/change_password":
                return changePassword(me, p);
            case "app/user/users":
                List<JSONObject> members = new ArrayList<>();
                for (JSONObject m : where("users", "household_id", me.get("household_id"))) {
                    members.add(pick(m, "id", "name", "mobile", "sex", "avatar", "enabled"));
                }
                return page(members, p, "page", "page_size");
            case "app/user/add_user":
                return addUser(me, p);
            case "app/user/remove":
                return removeUser(me, num(p, "id", 0));
            case "app/user/accounts":
                List<JSONObject> accounts = new ArrayList<>();
                for (JSONObject a : where("users", "mobile", me.get("mobile"))) {
                    JSONObject d = pick(a, "id");
                    d.put("garden_name", db.getJSONObject("garden").get("name"));
                    d.put("garden_image", db.getJSONObject("garden").get("image"));
                    d.putAll(pick(household(a), "region_name", "building_name", "room_name", "room_size", "parking_space"));
                    accounts.add(d);
                }
                return ok(accounts);
            case "app/user/switch_user":
                JSONObject account = find("users", "id", num(p, "id", 0));
                if (account == null || !account.get("mobile").equals(me.get("mobile"))) {
                    return fail(4003, "无权切换到该账号");
                }
                JSONObject d = detail(account);
                d.put("token", newToken(tokens, account.getIntValue("id")));
                return ok(d);
            case "app/user/upload_face_image":
                return uploadFace(userId == 0 ? me : member(me, userId), p.get("file"));
            case "app/user/remove_face":
                JSONObject owner = userId == 0 ? me : member(me, userId);
                if (owner == null) {
                    return fail(4004, "用户不存在");
                }
                owner.put("face", null);
                owner.put("avatar", "");
                return ok(null);
            case "app/user/entrance_list":
                List<JSONObject> doors = new ArrayList<>();
                for (Object e : household(me).getJSONArray("entrances")) {
                    doors.add(pick(find("entrances", "id", e), "id", "name", "building_name"));
                }
                return ok(doors);
            case "app/user/open_entrance":
                return openEntrance(me, num(p, "entrance_id", 0));
            case "app/user/entrance_records":
                return records(me, p);
            case "app/invitecode/get_list":
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : newestFirst(where("invitecodes", "user_id", me.get("id")))) {
                    list.add(inviteCode(c, false));
                }
                return ok(list);
            case "app/invitecode/create":
                return createInviteCode(me);
            case "app/invitecode/detail":
                JSONObject c = find("invitecodes", "id", num(p, "id", 0));
                return c == null || !c.get("user_id").equals(me.get("id")) ? fail(4004, "密码不存在") : ok(inviteCode(c, true));
            case "app/iccard/get_list":
                List<JSONObject> cards = new ArrayList<>();
                for (JSONObject card : where("iccards", "user_id", me.get("id"))) {
                    cards.add(pick(card, "id", "name", "sn", "status"));
                }
                return ok(cards);
            case "app/iccard/bind":
                return bindCard(me, p);
            case "app/iccard/unbind":
            case "app/iccard/loss":
                JSONObject card = find("iccards", "id", num(p, "id", 0));
                if (card == null || !card.get("user_id").equals(me.get("id"))) {
                    return fail(4004, "IC卡不存在");
                }
                if (path.endsWith("loss")) {
                    card.put("status", 2);
                } else {
                    db.getJSONArray("iccards").remove(card);
                }
                return ok(null);
            case "app/idcard/detail":
                JSONObject idcard = find("idcards", "user_id", me.get("id"));
                return ok(idcard == null ? null : pick(idcard, "id", "sn"));
            case "app/idcard/bind":
                return bindIdCard(me, p.get("sn"));
            case "app/idcard/unbind":
                JSONObject own = find("idcards", "id", num(p, "id", 0));
                if (own == null || !own.get("user_id").equals(me.get("id"))) {
                    return fail(4004, "身份证不存在");
                }
                db.getJSONArray("idcards").remove(own);
                return ok(null);
            case "app/news/get_list":
                return news(p);
            case "app/h5/service_focus":
            case "app/h5/service_nav":
            case "app/h5/life_focus":
            case "app/h5/life_nav":
            case "app/h5/life_recommend":
                return ok(db.getJSONArray(path.substring(7)));
            case "app/h5/service_news":
                return page(where("service_news", null, null), p, "pageIndex", "pageSize");
            default:
                return null;
        }
    }

    /************************************ 登录、绑定、验证码 ************************************/

    private JSONObject login(Map<String, String> p) {
        String mobile = p.get("mobile");
        JSONObject user = find("users", "mobile", mobile);
        String password = db.getJSONObject("passwords").getString(mobile);
        if (user == null) {
            return fail(1001, "该手机号未登记");
        } else if (password == null) {
            return fail(2001, "该手机号未绑定，请先获取验证码绑定");
        } else if (!password.equals(p.get("password"))) {
            return fail(1002, "密码错误");
        }
        return ok(loginTokens(user));
    }

    // 绑定（首次登录）或重置密码：都要验证码，成功后登录第一个账号
    private JSONObject bind(Map<String, String> p, boolean reset) {
        String mobile = p.get("mobile");
        String password = p.get("password");
        JSONObject user = find("users", "mobile", mobile);
        JSONObject passwords = db.getJSONObject("passwords");
        if (user == null) {
            return fail(1001, "该手机号未登记");
        } else if (!reset && passwords.containsKey(mobile)) {
            return fail(1006, "该手机号已绑定，请直接登录");
        } else if (empty(password)) {
            return fail(1005, "请输入密码");
        } else if (!password.equals(p.get("password_confirm"))) {
            return fail(1004, "两次输入密码不一致");
        } else if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("vcode"))) {
            return fail(1003, "验证码错误");
        }
        codes.remove(mobile);
        passwords.put(mobile, password);
        return ok(loginTokens(user));
    }

    private JSONObject sendCode(String mobile) {
        if (find("users", "mobile", mobile) == null) {
            return fail(1001, "该手机号未登记");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("[SMS] " + mobile + ": " + code);
        return ok(null);
    }

    private JSONObject checkMobile(String mobile) {
        if (find("users", "mobile", mobile) == null) {
            return fail(1001, "该手机号未登记");
        }
        return db.getJSONObject("passwords").containsKey(mobile) ? ok(null) : fail(2001, "该手机号未绑定");
    }

    private JSONObject loginTokens(JSONObject user) {
        JSONObject t = new JSONObject(true);
        t.put("token", newToken(tokens, user.getIntValue("id")));
        t.put("refresh_token", newToken(refreshTokens, user.getIntValue("id")));
        return t;
    }

    private static String newToken(Map<String, Integer> map, int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        map.put(token, userId);
        return token;
    }

    /************************************ 用户、家庭成员 ************************************/

    private JSONObject detail(JSONObject u) {
        JSONObject d = pick(u, "id", "name", "mobile", "sex", "birthday", "avatar", "face");
        d.put("garden_name", db.getJSONObject("garden").get("name"));
        d.putAll(pick(household(u), "region_name", "building_name", "room_name", "room_size"));
        return d;
    }

    // 带 id：修改该成员的姓名；否则保存当前用户的性别、生日、姓名
    private JSONObject save(JSONObject me, Map<String, String> p) {
        if (p.containsKey("name") && empty(p.get("name"))) {
            return fail(1005, "请输入姓名");
        }
        if (p.containsKey("id")) {
            JSONObject m = member(me, num(p, "id", 0));
            if (m == null) {
                return fail(4004, "成员不存在");
            }
            m.put("name", p.get("name"));
            return ok(null);
        }
        if (p.containsKey("sex")) {
            me.put("sex", num(p, "sex", 0));
        }
        if (p.containsKey("birthday")) {
            me.put("birthday", p.get("birthday"));
        }
        if (p.containsKey("name")) {
            me.put("name", p.get("name"));
        }
        return ok(null);
    }

    private JSONObject changePassword(JSONObject me, Map<String, String> p) {
        JSONObject passwords = db.getJSONObject("passwords");
        String mobile = me.getString("mobile");
        String newPassword = p.get("new_password");
        if (!passwords.getString(mobile).equals(p.get("password"))) {
            return fail(1002, "原密码错误");
        } else if (empty(newPassword)) {
            return fail(1005, "请输入新密码");
        } else if (!newPassword.equals(p.get("confirm_password"))) {
            return fail(1004, "两次输入密码不一致");
        }
        passwords.put(mobile, newPassword);
        return ok(null);
    }

    private JSONObject addUser(JSONObject me, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (empty(p.get("name"))) {
            return fail(1005, "请输入姓名");
        } else if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return fail(1005, "请输入正确的手机号");
        }
        for (JSONObject m : where("users", "household_id", me.get("household_id"))) {
            if (mobile.equals(m.get("mobile"))) {
                return fail(1008, "该手机号已是家庭成员");
            }
        }
        JSONObject u = new JSONObject(true);
        u.put("id", nextId("users"));
        u.put("household_id", me.get("household_id"));
        u.put("name", p.get("name"));
        u.put("mobile", mobile);
        u.put("sex", num(p, "sex", 0));
        u.put("birthday", "");
        u.put("avatar", "");
        u.put("face", null);
        u.put("enabled", true);
        db.getJSONArray("users").add(u);
        return ok(pick(u, "id", "name", "mobile", "sex", "avatar", "enabled"));
    }

    private JSONObject removeUser(JSONObject me, int id) {
        JSONObject m = member(me, id);
        if (id == me.getIntValue("id")) {
            return fail(1009, "不能删除自己");
        } else if (m == null) {
            return fail(4004, "成员不存在");
        }
        db.getJSONArray("users").remove(m);
        tokens.values().removeIf(v -> v == id);
        return ok(null);
    }

    // 上传的照片先待检验（1），约2秒后审核通过（2）
    private JSONObject uploadFace(JSONObject u, String file) {
        if (u == null) {
            return fail(4004, "用户不存在");
        } else if (empty(file)) {
            return fail(1005, "请上传照片");
        }
        String path = "/uploads/face_" + u.get("id") + "_" + (++uploadCount) + ".jpg";
        uploads.put(path, file.getBytes(StandardCharsets.ISO_8859_1));
        JSONObject face = new JSONObject(true);
        face.put("image", path);
        face.put("status", 1);
        u.put("face", face);
        u.put("avatar", path);
        review.schedule(() -> {
            synchronized (this) {
                if (face.getIntValue("status") == 1) {
                    face.put("status", 2);
                }
            }
        }, 2, TimeUnit.SECONDS);
        return ok(path);
    }

    /************************************ 门禁、开门记录、临时密码 ************************************/

    private JSONObject openEntrance(JSONObject me, int entranceId) {
        if (!household(me).getJSONArray("entrances").contains(entranceId)) {
            return fail(4004, "门禁不存在");
        }
        int id = nextId("records");
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("user_id", me.get("id"));
        r.put("entrance_id", entranceId);
        r.put("action_type", 5);
        r.put("status", 1);
        r.put("create_time", format(new Date()));
        r.put("image", "/images/record_" + id + ".png");
        db.getJSONArray("records").add(r);
        return ok(null);
    }

    // action_type 0 = 全部；新的在前
    private JSONObject records(JSONObject me, Map<String, String> p) {
        int type = num(p, "action_type", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : newestFirst(where("records", "user_id", me.get("id")))) {
            if (type <= 0 || r.getIntValue("action_type") == type) {
                JSONObject d = pick(r, "id", "image", "status", "action_type", "create_time");
                JSONObject door = find("entrances", "id", r.get("entrance_id"));
                d.put("building_name", door.get("building_name"));
                d.put("entrance_name", door.get("name"));
                list.add(d);
            }
        }
        return page(list, p, "page", "page_size");
    }

    private JSONObject createInviteCode(JSONObject me) {
        JSONObject c = new JSONObject(true);
        c.put("id", nextId("invitecodes"));
        c.put("user_id", me.get("id"));
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        c.put("create_time", format(new Date()));
        c.put("entrances", new JSONArray(new ArrayList<>(household(me).getJSONArray("entrances"))));
        db.getJSONArray("invitecodes").add(c);
        return ok(inviteCode(c, true));
    }

    // 有效期一天，expired 按当前时间算
    private JSONObject inviteCode(JSONObject c, boolean withDoors) {
        JSONObject d = pick(c, "id", "code", "create_time");
        Date expiry = new Date(parse(c.getString("create_time")).getTime() + 24 * HOUR);
        d.put("expiry_time", format(expiry));
        d.put("expired", !expiry.after(new Date()));
        if (withDoors) {
            List<JSONObject> doors = new ArrayList<>();
            for (Object e : c.getJSONArray("entrances")) {
                doors.add(pick(find("entrances", "id", e), "id", "name"));
            }
            d.put("entrances", doors);
        }
        return d;
    }

    /************************************ IC卡、身份证 ************************************/

    private JSONObject bindCard(JSONObject me, Map<String, String> p) {
        if (empty(p.get("name"))) {
            return fail(1005, "请输入姓名");
        } else if (empty(p.get("sn"))) {
            return fail(1005, "请输入卡号");
        } else if (find("iccards", "sn", p.get("sn")) != null) {
            return fail(1010, "该卡已被绑定");
        }
        JSONObject card = new JSONObject(true);
        card.put("id", nextId("iccards"));
        card.put("user_id", me.get("id"));
        card.put("name", p.get("name"));
        card.put("sn", p.get("sn"));
        card.put("status", 1);
        db.getJSONArray("iccards").add(card);
        return ok(null);
    }

    private JSONObject bindIdCard(JSONObject me, String sn) {
        if (empty(sn)) {
            return fail(1005, "请输入身份证号");
        } else if (find("idcards", "user_id", me.get("id")) != null) {
            return fail(1011, "已绑定身份证，请先解绑");
        } else if (find("idcards", "sn", sn) != null) {
            return fail(1010, "该身份证已被绑定");
        }
        JSONObject card = new JSONObject(true);
        card.put("id", nextId("idcards"));
        card.put("user_id", me.get("id"));
        card.put("sn", sn);
        db.getJSONArray("idcards").add(card);
        return ok(null);
    }

    /************************************ 消息 ************************************/

    // type <= 0 全部，1 社区，10 系统；这一页按月分组
    private JSONObject news(Map<String, String> p) {
        int type = num(p, "type", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : newestFirst(where("news", null, null))) {
            if (type <= 0 || n.getIntValue("type") == type) {
                list.add(n);
            }
        }
        JSONObject answer = page(list, p, "page", "page_size");
        Map<String, List<Object>> months = new LinkedHashMap<>();
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
        for (Object n : answer.getJSONArray("data")) {
            String month = monthFormat.format(parse(((JSONObject) n).getString("create_time")));
            months.computeIfAbsent(month, k -> new ArrayList<>()).add(n);
        }
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("month", e.getKey());
            g.put("list", e.getValue());
            groups.add(g);
        }
        answer.put("data", groups);
        return answer;
    }

    /************************************ 工具 ************************************/

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "成功");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    // 第 page 页（从1开始），pageCount = 总页数
    private static JSONObject page(List<?> all, Map<String, String> p, String pageKey, String sizeKey) {
        int page = Math.max(1, num(p, pageKey, 1));
        int size = num(p, sizeKey, 10) > 0 ? num(p, sizeKey, 10) : 10;
        int from = Math.min(all.size(), (page - 1) * size);
        JSONObject o = ok(new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
        o.put("pageIndex", page);
        o.put("pageCount", (all.size() + size - 1) / size);
        return o;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, src.get(k));
        }
        return o;
    }

    // key 为 null 时返回整个列表
    private List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) {
            JSONObject row = (JSONObject) o;
            if (key == null || String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                list.add(row);
            }
        }
        return list;
    }

    private JSONObject find(String table, String key, Object value) {
        List<JSONObject> list = value == null ? new ArrayList<>() : where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private int nextId(String table) {
        int max = 0;
        for (JSONObject row : where(table, null, null)) {
            max = Math.max(max, row.getIntValue("id"));
        }
        return max + 1;
    }

    private JSONObject household(JSONObject user) {
        return find("households", "id", user.get("household_id"));
    }

    // 同一户的成员（包括自己）
    private JSONObject member(JSONObject me, int id) {
        JSONObject m = find("users", "id", id);
        return m != null && m.get("household_id").equals(me.get("household_id")) ? m : null;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("create_time")).thenComparing(o -> o.getIntValue("id")).reversed());
        return list;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /************************************ HTTP ************************************/

    // 上传的照片、种子图片（生成的纯色 PNG）、网页
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body;
        synchronized (this) {
            body = uploads.get(path);
        }
        if (body != null) {
            send(ex, 200, "image/jpeg", body);
        } else if (path.startsWith("/images/")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                img.setRGB(i % 48, i / 48, path.hashCode() | 0x404040);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/h5/") || path.startsWith("/app-h5/")) {
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // 查询参数 + 表单字段或 multipart 各部分（文件部分保持原字节，按 ISO-8859-1 存成字符串）
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    String value = part.substring(split + 4, part.length() - 2);
                    boolean file = part.substring(0, split).contains("filename=");
                    p.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
