// Stand-in for the app's HTTP API server (HttpManager.API_URL + "/api/character/..."), for local runs and tests.
// Users, tokens, sign-in days, unlocked characters, exam state, records and orders live in memory;
// payments answer unpaid unless a test replaces `billing`; mail codes go to this server's log.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public interface Billing { boolean pay(String userId, String item); }

    /** Answers every payment unpaid; nothing in this server changes it (tests may). */
    public static volatile Billing billing = (user, item) -> false;

    private static final String PREFIX = "/api/character/";
    private static final Set<String> USER_CALLS = Set.of("bindUser", "logOff", "userRecordPage", "userSign",
            "saveCharacterRecords", "checkExam", "payExam", "userJoinExam", "saveExam");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    record Order(int type, String orderNo, String money, String payTime) { }

    static class User {
        String id, mail = "", pass = "";
        int levelVip;
        boolean registered;
        final TreeSet<LocalDate> signDays = new TreeSet<>();
        final List<String> unlocked = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        final Map<String, Integer> examScores = new HashMap<>();
        final Map<String, byte[]> examImages = new HashMap<>();

        String name() { return mail.isEmpty() ? "游客" + id : mail; }
        int money() { return 10 * signDays.size() + 5 * unlocked.size(); }
        int examScore() { return examScores.values().stream().mapToInt(Integer::intValue).sum(); }
    }

    static class Refused extends RuntimeException {
        Refused(String msg) { super(msg); }
    }

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static JSONArray characters;
    private static HttpServer server;
    private static int nextUser = 1, nextOrder = 1;

    public static synchronized void start(int port) {
        if (server != null) return;
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubs/characters.json")) {
            characters = new JSONArray(new String(in.readAllBytes(), UTF_8));
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("ApiServer could not start on 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8081;
        start(port);
        System.out.println("[ApiServer] listening on 127.0.0.1:" + port);
    }

    /** The last code sent to this mail, or null. */
    public static String mailCode(String mail) { return mailCodes.get(mail); }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            byte[] body = ex.getRequestBody().readAllBytes();
            Object data = null;
            String msg = null;
            try {
                synchronized (ApiServer.class) {
                    data = call(name, ex, body);
                }
            } catch (Refused r) {
                msg = r.getMessage();
            } catch (JSONException | NumberFormatException e) {
                msg = "参数错误";
            } catch (RuntimeException e) {
                e.printStackTrace();
                msg = "服务器错误";
            }
            int code = data == null && msg == null ? 404 : 200;
            String answer = data != null ? "{\"success\":true,\"data\":" + data + "}"
                    : "{\"success\":false,\"msg\":" + JSONObject.quote(msg == null ? "接口不存在" : msg) + "}";
            byte[] out = answer.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Refused(msg);
    }

    private static Object call(String name, HttpExchange ex, byte[] body) throws JSONException {
        JSONObject in = name.equals("saveExam") || body.length == 0 ? new JSONObject() : new JSONObject(new String(body, UTF_8));
        switch (name) {
            case "loginUser": return login(in);
            case "sendMailCode": {
                String mail = in.optString("mail").trim();
                check(!mail.isEmpty(), "请输入邮箱");
                String code = String.format("%06d", random.nextInt(1_000_000));
                mailCodes.put(mail, code);
                System.out.println("[ApiServer] mail code for " + mail + ": " + code);
                return new JSONObject();
            }
            case "signRanking": return ranking(new ArrayList<>(users.values()), u -> u.signDays.size(), "signScore");
            case "richesRanking": return ranking(new ArrayList<>(users.values()), User::money, "money");
            case "examRanking": return examRanking(in.optInt("pageNo"));
        }
        if (!USER_CALLS.contains(name)) return null;
        User u = tokens.get(ex.getRequestHeaders().getFirst("token"));
        check(u != null, "请先登录");
        switch (name) {
            case "bindUser": {
                String mail = in.optString("mail").trim();
                check(!mail.isEmpty() && in.optString("code").equals(mailCodes.get(mail)), "验证码错误");
                check(users.values().stream().noneMatch(o -> o != u && o.mail.equals(mail)), "邮箱已被绑定");
                u.mail = mail;
                u.pass = in.optString("pass");
                return new JSONObject();
            }
            case "logOff":
                users.remove(u.id);
                tokens.values().removeIf(o -> o == u);
                return new JSONObject();
            case "userRecordPage": {
                int type = in.optInt("type");
                JSONArray list = new JSONArray();
                for (Order o : u.orders) {
                    if (o.type() == type) {
                        list.put(new JSONObject().put("orderNo", o.orderNo()).put("money", o.money()).put("payTime", o.payTime()));
                    }
                }
                return list;
            }
            case "userSign": return sign(u);
            case "saveCharacterRecords":
                u.records.add(new JSONObject().put("score", in.opt("score")).put("character", in.optString("character"))
                        .put("time", LocalDateTime.now().format(TIME)));
                return new JSONObject();
            case "checkExam": return new JSONObject().put("status", examStatus(u));
            case "payExam": {
                check(!u.registered, "已报名");
                check(LocalDateTime.now().isBefore(examEnd()), "考试已结束");
                check(billing.pay(u.id, "exam"), "支付未完成");
                u.registered = true;
                LocalDateTime now = LocalDateTime.now();
                String no = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
                u.orders.add(new Order(1, no, "10", now.format(TIME)));
                return new JSONObject();
            }
            case "userJoinExam": {
                checkInExam(u);
                JSONArray list = new JSONArray();
                for (String c : examCharacters()) list.put(new JSONObject().put("character", c).put("status", u.examScores.containsKey(c) ? 1 : 0));
                return list;
            }
            default: return saveExam(u, ex, body);
        }
    }

    private static JSONObject login(JSONObject in) throws JSONException {
        User u;
        if ("account".equals(in.optString("type"))) {
            String account = in.optString("account").trim(), pass = in.optString("pass");
            u = users.values().stream().filter(o -> !o.mail.isEmpty() && o.mail.equals(account) && o.pass.equals(pass))
                    .findFirst().orElse(null);
            check(u != null, "账号或密码错误");
        } else {
            u = users.get(in.optString("uuid"));
            if (u == null || !u.mail.isEmpty()) {
                u = new User();
                u.id = String.valueOf(nextUser++);
                users.put(u.id, u);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return new JSONObject().put("id", u.id).put("token", token).put("mail", u.mail);
    }

    private static JSONObject sign(User u) throws JSONException {
        LocalDate today = LocalDate.now();
        int sign = 0;
        if (u.signDays.add(today)) {
            sign = 1;
            int n = u.levelVip == 2 ? 6 : u.levelVip == 1 ? 3 : 2;
            for (int i = 0; i < characters.length() && n > 0; i++) {
                String c = characters.getJSONObject(i).getString("characterName");
                if (!u.unlocked.contains(c)) {
                    u.unlocked.add(c);
                    n--;
                }
            }
        }
        int days = u.signDays.size();
        JSONArray signList = new JSONArray();
        for (LocalDate d : u.signDays) {
            if (YearMonth.from(d).equals(YearMonth.from(today))) signList.put(String.valueOf(d.getDayOfMonth()));
        }
        JSONArray list = new JSONArray();
        for (String c : u.unlocked) list.put(character(c));
        JSONObject info = new JSONObject().put("levelVip", u.levelVip).put("levelJob", days < 5 ? "初级" : days < 15 ? "中级" : "高级");
        return new JSONObject().put("sign", sign).put("userInfo", info).put("signList", signList).put("characterList", list);
    }

    private static JSONObject character(String c) throws JSONException {
        for (int i = 0; i < characters.length(); i++) {
            if (characters.getJSONObject(i).getString("characterName").equals(c)) return characters.getJSONObject(i);
        }
        return null;
    }

    private static List<String> examCharacters() throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < Math.min(3, characters.length()); i++) list.add(characters.getJSONObject(i).getString("characterName"));
        return list;
    }

    private static LocalDateTime examStart() {
        String s = System.getProperty("stubs.exam.start");
        return s == null || s.isBlank() ? LocalDate.now().plusDays(1).atTime(9, 0) : LocalDateTime.parse(s.trim());
    }

    private static LocalDateTime examEnd() {
        String s = System.getProperty("stubs.exam.end");
        return s == null || s.isBlank() ? examStart().plusHours(2) : LocalDateTime.parse(s.trim());
    }

    private static int examStatus(User u) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(examStart())) return u.registered ? 1 : 2;
        if (now.isBefore(examEnd())) return u.registered ? 3 : 4;
        return 4;
    }

    private static void checkInExam(User u) {
        check(u.registered, "未报名");
        check(examStatus(u) == 3, "当前不在考试时间");
    }

    private static JSONObject saveExam(User u, HttpExchange ex, byte[] body) throws JSONException {
        checkInExam(u);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            // the JDK server reads the request line byte by byte, so raw UTF-8 arrives as ISO-8859-1 chars
            if (raw.chars().allMatch(ch -> ch < 256)) raw = new String(raw.getBytes(ISO_8859_1), UTF_8);
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        String c = q.getOrDefault("character", "");
        check(examCharacters().contains(c), "不是考试汉字");
        byte[] png = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        check(png != null && png.length > PNG.length && Arrays.equals(png, 0, PNG.length, PNG, 0, PNG.length), "图片格式错误");
        int score = q.getOrDefault("stroke", "").trim().equals(String.valueOf(character(c).getJSONObject("character").getInt("stroke"))) ? 100 : 0;
        u.examScores.put(c, score);
        u.examImages.put(c, png);
        return new JSONObject().put("score", score);
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) return null;
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int head = pos + delim.length; // past "--boundary\r\n"
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), head);
            if (headEnd < 0) return null;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, head, headEnd - head, ISO_8859_1);
            if (headers.matches("(?is).*name=\"?file\"?[;\\s].*|(?is).*name=\"?file\"?$")) {
                return Arrays.copyOfRange(body, headEnd + 4, next);
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JSONArray ranking(List<User> list, ToIntFunction<User> value, String field) throws JSONException {
        list.sort(Comparator.comparingInt(value).reversed());
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.size(); i++) rows.put(row(list.get(i), field, value.applyAsInt(list.get(i)), i));
        return rows;
    }

    private static JSONObject row(User u, String field, int v, int rank) throws JSONException {
        return new JSONObject().put("name", u.name()).put(field, String.valueOf(v)).put("status", rank < 3 && v > 0 ? 1 : 0);
    }

    private static JSONObject examRanking(int pageNo) throws JSONException {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (u.registered) list.add(u);
        list.sort(Comparator.comparingInt(User::examScore).reversed());
        JSONArray rows = new JSONArray();
        for (int i = Math.max(pageNo, 0) * 10; pageNo >= 0 && i < list.size() && i < (pageNo + 1) * 10; i++) {
            rows.put(row(list.get(i), "score", list.get(i).examScore(), i));
        }
        return new JSONObject().put("list", rows).put("startRq", examStart().format(TIME));
    }
}
