// Stands in for the app's remote server (http://203.0.113.10:8081 and http://203.0.113.5:8081), reached through the JVM's HTTP proxy setting.
package evtetro.dcloud.io.jiexiaoer.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;

public class AppServer implements HttpHandler {
    public static class Tally {
        public String tallyUserId, tallyTypeId, platformName, loanMoney;
        public long tallyTime;
        public int status;
    }

    static class User {
        String userId, phone, password;
        double wallet;
        List<Tally> tallies = new ArrayList<>();
        List<Map<String, Object>> loans = new ArrayList<>();
        Set<String> signs = new TreeSet<>();
    }

    static class Data {
        JsonObject version;
        String signReward;
        List<User> users;
        List<JsonObject> tallyTypes, tags, banners, news, msgs, platforms;
        List<String> recommended, newPlatforms;
    }

    static class Err extends RuntimeException {
        int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    private static final int PAGE = 10;
    // 1x1 灰色 PNG
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4ceIEAAS0AlkWLoFAAAAAAElFTkSuQmCC");
    private final Gson gson = new Gson();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> advices = new ArrayList<>();
    private Data d;
    private HttpServer http;

    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            s.d = s.gson.fromJson(new InputStreamReader(AppServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8), Data.class);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port());
    }

    public void stop() { http.stop(0); }

    public synchronized String smsCode(String phone) { return codes.get(phone); }

    public synchronized void addUser(String phone, String password) {
        User u = new User();
        u.userId = UUID.randomUUID().toString();
        u.phone = phone;
        u.password = password;
        d.users.add(u);
    }

    public synchronized List<String> advices() { return new ArrayList<>(advices); }

    public synchronized void setAuditStatus(String s) { d.version.addProperty("auditStatus", s); }

    public synchronized List<Tally> tallies(String phone) { return new ArrayList<>(user(phone).tallies); }

    public synchronized List<String> appliedPlatformIds(String phone) {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> x : user(phone).loans) l.add((String) x.get("platformId"));
        return l;
    }

    public synchronized Set<String> signDays(String phone) { return new TreeSet<>(user(phone).signs); }

    private User user(String phone) {
        for (User u : d.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    @Override
    public synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            if (!m.equals("GET") && body.hasNext()) p.putAll(params(body.next()));
            try {
                if (path.startsWith("/img/")) send(ex, 200, "image/png", PNG);
                else if (path.startsWith("/h5/")) send(ex, 200, "text/html; charset=utf-8", html(path, "欢迎访问"));
                else if (path.equals("/web/h5/news-detail.html")) {
                    JsonObject n = byId(d.news, "newsId", p.get("newsId"));
                    if (n == null) throw new Err(404, "资讯不存在");
                    send(ex, 200, "text/html; charset=utf-8", html(s(n, "newsTitle"), s(n, "newsText")));
                } else json(ex, 200, route(ex, m, path, p));
            } catch (Err e) {
                json(ex, e.code, map("error", map("description", e.getMessage())));
            } catch (RuntimeException e) {
                json(ex, 400, map("error", map("description", "参数错误")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String m, String path, Map<String, String> p) throws Exception {
        // 分页接口: 路径末尾的页码, 没有时取 pageIndex
        String base = path.replaceAll("/\\d*$", "/"), last = path.substring(path.lastIndexOf('/') + 1);
        int n = last.matches("\\d+") ? Integer.parseInt(last) : p.containsKey("pageIndex") && !p.get("pageIndex").isEmpty() ? Integer.parseInt(p.get("pageIndex")) : 1;
        User u = tokens.get(cookie(ex));
        if (path.equals("/ejtx/app/version")) return map("info", d.version);
        if (path.equals("/ejtx/sms")) {
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(p.get("phone"), code);
            System.out.println("[短信] " + p.get("phone") + " 验证码 " + code);
            return map();
        }
        if (path.equals("/ejtx/user/phone/existed")) return map("existed", user(p.get("phone")) != null);
        if (path.equals("/ejtx/user/register")) {
            if (user(p.get("phone")) != null) throw new Err(400, "手机号已注册");
            checkCode(p);
            addUser(p.get("phone"), p.get("password"));
            return map();
        }
        if (path.equals("/ejtx/user/login")) {
            User x = user(p.get("phone"));
            if (x == null || !x.password.equals(p.get("password"))) throw new Err(400, "用户名或密码错误");
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, x);
            ex.getResponseHeaders().add("Set-Cookie", "token=" + t + "; Path=/");
            return map();
        }
        if (path.equals("/ejtx/user/logout")) {
            tokens.remove(cookie(ex));
            return map();
        }
        if (path.equals("/ejtx/user/password/reset")) {
            User x = user(p.get("phone"));
            if (x == null) throw new Err(400, "手机号未注册");
            checkCode(p);
            x.password = p.get("password");
            return map();
        }
        if (base.equals("/ejtx/banner/page/")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : d.banners) if (s(b, "typeId").equals(p.get("typeId"))) l.add(b);
            return page(l, n);
        }
        if (path.equals("/ejtx/tag/tags")) return map("tags", d.tags);
        if (base.equals("/ejtx/news/page/")) return page(d.news, n);
        if (base.equals("/ejtx/push/msg/page/")) return page(d.msgs, n);
        if (base.equals("/ejtx/platform/page/")) return page(platforms(u, p), n);
        if (path.equals("/ejtx/platform/counts")) {
            int money = 0, applied = u == null ? 0 : applied(u).size();
            for (JsonObject x : d.platforms) money += x.get("loanNumEnd").getAsInt();
            return map("platformCount", d.platforms.size(), "commend", d.recommended.size(), "newPlatform", d.newPlatforms.size(),
                    "apply", applied, "notApply", d.platforms.size() - applied, "loadMoneny", money);
        }
        if (path.startsWith("/ejtx/platform/")) {
            JsonObject x = byId(d.platforms, "platformId", last);
            if (x == null) throw new Err(400, "平台不存在");
            return map("info", x);
        }
        if (base.equals("/tally/tally/page/")) {
            List<Object> l = new ArrayList<>();
            for (JsonObject t : d.tallyTypes)
                l.add(map("tallyName", s(t, "tallyName"), "tallyTypeId", s(t, "tallyTypeId"), "tallyUserList", u == null ? new ArrayList<>() : tallies(u, s(t, "tallyTypeId"), null)));
            return map("pageIndex", n, "pageSize", PAGE, "totalCount", l.size(), "infos", l);
        }
        if (base.equals("/tally/tally/type/page/")) return map("infos", d.tallyTypes);
        if (path.equals("/ejtx/sign") && m.equals("GET")) {
            List<Object> l = new ArrayList<>();
            for (LocalDate day = LocalDate.now().with(DayOfWeek.MONDAY), end = day.plusDays(7); day.isBefore(end); day = day.plusDays(1))
                l.add(map("date", day.toString(), "money", d.signReward, "status", u != null && u.signs.contains(day.toString()) ? "1" : "0"));
            return l;
        }
        // 以下接口需要登录
        if (u == null) throw new Err(401, "请先登录");
        if (path.equals("/ejtx/user"))
            return map("info", map("userId", u.userId, "phone", u.phone), "walletInfo", map("walletMoney", u.wallet, "applyMoney", 0));
        if (path.equals("/ejtx/user/password")) {
            if (!u.password.equals(p.get("oldPassword"))) throw new Err(400, "原密码错误");
            u.password = p.get("password");
            return map();
        }
        if (path.equals("/ejtx/advice")) {
            String c = p.containsKey("content") ? p.get("content") : "";
            advices.add(c);
            System.out.println("[反馈] " + u.phone + ": " + c);
            return map();
        }
        if (path.equals("/ejtx/sign")) {
            if (!u.signs.add(LocalDate.now().toString())) throw new Err(400, "今日已签到");
            u.wallet += Double.parseDouble(d.signReward);
            return map();
        }
        if (path.equals("/ejtx/loan")) {
            JsonObject x = byId(d.platforms, "platformId", p.get("platfromId"));
            if (x == null) throw new Err(400, "平台不存在");
            u.loans.add(0, map("loanRecordId", UUID.randomUUID().toString(), "platformId", s(x, "platformId"), "platformName", s(x, "platformName"),
                    "platformLogo", s(x, "logo"), "toPlatformUrl", s(x, "toPlatformUrl"), "userId", u.userId,
                    "loanAmount", (int) Double.parseDouble(p.get("loanAmount")), "creditPeriod", (int) Double.parseDouble(p.get("creditPeriod")),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return map();
        }
        if (base.equals("/ejtx/loan/record/page/")) return page(u.loans, n);
        if (base.equals("/tally/tally/user/page/")) {
            // 按类型顺序排列, 每页 10 条, 再按类型分组
            List<Tally> r = new ArrayList<>();
            for (JsonObject t : d.tallyTypes)
                if (any(p.get("tallyTypeId"), s(t, "tallyTypeId"))) r.addAll(tallies(u, s(t, "tallyTypeId"), p.get("status")));
            List<Object> groups = new ArrayList<>();
            List<Tally> g = null;
            for (Tally x : r.subList(Math.min(r.size(), (n - 1) * PAGE), Math.min(r.size(), n * PAGE))) {
                if (g == null || !g.get(0).tallyTypeId.equals(x.tallyTypeId))
                    groups.add(map("tallyName", s(byId(d.tallyTypes, "tallyTypeId", x.tallyTypeId), "tallyName"), "tallyTypeId", x.tallyTypeId, "tallyUserList", g = new ArrayList<>()));
                g.add(x);
            }
            return map("pageIndex", n, "pageSize", PAGE, "totalCount", r.size(), "infos", groups);
        }
        if (base.equals("/tally/tally/") && m.equals("POST")) {
            if (byId(d.tallyTypes, "tallyTypeId", p.get("tallyTypeId")) == null) throw new Err(400, "记账类型不存在");
            Tally t = new Tally();
            t.tallyUserId = UUID.randomUUID().toString();
            t.tallyTypeId = p.get("tallyTypeId");
            t.platformName = p.get("platformName");
            t.loanMoney = p.get("loanMoney");
            t.tallyTime = day(p.get("tallyTime"));
            u.tallies.add(t);
            return map();
        }
        if (path.startsWith("/tally/tally/") && m.equals("PUT")) {
            for (Tally t : u.tallies)
                if (t.tallyUserId.equals(last)) {
                    if ("1".equals(p.get("isDeleted"))) u.tallies.remove(t);
                    if (p.containsKey("status")) t.status = Integer.parseInt(p.get("status"));
                    if (p.containsKey("tallyTime")) t.tallyTime = day(p.get("tallyTime"));
                    return map();
                }
            throw new Err(400, "记录不存在");
        }
        throw new Err(404, "接口不存在");
    }

    private List<Tally> tallies(User u, String type, String status) {
        List<Tally> l = new ArrayList<>();
        for (Tally x : u.tallies) if (x.tallyTypeId.equals(type) && any(status, "" + x.status)) l.add(x);
        return l;
    }

    private List<JsonObject> platforms(User u, Map<String, String> p) {
        String type = p.containsKey("platformType") ? p.get("platformType") : "";
        if ((type.equals("2") || type.equals("3")) && u == null) throw new Err(401, "请先登录");
        JsonObject tag = byId(d.tags, "tagId", p.get("tagId"));
        String lo = p.get("loanNumStart"), hi = p.get("loanNumEnd");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : d.platforms) {
            String id = s(x, "platformId");
            if (type.equals("0") && !d.recommended.contains(id) || type.equals("1") && !d.newPlatforms.contains(id)
                    || type.equals("2") && !applied(u).contains(id) || type.equals("3") && applied(u).contains(id)
                    || lo != null && !lo.isEmpty() && x.get("loanNumEnd").getAsInt() < Integer.parseInt(lo)
                    || hi != null && !hi.isEmpty() && x.get("loanNumStart").getAsInt() > Integer.parseInt(hi)
                    || tag != null && !tag.getAsJsonArray("platformIds").contains(new JsonPrimitive(id))) continue;
            l.add(x);
        }
        return l;
    }

    private static Set<String> applied(User u) {
        Set<String> s = new HashSet<>();
        for (Map<String, Object> x : u.loans) s.add((String) x.get("platformId"));
        return s;
    }

    private void checkCode(Map<String, String> p) {
        String c = codes.get(p.get("phone"));
        if (c == null || !c.equals(p.get("code"))) throw new Err(400, "验证码错误");
        codes.remove(p.get("phone"));
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList()))
            for (String c : h.split(";"))
                if (c.trim().startsWith("token=")) return c.trim().substring(6);
        return null;
    }

    private static long day(String s) throws Exception { return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime(); }

    private static boolean any(String want, String v) { return want == null || want.isEmpty() || want.equals(v); }

    private static Map<String, Object> page(List<?> all, int n) {
        int from = Math.min(all.size(), Math.max(0, (n - 1) * PAGE));
        return map("pageIndex", n, "pageSize", PAGE, "totalCount", all.size(), "infos", all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static JsonObject byId(List<JsonObject> l, String key, String id) {
        for (JsonObject o : l) if (s(o, key).equals(id)) return o;
        return null;
    }

    private static String s(JsonObject o, String k) { return o.get(k).getAsString(); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, String> params(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        return m;
    }

    private static byte[] html(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private void json(HttpExchange ex, int code, Object body) throws Exception {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
