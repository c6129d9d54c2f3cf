// Backend stand-in (not the product's server): the app's /onekey/ calls on the JDK HttpServer, see the README's stubs/ section.
package com.melrozo.yibayaoshi.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in: answers every call whose path has {@code /onekey/<name>} with
 * {@code {"code","message","data"}}, from the in-memory {@link Model} loaded from seed.json.
 * Only binds 127.0.0.1. Run: {@code BackendServer <port> [--require-update]}.
 * <p>In-process API for tests (all state access is synchronized on the server):
 * <ul>
 * <li>{@code static BackendServer start(int port, boolean requireUpdate)}: 0 = a free port (printed);</li>
 * <li>{@code int port()}, {@code String baseUrl()} ("http://127.0.0.1:port"), {@code void stop()};</li>
 * <li>{@code String lastSms(String phone, String smsType)}: the code last sent (also printed as
 * "SMS to PHONE (type T): CODE"), null if none;</li>
 * <li>{@code Model seed()}: the mutable state: users (loginName, token, userPasswordLockCode,
 * signed days), rooms (lock MAC/password, useNumber, openLogs), reports (content, files with bytes),
 * schedule, ad, schools/colleges/specialities;</li>
 * <li>{@code void setClock(Clock)}: the clock that decides "now" for attendance (default: system);</li>
 * <li>{@code void setRequireUpdate(boolean)}: every call answers 1103 while set.</li>
 * </ul>
 * saveAttendanceInfo signs at the server's "now", which must lie inside the day's window.
 * listAttendanceRecords leaves out today, unsigned, until its window has closed.
 */
public class BackendServer {
    static final String EXPIRED = "登录已失效，请重新登录";
    static final Set<String> TOKEN_CALLS = new HashSet<>(Arrays.asList("getDoorLockInfo", "saveOpenDoorLog",
            "listAttendanceInfo", "saveAttendanceInfo", "listAttendanceRecords", "saveLockMalRepairInfo",
            "updateTelPhone", "getUserPasswordLockCode", "saveUserPasswordLockCode"));
    static final DateTimeFormatter YS = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final DateTimeFormatter ID = DateTimeFormatter.BASIC_ISO_DATE;

    private final HttpServer http;
    private final Model model = Model.load();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();
    private volatile boolean requireUpdate;
    private volatile Clock clock = Clock.systemDefaultZone();

    static class Sms { String code; long until; }

    static class Fail extends Exception {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
        Fail(String message) { this(1, message); }
    }

