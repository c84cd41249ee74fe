// Stand-in for the app's backend server: the endpoints the app calls under /app/, its pages and images, and the merchant's and payment provider's side as Java calls and /admin/ requests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Data.*;

/**
 * Every reply of /app/ and /admin/ is {"success": bool, "message": text, "data": payload}; a refused
 * request carries a message the app shows to the user. State belongs to the instance.
 */
public class Server {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final int PAGE_SIZE = 10;
    static final String NOT_PAY = "NOT_PAY", PAYMENT_SUCCESS = "PAYMENT_SUCCESS", REFUNDING = "REFUNDING",
            REFUND_SUCCESS = "REFUND_SUCCESS", FINISH = "FINISH", COMMENT = "COMMENT", ARRIVE = "ARRIVE", CANCEL = "CANCEL";
    private static final String WX_APPID = "wx5c1e8a2f7d3b9046", WX_PARTNER = "1487652301", WX_KEY = "c4r10tPayKeyStandIn2024abcdef0123",
            ALIPAY_APPID = "2017081408173625";

    /** A refused request; the message is meant for the user. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    interface Route {
        Object answer(Req r) throws Exception;
    }

    /** One request: query and form fields together (form wins), uploaded files, path groups. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        Matcher path;

        String var(int i) {
            return path.group(i);
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name) {
            return toInt(param(name), "参数" + name + "有误");
        }

        int page(String name) {
            return param(name).isEmpty() ? 1 : Math.max(1, num(name));
        }

        double coord(String name) {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Fail("定位信息有误，请重新定位");
            }
        }
    }

    private final Data d;
    private final Pages pages;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Car> cars = new LinkedHashMap<>();
    /** userId → collected merchant ids, newest first. */
    private final Map<Integer, List<Integer>> collections = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    private final Map<String, Sms> smsByMsgId = new HashMap<>();
    private final Map<String, Sms> lastSms = new HashMap<>();
    /** Uploaded files by path (e.g. "upload/avatar_1_1.jpg"). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextUserId = 1, nextOrderId = 1, nextCarId = 1, nextUpload = 1, nextCommentId;

    private Server(int port, String seedDir) throws IOException {
        d = Data.load(seedDir);
        pages = new Pages(this, d, seedDir);
        for (Merchant m : d.merchants) {
            for (Comment c : m.comments) {
                nextCommentId = Math.max(nextCommentId, c.commId);
            }
        }
        nextCommentId++;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from the seed files (system property server.seed); port 0 picks a free port. */
    public static Server start(int port) {
        try {
            return new Server(port, System.getProperty("server.seed", "stubs/server/seed"));
        } catch (IOException e) {
            throw new IllegalStateException("server could not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        Server s = start(Integer.parseInt(System.getProperty("server.port", "8090")));
        System.out.println(s.baseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the app's URL_WEBSITE; URL_HTTP is this + "app/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Route r) {
        routes.put(Pattern.compile("/app/" + path.replace("{}", "([^/]*)")), r);
    }

    private void routes() {
        on("system/sms/send", this::sendSms);                                  // 0
        on("app/user/login", this::login);                                     // 1
        on("system/province", r -> d.system.provinces);                        // 2
        on("system/city", r -> d.cities);                                      // 3
        on("system/city/host", r -> hotCities());                              // 9
        on("system/area/{}", r -> city(r.var(1)).areas);                       // 4
        on("system/home", r -> home());                                        // 11
        on("system/carbrand", r -> brands());                                  // 12
        on("system/version", r -> version());                                  // 43
        on("system/feedback", this::feedback);                                 // 42
        on("mer/orderRule", r -> d.system.orderRules);                         // 5
        on("mer/classify", this::classifys);                                   // 6
        on("mer/merchant/search", this::search);                               // 7
        on("mer/merchant/match", this::match);                                 // 8
        on("mer/merchant/nearby", this::nearby);                               // 13
        on("mer/merchant/{}/{}/service", this::services);                      // 20
        on("mer/merchant/{}/comment", this::comments);                         // 22
        on("mer/merchant/{}", this::merchantDetails);                          // 14
        on("mer/collect", this::collect);                                      // 23
        on("mer/collect/{}", this::collectList);                               // 24
        on("mer/order/create", this::createOrder);                             // 21
        on("mer/order/userorder", this::orderList);                            // 35
        on("mer/order/pay", this::pay);                                        // 36
        on("mer/order/cancel", this::cancel);                                  // 38
        on("mer/order/service/{}", r -> step(order(r.var(1)), PAYMENT_SUCCESS, ARRIVE, "订单当前状态不能开始服务")); // 40
        on("mer/order/{}", r -> orderDetail(order(r.var(1))));                 // 37
        on("mer/comment", this::evaluate);                                     // 41
        on("app/usercomplain", this::complain);                                // 39
        on("app/userinfo/{}", r -> user(r.var(1)));                            // 19
        on("app/userinfo/{}/avator", this::avatar);                            // 10
        on("app/userinfo/{}/nickname", this::nickname);                        // 99
        on("app/userinfo/{}/phone", this::phone);                              // 100
        on("app/usercar/user/{}", r -> carsOf(user(r.var(1)).userId));         // 15
        on("app/usercar", this::addCar);                                       // 17 (_method=put)
        on("app/usercar/{}", this::changeCar);                                 // 16, or 18 with _method=delete
        // the merchant's and payment provider's side, not the app's
        routes.put(Pattern.compile("/admin/order/([^/]*)/(paid|finish|refunded)"), r -> {
            int id = toInt(r.var(1), "订单不存在");
            Order o = "paid".equals(r.var(2)) ? confirmPaid(id) : "finish".equals(r.var(2)) ? finishService(id) : refundPaid(id);
            return obj("orderId", o.orderId, "orderStatus", o.orderStatus);
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/app/html/") || path.equals("/business/prompt.html")) {
                String html;
                synchronized (this) {
                    html = pages.page(path);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? pages.notFound() : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/") || path.startsWith("/admin/")) {
                api(ex, path);
            } else {
                byte[] file = pages.file(decode(path.substring(1), false));
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, Pages.type(path, file), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else {
            form(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }
        Route route = null;
        for (Map.Entry<Pattern, Route> e : routes.entrySet()) {
            Matcher m = e.getKey().matcher(path);
            if (m.matches()) {
                r.path = m;
                route = e.getValue();
                break;
            }
        }
        JsonObject reply;
        if (route == null) {
            reply = envelope(false, "接口不存在", null);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = route.answer(r);
                }
                reply = envelope(true, "操作成功", data);
            } catch (Fail f) {
                reply = envelope(false, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                reply = envelope(false, "服务器繁忙，请稍后再试", null);
            }
        }
        send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(boolean success, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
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

    /** a=b&c=d, decoded leniently as UTF-8 (of its query strings the app encodes only the search text). */
    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
            } else if (!pair.isEmpty()) {
                into.put(decode(pair, true), "");
            }
        }
    }

    /** %XX as bytes, other characters below 256 as the raw bytes they came as, the result read as UTF-8. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** multipart/form-data: fields go to params, file parts (those with a filename) to files. */
    private static void multipart(byte[] body, String type, Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (Pattern.compile("[; ]filename=\"").matcher(headers).find()) {
                r.files.add(content);
            } else if (name.find()) {
                r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    static int toInt(String s, String failMessage) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(failMessage);
        }
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... nameValue) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValue.length; i += 2) {
            o.add((String) nameValue[i], GSON.toJsonTree(nameValue[i + 1]));
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] h = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private City city(String code) {
        for (City c : d.cities) {
            if (c.cCode.equals(code)) {
                return c;
            }
        }
        throw new Fail("暂未开通该城市");
    }

    private User user(String id) {
        if (id.trim().isEmpty()) {
            throw new Fail("请先登录");
        }
        User u = users.get(toInt(id, "用户不存在"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    Merchant merchant(int id) {
        for (Merchant m : d.merchants) {
            if (m.merId == id) {
                return m;
            }
        }
        throw new Fail("商家不存在");
    }

    private Order order(String id) {
        Order o = orders.get(toInt(id, "订单不存在"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The order of that user (the user id is checked when the request names one). */
    private Order ownOrder(Req r, String idName) {
        Order o = order(r.param(idName));
        if (!r.param("userId").isEmpty() && o.userId != toInt(r.param("userId"), "用户不存在")) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    Classify classify(int id) {
        for (Classify c : d.classifys) {
            if (c.classifyId == id) {
                return c;
            }
        }
        return null;
    }

    int depth(Classify c) {
        int depth = 0;
        for (Classify p = c; p != null && p.prtClassifyId != 0; p = classify(p.prtClassifyId)) {
            depth++;
        }
        return depth;
    }

    /** Whether category id is the category itself or one of its ancestors. */
    boolean within(int classifyId, int id) {
        for (Classify c = classify(classifyId); c != null; c = c.prtClassifyId == 0 ? null : classify(c.prtClassifyId)) {
            if (c.classifyId == id) {
                return true;
            }
        }
        return false;
    }

    List<Classify> level(int level) {
        List<Classify> list = new ArrayList<>();
        for (Classify c : d.classifys) {
            if (c.classifyStatus == 1 && depth(c) == level) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.classifyOrder));
        return list;
    }

    /** Services on sale in the category or its sub-categories. */
    List<Service> servicesIn(Merchant m, int classifyId) {
        List<Service> list = new ArrayList<>();
        for (Service s : m.services) {
            if (s.srvStatus == 1 && within(s.classifyId, classifyId)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Average of the comments' stars (0 compound, 1 service, 2 capability), 0 without comments. */
    static int stars(Merchant m, int which) {
        if (m.comments.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Comment c : m.comments) {
            sum += which == 0 ? c.commCompStar : which == 1 ? c.commServStar : c.commCapStar;
        }
        return Math.round((float) sum / m.comments.size());
    }

    private String areaName(Merchant m) {
        for (City c : d.cities) {
            for (Area a : c.areas) {
                if (a.aCode.equals(m.areaCode)) {
                    return a.aName;
                }
            }
        }
        return null;
    }

    /** Kilometres between two points (haversine), two decimals. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return round2(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** PoiMessageBean; distance 0 when the request has no location. */
    private JsonObject poi(Merchant m, Double lng, Double lat) {
        Set<String> names = new LinkedHashSet<>();
        for (Classify top : level(0)) {
            if (!servicesIn(m, top.classifyId).isEmpty()) {
                names.add(top.classifyName);
            }
        }
        return obj("merId", m.merId, "merName", m.merName, "merFacadeImg", m.merFacadeImg, "merLat", m.merLat, "merLang", m.merLang,
                "distance", lng == null ? 0.0 : distance(lng, lat, m.merLang, m.merLat), "areaName", areaName(m),
                "merEvaCount", m.comments.size(), "merCompStar", stars(m, 0), "classifyNames", String.join(",", names));
    }

    private List<JsonObject> pois(List<Merchant> list, Double lng, Double lat) {
        List<JsonObject> out = new ArrayList<>();
        for (Merchant m : list) {
            out.add(poi(m, lng, lat));
        }
        return out;
    }

    // ---------------------------------------------------------------- system

    private List<City> hotCities() {
        List<City> list = new ArrayList<>();
        for (String code : d.system.hotCities) {
            list.add(city(code));
        }
        return list;
    }

    private JsonObject home() {
        List<Carousel> carousels = new ArrayList<>();
        for (Carousel c : d.system.carousels) {
            if (c.carouselStatus == 1) {
                carousels.add(c);
            }
        }
        carousels.sort(Comparator.comparingInt(c -> c.carouselOrder));
        List<JsonObject> classifys = new ArrayList<>();
        for (Classify c : level(1)) {
            int merchants = 0;
            for (Merchant m : d.merchants) {
                merchants += servicesIn(m, c.classifyId).isEmpty() ? 0 : 1;
            }
            classifys.add(obj("classifyId", c.classifyId, "classifyCode", c.classifyCode, "classifyName", c.classifyName,
                    "classifyImage", c.classifyImage, "classifyOrder", c.classifyOrder, "classifyStatus", c.classifyStatus,
                    "classifyCreateTime", c.classifyCreateTime, "classifyMerCount", merchants));
        }
        // the three best-selling services on sale
        List<Object[]> all = new ArrayList<>();
        for (Merchant m : d.merchants) {
            for (Service s : m.services) {
                if (s.srvStatus == 1) {
                    all.add(new Object[]{m, s});
                }
            }
        }
        all.sort((a, b) -> ((Service) b[1]).srvSellCount - ((Service) a[1]).srvSellCount);
        List<JsonObject> services = new ArrayList<>();
        for (Object[] ms : all.subList(0, Math.min(3, all.size()))) {
            Merchant m = (Merchant) ms[0];
            Service s = (Service) ms[1];
            int evaluations = 0;
            for (Comment c : m.comments) {
                evaluations += c.srvId == s.srvId ? 1 : 0;
            }
            services.add(obj("srvId", s.srvId, "merId", m.merId, "classifyId", s.classifyId, "srvName", s.srvName, "srvDesc", s.srvDesc,
                    "srvFacadeImg", s.srvFacadeImg, "srvCurPrice", (int) Math.round(s.srvCurPrice), "srvRelPrice", (int) Math.round(s.srvRelPrice),
                    "srvSellCount", s.srvSellCount, "srvStatus", s.srvStatus, "srvValCount", evaluations, "srvCreateTime", s.srvCreateTime));
        }
        return obj("imageCarousels", carousels, "classifys", classifys, "services", services);
    }

    private List<CarBrand> brands() {
        List<CarBrand> list = new ArrayList<>(d.system.carBrands);
        list.sort(Comparator.comparing((CarBrand b) -> b.brandInitial.toUpperCase()).thenComparingInt(b -> b.brandId));
        return list;
    }

    private JsonObject version() {
        Version v = d.system.version;
        return obj("versionCode", v.versionCode, "versionName", v.versionName, "versionDesc", v.versionDesc, "downloadUrl", baseUrl() + v.downloadUrl);
    }

    private Object feedback(Req r) {
        if (r.param("feedbackContent").isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.userId = r.param("userId").isEmpty() ? 0 : user(r.param("userId")).userId;
        f.feedbackTitle = r.param("feedbackTitle");
        f.feedbackContent = r.param("feedbackContent");
        f.time = now();
        feedbacks.add(f);
        return obj("feedbackId", feedbacks.size());
    }

    // ---------------------------------------------------------------- merchants

    private List<Classify> classifys(Req r) {
        return level(r.param("level").isEmpty() ? 0 : r.num("level"));
    }

    private Object search(Req r) {
        String text = r.param("searchContent").toLowerCase();
        List<Merchant> found = new ArrayList<>();
        for (Merchant m : d.merchants) {
            if (!text.isEmpty() && m.merName.toLowerCase().contains(text)) {
                found.add(m);
            }
        }
        return pois(page(found, r.page("pageNum")), null, null);
    }

    private Object nearby(Req r) {
        double lng = r.coord("merLang"), lat = r.coord("merLat");
        List<Merchant> list = new ArrayList<>(d.merchants);
        list.sort(Comparator.comparingDouble(m -> distance(lng, lat, m.merLang, m.merLat)));
        return pois(page(list, r.page("pageNum")), lng, lat);
    }

    private Object match(Req r) {
        String area = r.param("areaCode"), cls = r.param("classifyId"), rule = r.param("ordruleId");
        double lng = r.coord("merLang"), lat = r.coord("merLat");
        int classifyId = cls.isEmpty() ? 0 : toInt(cls, "分类不存在");
        List<Merchant> list = new ArrayList<>();
        for (Merchant m : d.merchants) {
            boolean inArea = area.isEmpty() || "0".equals(area) || area.equals(m.areaCode) || area.equals(m.cityCode);
            if (inArea && (classifyId == 0 || !servicesIn(m, classifyId).isEmpty())) {
                list.add(m);
            }
        }
        String sortBy = "default";
        for (OrderRule o : d.system.orderRules) {
            if (o.ordruleId.equals(rule)) {
                sortBy = o.sortBy;
            }
        }
        if ("distance".equals(sortBy)) {
            list.sort(Comparator.comparingDouble(m -> distance(lng, lat, m.merLang, m.merLat)));
        } else if ("score".equals(sortBy)) {
            list.sort(Comparator.comparingInt((Merchant m) -> -stars(m, 0)).thenComparingInt(m -> -m.comments.size()).thenComparingInt(m -> m.merId));
        } else {
            list.sort(Comparator.comparingInt(m -> m.merId));
        }
        return pois(page(list, r.page("pageNum")), lng, lat);
    }

    private Object merchantDetails(Req r) {
        Merchant m = merchant(toInt(r.var(1), "商家不存在"));
        List<Integer> collected = r.param("userId").matches("\\d+") ? collections.get(Integer.valueOf(r.param("userId"))) : null;
        List<JsonObject> classifys = new ArrayList<>();
        for (Classify c : level(0)) {
            classifys.add(obj("classifyId", c.classifyId, "classifyName", c.classifyName, "classifyImage", c.classifyImage,
                    "selected", !servicesIn(m, c.classifyId).isEmpty()));
        }
        return obj("merName", m.merName, "merDetailArea", m.merDetailArea, "merFacadeImg", m.merFacadeImg, "merLang", m.merLang,
                "merLat", m.merLat, "merEvaCount", m.comments.size(), "merCompStar", stars(m, 0), "merServStar", stars(m, 1),
                "merCapStar", stars(m, 2), "collected", collected != null && collected.contains(m.merId), "merBusinessHour", m.merBusinessHour, "merContact", m.merContact,
                "comments", m.comments, "classifys", classifys);
    }

    private Object services(Req r) {
        Merchant m = merchant(toInt(r.var(1), "商家不存在"));
        return servicesIn(m, toInt(r.var(2), "分类不存在"));
    }

    private Object comments(Req r) {
        return page(merchant(toInt(r.var(1), "商家不存在")).comments, r.page("currentPage"));
    }

    private Object collect(Req r) {
        User u = user(r.param("userId"));
        Merchant m = merchant(r.num("merId"));
        List<Integer> list = collections.computeIfAbsent(u.userId, k -> new ArrayList<>());
        boolean collected = !list.remove((Integer) m.merId);
        if (collected) {
            list.add(0, m.merId);
        }
        return obj("isCollected", collected);
    }

    private Object collectList(Req r) {
        User u = user(r.var(1));
        List<Merchant> list = new ArrayList<>();
        for (int id : collections.getOrDefault(u.userId, Collections.<Integer>emptyList())) {
            list.add(merchant(id));
        }
        return pois(page(list, r.page("currentPage")), null, null);
    }

    // ---------------------------------------------------------------- users

    private Object sendSms(Req r) {
        String phone = r.param("userPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        Sms s = new Sms();
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.msgId = hex(12);
        s.sentAt = System.currentTimeMillis();
        smsByMsgId.put(s.msgId, s);
        lastSms.put(phone, s);
        System.out.println("[sms] to " + phone + ": 验证码 " + s.code);  // the SMS gateway stand-in
        return obj("msgId", s.msgId);
    }

    /** Checks and uses up the code sent to that phone under that message id. */
    private void useSms(String phone, String msgId, String code) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        Sms s = smsByMsgId.get(msgId);
        if (s == null || !s.phone.equals(phone)) {
            throw new Fail("请先获取验证码");
        }
        if (s.used) {
            throw new Fail("验证码已使用，请重新获取");
        }
        if (System.currentTimeMillis() - s.sentAt > 10 * 60 * 1000L) {
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!s.code.equals(code)) {
            throw new Fail("验证码错误");
        }
        s.used = true;
    }

    private Object login(Req r) {
        String phone = r.param("userPhone");
        useSms(phone, r.param("smsMsgId"), r.param("smsCode"));
        User u = null;
        for (User x : users.values()) {
            if (phone.equals(x.userPhone)) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.userId = nextUserId++;
            u.userPhone = phone;
            u.userName = phone;
            u.userNickname = "用户" + phone.substring(phone.length() - 4);
            u.avatorUrl = "avatar/default.png";
            u.userStatus = "NORMAL";
            u.userRegType = "SMS";
            u.phoneActive = "1";
            u.createTime = now();
            u.loginCount = "0";
            users.put(u.userId, u);
        }
        u.lastLoginTime = now();
        u.loginCount = String.valueOf(Integer.parseInt(u.loginCount) + 1);
        u.jpushRegistrationid = r.param("jpushRegistrationid");
        u.jpushAlias = r.param("jpushAlias");
        u.jpushTags = r.param("jpushTags");
        return obj("userId", u.userId);
    }

    private Object nickname(Req r) {
        User u = user(r.var(1));
        String name = r.param("userNickname");
        if (name.isEmpty()) {
            throw new Fail("昵称不能为空");
        }
        if (name.length() > 16) {
            throw new Fail("昵称不能超过16个字");
        }
        u.userNickname = name;
        return true;
    }

    private Object phone(Req r) {
        User u = user(r.var(1));
        String phone = r.param("userPhone");
        if (phone.equals(u.userPhone)) {
            throw new Fail("新手机号不能与原手机号相同");
        }
        for (User x : users.values()) {
            if (phone.equals(x.userPhone)) {
                throw new Fail("该手机号已被其他账号使用");
            }
        }
        useSms(phone, r.param("msgId"), r.param("smsCode"));
        u.userPhone = phone;
        u.userName = phone;
        return true;
    }

    private Object avatar(Req r) {
        User u = user(r.var(1));
        if (r.files.isEmpty() || r.files.get(0).length == 0) {
            throw new Fail("请选择要上传的头像");
        }
        String path = "upload/avatar_" + u.userId + "_" + nextUpload++ + ".jpg";
        uploads.put(path, r.files.get(0));
        u.avatorUrl = path;
        return obj("avatorUrl", path, "userId", String.valueOf(u.userId));
    }

    // ---------------------------------------------------------------- cars

    private List<Car> carsOf(int userId) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) {
            if (c.userId == userId) {
                list.add(c);
            }
        }
        return list;
    }

    /** Sets brand and number of the car after checking them. */
    private void fillCar(Car car, Req r) {
        CarBrand brand = null;
        for (CarBrand b : d.system.carBrands) {
            if (String.valueOf(b.brandId).equals(r.param("brandId"))) {
                brand = b;
            }
        }
        if (brand == null) {
            throw new Fail("请选择车辆品牌");
        }
        String number = r.param("carNumber").replace(" ", "").toUpperCase();
        if (number.length() < 3) {
            throw new Fail("请输入正确的车牌号");
        }
        for (Car c : carsOf(car.userId)) {
            if (c != car && c.carNumber.equals(number)) {
                throw new Fail("该车牌号已添加");
            }
        }
        car.brandId = brand.brandId;
        car.brandName = brand.brandName;
        car.brandLogo = brand.brandLogo;
        car.carNumber = number;
    }

    private Object addCar(Req r) {
        Car car = new Car();
        car.userId = user(r.param("userId")).userId;
        fillCar(car, r);
        car.carId = nextCarId++;
        cars.put(car.carId, car);
        return carsOf(car.userId);
    }

    private Object changeCar(Req r) {
        Car car = cars.get(toInt(r.var(1), "车辆不存在"));
        if (car == null) {
            throw new Fail("车辆不存在");
        }
        if ("delete".equalsIgnoreCase(r.param("_method"))) {
            cars.remove(car.carId);
            return carsOf(car.userId);
        }
        if (car.userId != user(r.param("userId")).userId) {
            throw new Fail("车辆不存在");
        }
        fillCar(car, r);
        return carsOf(car.userId);
    }

    // ---------------------------------------------------------------- orders

    /** The merchant selling the service, with the service. */
    private Object[] service(int srvId) {
        for (Merchant m : d.merchants) {
            for (Service s : m.services) {
                if (s.srvId == srvId) {
                    return new Object[]{m, s};
                }
            }
        }
        throw new Fail("服务项目不存在");
    }

    private Object createOrder(Req r) {
        User u = user(r.param("userId"));
        Object[] ms = service(r.num("srvId"));
        Service s = (Service) ms[1];
        if (s.srvStatus != 1) {
            throw new Fail("该服务已下架");
        }
        int count = r.param("ordCount").isEmpty() ? 1 : r.num("ordCount");
        if (count < 1) {
            throw new Fail("购买数量有误");
        }
        Order o = new Order();
        o.orderId = nextOrderId++;
        o.userId = u.userId;
        o.merId = ((Merchant) ms[0]).merId;
        o.srvId = s.srvId;
        o.orderCount = count;
        o.orderAmount = round2(s.srvRelPrice * count);
        o.orderTime = now();
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", o.orderId);
        o.orderStatus = NOT_PAY;
        orders.put(o.orderId, o);
        return obj("orderId", o.orderId);
    }

    private Object orderList(Req r) {
        User u = user(r.param("userId"));
        List<String> statuses = Arrays.asList(r.param("orderStatus").split(","));
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.userId && (r.param("orderStatus").isEmpty() || statuses.contains(o.orderStatus))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.orderId - a.orderId);
        List<JsonObject> out = new ArrayList<>();
        for (Order o : page(list, r.page("currentPage"))) {
            Service s = (Service) service(o.srvId)[1];
            out.add(obj("orderId", o.orderId, "orderTime", o.orderTime, "orderAmount", o.orderAmount, "orderCount", o.orderCount,
                    "orderStatus", o.orderStatus, "refundTime", o.refundTime, "srvId", o.srvId, "srvName", s.srvName,
                    "srvFacadeImg", s.srvFacadeImg, "merId", o.merId, "merName", merchant(o.merId).merName));
        }
        return out;
    }

    private JsonObject orderDetail(Order o) {
        Merchant m = merchant(o.merId);
        Service s = (Service) service(o.srvId)[1];
        Classify c = classify(s.classifyId);
        while (c != null && c.prtClassifyId != 0) {
            c = classify(c.prtClassifyId);  // the top category, whose page the app shows
        }
        List<JsonObject> comments = new ArrayList<>();
        if (o.comment != null) {
            Comment k = o.comment;
            comments.add(obj("compStar", k.commCompStar, "servStar", k.commServStar, "capStar", k.commCapStar, "content", k.commContent,
                    "commentTime", k.commCreateTime, "userName", k.userName, "userAvator", k.avatorUrl, "reply", k.commMerReply));
        }
        return obj("orderId", o.orderId, "orderCount", o.orderCount, "orderStatus", o.orderStatus, "orderTime", o.orderTime,
                "orderAmount", o.orderAmount, "outTradeNo", o.outTradeNo, "merId", m.merId, "merName", m.merName,
                "merDetailArea", m.merDetailArea, "merContact", m.merContact, "merPhone", m.merPhone, "merLang", m.merLang,
                "merLat", m.merLat, "srvId", s.srvId, "srvName", s.srvName, "srvFacadeImg", s.srvFacadeImg,
                "classifyName", c == null ? null : c.classifyName, "orderComments", comments);
    }

    private Object pay(Req r) {
        Order o = order(r.param("orderId"));
        if (!NOT_PAY.equals(o.orderStatus)) {
            throw new Fail("该订单当前不能支付");
        }
        String way = r.param("payWay");
        String subject = ((Service) service(o.srvId)[1]).srvName;
        if ("WXPAY".equals(way)) {
            o.payWay = way;
            // The prepay id is made up here from the current time and random hex. WeChat Pay's app
            // SDK only accepts a prepayid that WeChat's own order API issued for the merchant.
            // These parameters therefore go through the app's payment path but would not open a
            // real WeChat payment.
            String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(9);
            String nonce = hex(16), time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = digest("MD5", "appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER
                    + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + WX_KEY);
            return obj("appid", WX_APPID, "partnerid", WX_PARTNER, "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                    "packageValue", "Sign=WXPay", "sign", sign);
        }
        if (!"ALIPAY".equals(way)) {
            throw new Fail("不支持该支付方式");
        }
        o.payWay = way;
        try {
            String biz = GSON.toJson(obj("out_trade_no", o.outTradeNo, "total_amount", String.format("%.2f", o.orderAmount),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            String unsigned = "app_id=" + ALIPAY_APPID + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The request says sign_type=RSA2, which for Alipay means an RSA signature over
            // SHA-256 made with the merchant's private key. Here the sign is instead Base64 of the
            // uppercase hex SHA-256 of the unsigned string with a key appended. Alipay would
            // reject this string, while the app only passes it on.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", unsigned + WX_KEY).getBytes(StandardCharsets.US_ASCII));
            return obj("requestPayParameter", unsigned + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object cancel(Req r) {
        Order o = ownOrder(r, "orderId");
        if (r.param("refundReason").isEmpty()) {
            return step(o, NOT_PAY, CANCEL, "订单当前状态不能取消");
        }
        step(o, PAYMENT_SUCCESS, REFUNDING, "订单当前状态不能申请退款");
        o.refundReason = r.param("refundReason");
        o.refundApplyTime = now();
        return obj("orderId", o.orderId, "orderStatus", o.orderStatus);
    }

    /** Moves the order from one status to the next, or refuses with the message. */
    private JsonObject step(Order o, String from, String to, String refusal) {
        if (!from.equals(o.orderStatus)) {
            throw new Fail(refusal);
        }
        o.orderStatus = to;
        return obj("orderId", o.orderId, "orderStatus", o.orderStatus);
    }

    private Object complain(Req r) {
        Order o = ownOrder(r, "orderId");
        if (r.param("complainReason").isEmpty()) {
            throw new Fail("请填写投诉内容");
        }
        Complaint c = new Complaint();
        c.userId = o.userId;
        c.orderId = o.orderId;
        c.complainReason = r.param("complainReason");
        c.complainDesc = r.param("complainDesc");
        c.time = now();
        o.complaints.add(c);
        complaints.add(c);
        return obj("orderId", o.orderId, "complaints", o.complaints.size());
    }

    private Object evaluate(Req r) {
        Order o = ownOrder(r, "ordId");
        User u = users.get(o.userId);
        if (r.param("commContent").isEmpty()) {
            throw new Fail("请输入您的评价内容");
        }
        int cap = r.num("commCapStar"), serv = r.num("commServStar"), comp = r.num("commCompStar");
        if (Math.min(cap, Math.min(serv, comp)) < 0 || Math.max(cap, Math.max(serv, comp)) > 5) {
            throw new Fail("评分有误");
        }
        step(o, FINISH, COMMENT, "订单当前状态不能评价");
        Comment c = new Comment();
        c.commId = nextCommentId++;
        c.userId = u.userId;
        c.userName = u.userNickname;
        c.avatorUrl = u.avatorUrl;
        c.ordId = o.orderId;
        c.srvId = o.srvId;
        c.commContent = r.param("commContent");
        c.commCapStar = cap;
        c.commServStar = serv;
        c.commCompStar = comp;
        c.commCreateTime = now();
        o.comment = c;
        merchant(o.merId).comments.add(0, c);
        return obj("orderId", o.orderId, "orderStatus", o.orderStatus, "commId", c.commId);
    }

    // ---------------------------------------------------------------- the merchant's and payment provider's side

    /** The payment provider reports the order paid: NOT_PAY → PAYMENT_SUCCESS. */
    public synchronized Order confirmPaid(int orderId) {
        Order o = order(String.valueOf(orderId));
        step(o, NOT_PAY, PAYMENT_SUCCESS, "订单当前状态不能确认支付");
        o.payTime = now();
        ((Service) service(o.srvId)[1]).srvSellCount += o.orderCount;
        return o;
    }

    /** The merchant finishes the service: ARRIVE → FINISH. */
    public synchronized Order finishService(int orderId) {
        Order o = order(String.valueOf(orderId));
        step(o, ARRIVE, FINISH, "订单当前状态不能完成服务");
        o.finishTime = now();
        return o;
    }

    /** The refund has been paid back: REFUNDING → REFUND_SUCCESS. */
    public synchronized Order refundPaid(int orderId) {
        Order o = order(String.valueOf(orderId));
        step(o, REFUNDING, REFUND_SUCCESS, "订单当前状态不能退款");
        o.refundTime = now();
        return o;
    }

    // ---------------------------------------------------------------- state, for tests

    /** The last code sent to that phone (with its msgId), or null. */
    public synchronized Sms lastSms(String phone) {
        return lastSms.get(phone);
    }

    /** The seed data as loaded (cities with their areas, merchants, brands...). */
    public Data getData() {
        return d;
    }

    public Map<Integer, User> getUsers() {
        return users;
    }

    public Map<Integer, Order> getOrders() {
        return orders;
    }

    public Map<Integer, Car> getCars() {
        return cars;
    }

    /** userId → collected merchant ids, newest first. */
    public Map<Integer, List<Integer>> getCollections() {
        return collections;
    }

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public List<Complaint> getComplaints() {
        return complaints;
    }

    public List<Merchant> getMerchants() {
        return d.merchants;
    }

    public Version getVersion() {
        return d.system.version;
    }

    /** Uploaded files by path relative to the base URL. */
    public Map<String, byte[]> getUploads() {
        return uploads;
    }
}