    /** The parameters of one call: query, form, multipart text or JSON fields, and files. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Model.Part>> files = new HashMap<>();
        String token;
        String get(String k) { String v = p.get(k); return v == null ? "" : v; }
        List<Model.Part> files(String k) { List<Model.Part> l = files.get(k); return l == null ? new ArrayList<Model.Part>() : l; }
    }

    private BackendServer(int port, boolean requireUpdate) throws IOException {
        this.requireUpdate = requireUpdate;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("Backend stand-in on " + baseUrl() + (requireUpdate ? " (requires update: 1103)" : ""));
    }

    public static BackendServer start(int port, boolean requireUpdate) {
        try {
            return new BackendServer(port, requireUpdate);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8085, Arrays.asList(args).contains("--require-update"));
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public synchronized Model seed() { return model; }

    public synchronized String lastSms(String phone, String smsType) {
        Sms s = sms.get(phone + "|" + smsType);
        return s == null ? null : s.code;
    }

    public void setClock(Clock clock) { this.clock = clock; }

    public void setRequireUpdate(boolean requireUpdate) { this.requireUpdate = requireUpdate; }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject(true);
        try {
            String path = ex.getRequestURI().getPath();
            int i = path.indexOf("/onekey/");
            String name = i < 0 ? "" : path.substring(i + 8).replaceAll("/+$", "");
            Req r = read(ex);
            Object data;
            synchronized (this) {
                if (requireUpdate) throw new Fail(1103, "当前版本过低，请更新到最新版本");
                data = call(name, r);
            }
            out.put("code", 0);
            out.put("message", "成功");
            out.put("data", data);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("message", f.getMessage());
            out.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", 500);
            out.put("message", "服务器错误：" + e);
            out.put("data", null);
        }
        byte[] body = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = Model.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.contains("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.contains("json")) {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (o != null) for (Map.Entry<String, Object> e : o.entrySet()) if (e.getValue() != null) r.p.put(e.getKey(), e.getValue().toString());
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: a part with a filename is a file, else a text field. */
    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            String name = attr(h, "name"), filename = attr(h, "filename");
            byte[] data = Arrays.copyOfRange(b, head + 4, next - 2);
            if (name != null && filename == null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            else if (name != null) {
                if (!r.files.containsKey(name)) r.files.put(name, new ArrayList<Model.Part>());
                r.files.get(name).add(new Model.Part(name, filename, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object call(String name, Req r) throws Fail {
        Model.User u = null;
        if (TOKEN_CALLS.contains(name)) {
            u = model.userByToken(r.token);
            if (u == null) throw new Fail(401, EXPIRED);
        }
        String phone = r.get("phoneNo");
        switch (name) {
            case "checkPhoneInfo": {
                checkPhone(phone);
                Model.User known = model.user(phone);
                JSONObject d = new JSONObject(true);
                d.put("userType", known == null ? "102" : known.userType);
                d.put("exsitFlag", known == null ? "0" : "1");
                d.put("isRegister", known == null ? "2" : "1");
                return d;
            }
            case "sendSms": {
                checkPhone(phone);
                String type = r.get("smsType");
                if (!Arrays.asList("1", "2", "3", "4").contains(type)) throw new Fail("短信类型错误");
                boolean known = model.user(phone) != null;
                if ((type.equals("1") || type.equals("3")) && !known) throw new Fail("该手机号未注册");
                if (type.equals("2") && known) throw new Fail("该手机号已注册");
                if (type.equals("4") && known) throw new Fail("该手机号已被绑定");
                Sms s = new Sms();
                s.code = String.format("%04d", random.nextInt(10000));
                s.until = clock.millis() + 5 * 60 * 1000;
                sms.put(phone + "|" + type, s);
                System.out.println("SMS to " + phone + " (type " + type + "): " + s.code);
                return null;
            }
            case "checkSmsCode":
                useCode(phone, r.get("smsType"), r.get("smsCode"));
                if (r.get("smsType").equals("2")) verified.add(phone);
                return null;
            case "login": {
                Model.User known = model.user(phone);
                if (known == null) throw new Fail("该手机号未注册");
                useCode(phone, "1", r.get("code"));
                known.token = UUID.randomUUID().toString().replace("-", "");
                return userBean(known);
            }
            case "register":
                return register(r, phone);
            case "listBasicDatas": {
                String type = r.get("type"), parent = r.get("basicDataId");
                List<Model.Option> all = type.equals("1") ? model.schools : type.equals("2") ? model.colleges
                        : type.equals("3") ? model.specialities : new ArrayList<Model.Option>();
                List<JSONObject> list = new ArrayList<>();
                for (Model.Option o : all) {
                    if (!type.equals("1") && !parent.equals(o.parentId)) continue;
                    JSONObject d = new JSONObject(true);
                    d.put("id", o.id);
                    d.put("name", o.name);
                    list.add(d);
                }
                return list;
            }
            case "getAdInfo":
                return model.ad;
            case "getDoorLockInfo": {
                Model.Room room = model.room(u.roomId);
                JSONObject d = new JSONObject(true);
                if (room == null) return d;
                d.put("lockId", room.lockId);
                d.put("roomId", room.roomId);
                d.put("doorLockName", room.doorLockName);
                d.put("lockMacAddress", room.lockMacAddress);
                d.put("lockStatus", room.lockStatus);
                d.put("lockPwd", room.lockPwd);
                d.put("lockSecretkey", room.lockSecretkey);
                d.put("useNumber", room.useNumber);
                return d;
            }
            case "saveOpenDoorLog": {
                Model.Room room = model.room(u.roomId);
                if (room == null) throw new Fail("未绑定门锁");
                Map<String, String> log = new LinkedHashMap<>();
                for (String k : new String[]{"startDate", "endDate", "unlockingType"}) log.put(k, r.get(k));
                log.put("loginName", u.loginName);
                room.openLogs.add(log);
                room.useNumber++;
                return null;
            }
            case "listAttendanceInfo":
                return attendanceInfo(u, r.get("attendDate"));
            case "saveAttendanceInfo":
                return sign(u, r.get("attendanceId"));
            case "listAttendanceRecords":
                return records(u, r);
            case "saveLockMalRepairInfo": {
                if (r.get("content").trim().isEmpty()) throw new Fail("请填写故障描述");
                if (r.files("files").size() > 4) throw new Fail("最多上传4张图片");
                Model.Report rep = new Model.Report();
                rep.loginName = u.loginName;
                rep.userType = r.get("userType");
                rep.content = r.get("content");
                rep.files.addAll(r.files("files"));
                model.reports.add(rep);
                return null;
            }
            case "updateTelPhoneByBaseInfo":
                return byBaseInfo(r);
            case "updateTelPhone":
                checkPhone(phone);
                if (model.user(phone) != null) throw new Fail("该手机号已被绑定");
                useCode(phone, "4", r.get("smsCode"));
                u.loginName = phone;
                return userBean(u);
            case "getUserPasswordLockCode":
                return userBean(u);
            case "saveUserPasswordLockCode":
                u.userPasswordLockCode = r.p.get("userPasswordLockCode");
                return null;
            default:
                throw new Fail(404, "接口不存在：" + name);
        }
    }

    private static void checkPhone(String phone) throws Fail {
        if (!phone.matches("\\d{11}")) throw new Fail("请输入正确的11位手机号");
    }

    private void useCode(String phone, String type, String code) throws Fail {
        Sms s = sms.get(phone + "|" + type);
        if (s == null || s.until < clock.millis() || !s.code.equals(code)) throw new Fail("验证码错误或已过期");
        sms.remove(phone + "|" + type);
    }

    private static JSONObject userBean(Model.User u) {
        JSONObject d = new JSONObject(true);
        d.put("token", u.token);
        d.put("userType", u.userType);
        d.put("loginName", u.loginName);
        d.put("name", u.name);
        d.put("userPasswordLockCode", u.userPasswordLockCode);
        return d;
    }

    private Object register(Req r, String phone) throws Fail {
        if (!verified.contains(phone)) throw new Fail("请先验证手机号");
        if (model.user(phone) != null) throw new Fail("该手机号已注册");
        if (r.get("idCard").length() != 18) throw new Fail("身份证号码格式不正确");
        if (Model.find(model.schools, r.get("schoolId"), null) == null
                || Model.find(model.colleges, r.get("collegeId"), r.get("schoolId")) == null
                || Model.find(model.specialities, r.get("specialityId"), r.get("collegeId")) == null)
            throw new Fail("学校、学院或专业不存在");
        List<Model.Part> head = r.files("imgHead");
        if (head.isEmpty() || head.get(0).data.length == 0) throw new Fail("请上传人脸照片");
        Model.User u = new Model.User();
        u.loginName = phone;
        u.userType = r.get("userType").isEmpty() ? "102" : r.get("userType");
        u.name = r.get("name");
        u.idCard = r.get("idCard");
        u.studentNum = r.get("studentNum");
        u.schoolId = r.get("schoolId");
        u.collegeId = r.get("collegeId");
        u.specialityId = r.get("specialityId");
        u.imgHead = head.get(0).data;
        u.roomId = freeRoom().roomId;
        u.token = UUID.randomUUID().toString().replace("-", "");
        model.users.add(u);
        verified.remove(phone);
        return userBean(u);
    }

    /** The first room nobody lives in, else a new room with a new lock. */
    private Model.Room freeRoom() {
        Set<Integer> taken = new HashSet<>();
        for (Model.User x : model.users) taken.add(x.roomId);
        for (Model.Room room : model.rooms) if (!taken.contains(room.roomId)) return room;
        Model.Room room = new Model.Room();
        room.roomId = room.lockId = model.rooms.size() + 1;
        room.doorLockName = "房间" + room.roomId;
        room.lockMacAddress = String.format("A4C138%06X", random.nextInt(0x1000000));
        room.lockPwd = String.format("%06X%06X", random.nextInt(0x1000000), random.nextInt(0x1000000));
        model.rooms.add(room);
        return room;
    }

    private Object byBaseInfo(Req r) throws Fail {
        String type = r.get("userType");
        for (Model.User u : model.users) {
            if (!type.equals(u.userType) || !r.get("name").equals(u.name) || !r.get("idCard").equalsIgnoreCase(u.idCard)) continue;
            boolean ok = type.equals("105") ? r.get("officeUserPhone").equals(u.officePhone)
                    : r.get("studentNum").equals(u.studentNum) && r.get("schoolId").equals(u.schoolId)
                    && r.get("collegeId").equals(u.collegeId) && r.get("specialityId").equals(u.specialityId);
            if (ok) {
                u.token = UUID.randomUUID().toString().replace("-", "");
                return userBean(u);
            }
        }
        throw new Fail("身份信息不匹配");
    }

    private boolean scheduled(LocalDate d) {
        return model.schedule.weekdays.contains(d.getDayOfWeek().getValue());
    }

    private LocalDateTime at(LocalDate d, String time) {
        return d.atTime(LocalTime.parse(time));
    }

    private List<JSONObject> attendanceInfo(Model.User u, String date) throws Fail {
        LocalDate d;
        try {
            d = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new Fail("日期格式不正确");
        }
        List<JSONObject> list = new ArrayList<>();
        if (!scheduled(d)) return list;
        String signedAt = u.signed.get(d.toString());
        JSONObject o = new JSONObject(true);
        o.put("attendanceId", d.format(ID));
        o.put("isStatus", signedAt == null ? "0" : "1");
        o.put("attendDate", signedAt == null ? d.atStartOfDay().format(YS) : signedAt);
        o.put("startTime", at(d, model.schedule.start).format(YS));
        o.put("endTime", at(d, model.schedule.end).format(YS));
        list.add(o);
        return list;
    }

    private Object sign(Model.User u, String attendanceId) throws Fail {
        LocalDate d;
        try {
            d = LocalDate.parse(attendanceId, ID);
        } catch (RuntimeException e) {
            throw new Fail("考勤不存在");
        }
        if (!scheduled(d)) throw new Fail("考勤不存在");
        if (u.signed.containsKey(d.toString())) throw new Fail("已签到，请勿重复签到");
        LocalDateTime now = LocalDateTime.now(clock);
        if (now.isBefore(at(d, model.schedule.start)) || now.isAfter(at(d, model.schedule.end)))
            throw new Fail("不在考勤时间内");
        u.signed.put(d.toString(), now.format(YS));
        return null;
    }

    private List<JSONObject> records(Model.User u, Req r) throws Fail {
        YearMonth month;
        try {
            month = YearMonth.parse(r.get("attendDate"));
        } catch (RuntimeException e) {
            throw new Fail("日期格式不正确");
        }
        LocalDateTime now = LocalDateTime.now(clock);
        LocalDate today = now.toLocalDate();
        List<JSONObject> all = new ArrayList<>();
        LocalDate last = month.atEndOfMonth().isAfter(today) ? today : month.atEndOfMonth();
        for (LocalDate d = last; !d.isBefore(month.atDay(1)); d = d.minusDays(1)) {
            String signedAt = u.signed.get(d.toString());
            String status = !scheduled(d) ? "1" : signedAt != null ? "3" : "2";
            if (status.equals("2") && d.equals(today) && !now.isAfter(at(d, model.schedule.end))) continue;
            JSONObject o = new JSONObject(true);
            o.put("attendDate", d.atStartOfDay().format(YS));
            o.put("attendStatus", status);
            o.put("cardingTime", signedAt);
            all.add(o);
        }
        int page = number(r.get("pageNum"), 1), size = number(r.get("pageSize"), 10);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
