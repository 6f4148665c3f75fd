/*
 * Stand-in for the clinic's server (and its SMS gateway): the API the app's ApiService calls.
 * State lives in memory, seeded from stubs/server/seed.json; regions from src/main/assets/region.json;
 * guide images from stubs/server/files. Paths are relative to the working directory: the project root.
 * SMS codes are not sent anywhere: they are printed to stdout ("[SMS] ...").
 * Start it by itself from the project root (gson on the class path), it runs on 127.0.0.1:8090 until killed:
 *   javac -encoding UTF-8 -cp gson.jar -d /tmp/cs stubs/server/com/evtavex/clinicserver/ClinicServer.java
 *   java -Dfile.encoding=UTF-8 -cp gson.jar:/tmp/cs com.evtavex.clinicserver.ClinicServer
 * Tests: new ClinicServer(8090).start() ... stop(); lastSmsCode(mobile) reads the code last sent.
 */
package com.evtavex.clinicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ClinicServer {
    static final int TIMEOUT = 7200; // token lifetime, seconds
    static final String EXPIRED = "登录已过期，请重新登录";
    static final Set<String> OPEN = Set.of("welcome/init", "login", "register", "sms/send", "password/change", "upload", "search/index");
    static final Map<String, String> MEASURES = Map.of("bloodpressure", "BloodPressure", "bloodsugar", "BloodSugar",
            "temperature", "Temperature", "electrocardio", "Electrocardio", "bloodoxygen", "BloodOxygen");
    /** The four documents a clinic uploads, and the message when one is missing. */
    static final String[][] DOCS = {{"IdCardFront", "请上传身份证正面照"}, {"IdCardBack", "请上传身份证反面照"},
            {"BusinessLicense", "请上传营业执照"}, {"PracticingLicense", "请上传执业许可证"}};

    /** A request refused with a code and message. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(400, msg); }
    }

    /** A clinic account: its info (HospitalInfoBean fields), password, patients and recent searches. */
    static class Clinic {
        JsonObject info; String password;
        List<Integer> patients = new ArrayList<>();
        LinkedList<String> latelys = new LinkedList<>();
    }

    record Session(String account, long until) {}

    private final int port;
    private HttpServer server;
    private String base;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Clinic> clinics = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonArray> measures = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>(), regions = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> hots = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private JsonArray guideImages;
    private int nextId = 1;

    public ClinicServer(int port) { this.port = port; }

    public static void main(String[] args) throws IOException {
        new ClinicServer(8090).start();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load();
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("clinic server on " + base);
    }

    public void stop() { server.stop(0); }

    /** The SMS code last "sent" to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) { return lastCodes.get(mobile); }

    private void load() throws IOException {
        String seedText = Files.readString(new File("stubs/server/seed.json").toPath()).replace("{base}", base);
        JsonObject seed = gson.fromJson(seedText, JsonObject.class);
        guideImages = seed.getAsJsonArray("GuideImages");
        for (JsonElement e : seed.getAsJsonArray("Clinics")) {
            JsonObject o = e.getAsJsonObject();
            Clinic c = new Clinic();
            c.password = o.remove("Password").getAsString();
            for (JsonElement p : o.remove("Patients").getAsJsonArray()) c.patients.add(p.getAsInt());
            c.info = o;
            clinics.put(str(o, "Account"), c);
            nextId = Math.max(nextId, o.get("UserId").getAsInt() + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("Devices")) devices.put(str(e.getAsJsonObject(), "IMEI"), e.getAsJsonObject());
        for (String key : MEASURES.values()) {
            JsonArray list = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
            for (JsonElement e : list) { // wave points stored as plain ints
                JsonObject o = e.getAsJsonObject();
                if (!o.has("Data")) continue;
                JsonArray points = new JsonArray();
                for (JsonElement v : o.getAsJsonArray("Data")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("Value", v.getAsInt());
                    p.addProperty("Pulse", 0);
                    points.add(p);
                }
                o.add("Data", points);
            }
            measures.put(key, list);
        }
        for (File f : Objects.requireNonNull(new File("stubs/server/files").listFiles())) files.put(f.getName(), Files.readAllBytes(f.toPath()));
        JsonArray provinces = gson.fromJson(Files.readString(new File("src/main/assets/region.json").toPath()), JsonArray.class);
        addRegions(provinces);
    }

    private void addRegions(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            regions.put(str(o, "areaId"), str(o, "areaName"));
            for (String sub : new String[]{"cities", "counties"}) if (o.has(sub)) addRegions(o.getAsJsonArray(sub));
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] b = files.get(path.substring(6));
            if (b == null) { ex.sendResponseHeaders(404, -1); return; }
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
            return;
        }
        if (!path.startsWith("api/")) { ex.sendResponseHeaders(404, -1); return; }
        String api = path.substring(4);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject res = new JsonObject();
        try {
            String token = ex.getRequestHeaders().getFirst("Token");
            Session s = token == null ? null : sessions.get(token);
            if (s != null && s.until() < System.currentTimeMillis()) { sessions.remove(token); s = null; }
            Clinic me = s == null ? null : clinics.get(s.account());
            if (me == null && !OPEN.contains(api)) throw new Fail(403, EXPIRED);
            JsonObject in = new JsonObject();
            parseForm(ex.getRequestURI().getRawQuery(), in);
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/json") && !text.isBlank()) in = gson.fromJson(text, JsonObject.class);
            else if (type.startsWith("application/x-www-form-urlencoded")) parseForm(text, in);
            JsonElement data = api.equals("upload") ? upload(str(in, "type"), raw, type) : route(api, in, me);
            res.addProperty("IsError", false);
            res.addProperty("Code", 200);
            res.addProperty("Message", data instanceof JsonPrimitive ? data.getAsString() : "成功");
            if (data != null && !(data instanceof JsonPrimitive)) res.add("Data", data);
        } catch (Fail f) {
            res.addProperty("IsError", true);
            res.addProperty("Code", f.code);
            res.addProperty("Message", f.getMessage());
        }
        byte[] out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Runs one API call; returns Data, or a JsonPrimitive message for calls without Data. */
    private JsonElement route(String api, JsonObject in, Clinic me) {
        switch (api) {
            case "welcome/init": return obj("GuideImages", guideImages);
            case "login": return login(in);
            case "register": return register(in);
            case "sms/send": {
                String mobile = str(in, "mobile");
                if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                int len = in.has("length") ? Math.max(4, Math.min(8, in.get("length").getAsInt())) : 6;
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < len; i++) code.append(random.nextInt(10));
                codes.put(mobile + "#" + str(in, "type"), code.toString());
                lastCodes.put(mobile, code.toString());
                System.out.println("[SMS] to " + mobile + " (type " + str(in, "type") + "): 您的验证码是 " + code);
                return msg("验证码已发送");
            }
            case "password/change": {
                String mobile = str(in, "mobile");
                need(in, "password", "请输入新密码");
                Clinic c = clinics.values().stream().filter(x -> str(x.info, "BusinessLicenseRegNo").equals(str(in, "businessLicenseRegNo"))
                        && str(x.info, "LeaderMobile").equals(mobile)).findFirst().orElseThrow(() -> new Fail("营业执照注册号与手机号不匹配"));
                useCode(mobile, 11, str(in, "smsCode"));
                c.password = str(in, "password");
                return msg("密码修改成功");
            }
            case "sms/check": {
                if (!str(me.info, "LeaderMobile").equals(str(in, "mobile"))) throw new Fail("手机号与负责人手机号不一致");
                useCode(str(in, "mobile"), 12, str(in, "code"));
                return msg("验证成功");
            }
            case "hospital/info": return obj("User", info(me));
            case "hospital/update": {
                String[][] req = {{"HospitalName", "请填写诊所名称"}, {"BusinessLicenseRegNo", "请填写营业执照注册号"}, {"HospitalProv", "请选择所在地区"},
                        {"HospitalAddress", "请填写详细地址"}};
                for (String[] r : req) need(in, r[0], r[1]);
                for (String[] d : DOCS) need(in, d[0], d[1]);
                copy(in, me.info, "HospitalName", "BusinessLicenseRegNo", "HospitalProv", "HospitalCity", "HospitalArea", "HospitalAddress",
                        "IdCardFront", "IdCardBack", "BusinessLicense", "PracticingLicense");
                return msg("修改成功");
            }
            case "hospital/leader": {
                String[][] req = {{"LeaderName", "请填写负责人姓名"}, {"LeaderMobile", "请填写负责人手机号"}, {"LeaderIdCard", "请填写身份证号"}, {"LeaderEmail", "请填写邮箱"}};
                for (String[] r : req) need(in, r[0], r[1]);
                String mobile = str(in, "LeaderMobile");
                if (!mobile.equals(str(me.info, "LeaderMobile"))) useCode(mobile, 13, str(in, "SmsCode"));
                copy(in, me.info, "LeaderName", "LeaderMobile", "LeaderIdCard", "LeaderEmail");
                me.info.addProperty("Mobile", mobile);
                return msg("修改成功");
            }
            case "hospital/avatar":
                need(in, "avatar", "请上传头像");
                me.info.addProperty("Avatar", str(in, "avatar"));
                return msg("修改成功");
            case "customer/info": {
                JsonObject d = device(in), u = new JsonObject();
                copy(d, u, "Name", "Mobile", "IMEI");
                return obj("User", u);
            }
            case "customer/save": {
                int id = device(in).get("GuardianId").getAsInt();
                if (me.patients.contains(id)) throw new Fail("该客户已添加");
                me.patients.add(0, id);
                return msg("添加成功");
            }
            case "patients/search": {
                String kw = str(in, "keyword").trim();
                List<JsonElement> found = new ArrayList<>();
                for (int id : me.patients) {
                    JsonObject d = devices.values().stream().filter(x -> x.get("GuardianId").getAsInt() == id).findFirst().orElse(null);
                    if (d == null || !(kw.isEmpty() || str(d, "Name").contains(kw) || str(d, "Mobile").contains(kw))) continue;
                    JsonObject p = new JsonObject();
                    copy(d, p, "GuardianId", "Avatar", "Name", "Mobile");
                    found.add(p);
                }
                if (!kw.isEmpty()) {
                    me.latelys.remove(kw);
                    me.latelys.addFirst(kw);
                    while (me.latelys.size() > 10) me.latelys.removeLast();
                    hots.merge(kw, 1, Integer::sum);
                }
                return page(in, found, "Patients");
            }
            case "search/index": {
                JsonObject d = new JsonObject();
                d.add("Hots", gson.toJsonTree(hots.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                        .limit(10).map(Map.Entry::getKey).collect(Collectors.toList())));
                d.add("Latelys", gson.toJsonTree(me == null ? List.of() : me.latelys));
                return d;
            }
            case "search/history/delete":
                me.latelys.clear();
                return msg("删除成功");
            case "feedback":
                need(in, "content", "请输入反馈内容");
                in.addProperty("Account", str(me.info, "Account"));
                feedback.add(in);
                System.out.println("[feedback] " + in);
                return msg("提交成功");
            default:
                if (api.startsWith("measure/") && MEASURES.containsKey(api.substring(8))) {
                    String key = MEASURES.get(api.substring(8));
                    int id = in.has("guardianId") ? in.get("guardianId").getAsInt() : 0;
                    if (!me.patients.contains(id)) throw new Fail("该客户不是本诊所客户");
                    List<JsonElement> list = new ArrayList<>();
                    for (JsonElement e : measures.get(key)) if (e.getAsJsonObject().get("guardianId").getAsInt() == id) list.add(e);
                    list.sort((a, b) -> str(b.getAsJsonObject(), "Time").compareTo(str(a.getAsJsonObject(), "Time")));
                    return page(in, list, key);
                }
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonElement login(JsonObject in) {
        Clinic c = clinics.get(str(in, "account"));
        if (c == null || !c.password.equals(str(in, "password"))) throw new Fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(str(c.info, "Account"), System.currentTimeMillis() + TIMEOUT * 1000L));
        JsonObject i = info(c), u = new JsonObject();
        copy(i, u, "UserId", "Account", "Avatar", "Mobile");
        u.addProperty("Name", str(i, "HospitalName"));
        String[][] names = {{"Prov", "HospitalProv"}, {"City", "HospitalCity"}, {"Area", "HospitalArea"}};
        for (String[] n : names) {
            u.add(n[0], i.get(n[1]));
            u.add(n[0] + "Name", i.get(n[1] + "Name"));
        }
        u.add("Address", i.get("HospitalAddress"));
        u.addProperty("Token", token);
        u.addProperty("Timeout", TIMEOUT);
        return obj("User", u);
    }

    private JsonElement register(JsonObject in) {
        String account = str(in, "Account");
        if (account.length() < 6) throw new Fail("账号不能少于6位");
        if (clinics.containsKey(account)) throw new Fail("账号已存在");
        String[][] req = {{"Password", "请输入密码"}, {"HospitalLogo", "请上传诊所Logo"}, {"HospitalName", "请填写诊所名称"},
                {"BusinessLicenseRegNo", "请填写营业执照注册号"}, {"HospitalProv", "请选择所在地区"}, {"HospitalAddress", "请填写详细地址"},
                {"LeaderName", "请填写负责人姓名"}, {"LeaderMobile", "请填写负责人手机号"}, {"SmsCode", "请输入验证码"},
                {"LeaderIdCard", "请填写身份证号"}, {"LeaderEmail", "请填写邮箱"}};
        for (String[] r : req) need(in, r[0], r[1]);
        String mobile = str(in, "LeaderMobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (!str(in, "SmsCode").equals(codes.get(mobile + "#1"))) throw new Fail("验证码错误");
        if (Arrays.stream(DOCS).allMatch(d -> str(in, d[0]).isEmpty())) return msg("校验通过"); // step 2/3
        for (String[] d : DOCS) need(in, d[0], d[1]);
        Clinic c = new Clinic();
        c.password = str(in, "Password");
        c.info = new JsonObject();
        c.info.addProperty("UserId", nextId++);
        copy(in, c.info, "Account", "LeaderMobile", "LeaderIdCard", "LeaderEmail", "HospitalName", "BusinessLicenseRegNo", "HospitalProv",
                "HospitalCity", "HospitalArea", "HospitalAddress", "IdCardFront", "IdCardBack", "BusinessLicense", "PracticingLicense", "LeaderName");
        c.info.addProperty("Avatar", str(in, "HospitalLogo"));
        c.info.addProperty("Mobile", mobile);
        clinics.put(account, c);
        codes.remove(mobile + "#1");
        return msg("注册成功，请登录");
    }

    private JsonElement upload(String type, byte[] raw, String contentType) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"img_file\"")) continue;
            Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
            String ext = m.find() && m.group(1) != null ? m.group(1).toLowerCase() : ".jpg";
            String name = (type.isEmpty() ? "file" : type.replaceAll("\\W", "")) + "_" + files.size() + "_" + random.nextInt(100000) + ext;
            files.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return obj("FilePath", new JsonPrimitive(base + "files/" + name));
        }
        throw new Fail("请选择图片");
    }

    /** The clinic's info with its region names. */
    private JsonObject info(Clinic c) {
        JsonObject o = c.info.deepCopy();
        for (String k : new String[]{"HospitalProv", "HospitalCity", "HospitalArea"})
            o.addProperty(k + "Name", regions.getOrDefault(str(o, k), ""));
        return o;
    }

    private JsonObject device(JsonObject in) {
        JsonObject d = devices.get(str(in, "imei").trim());
        if (d == null) throw new Fail("设备不存在");
        return d;
    }

    private void useCode(String mobile, int type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile + "#" + type))) throw new Fail("验证码错误");
        codes.remove(mobile + "#" + type);
    }

    private JsonObject page(JsonObject in, List<JsonElement> all, String key) {
        int index = Math.max(1, in.has("pageindex") ? in.get("pageindex").getAsInt() : 1);
        int size = Math.max(1, in.has("pagesize") ? in.get("pagesize").getAsInt() : 10);
        int skip = (index - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = skip; i < Math.min(all.size(), skip + size); i++) items.add(all.get(i));
        JsonObject pager = new JsonObject();
        pager.addProperty("PageSize", size);
        pager.addProperty("Skip", skip);
        pager.addProperty("PageIndex", index);
        pager.addProperty("PageCount", (all.size() + size - 1) / size);
        pager.addProperty("Total", all.size());
        JsonObject d = obj(key, items);
        d.add("Pager", pager);
        return d;
    }

    private static void parseForm(String s, JsonObject into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A field as a string; "" when missing or null, numbers 0 count as missing. */
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return "";
        String s = e.getAsString();
        return e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == 0 ? "" : s;
    }

    static void need(JsonObject o, String k, String message) {
        if (str(o, k).trim().isEmpty()) throw new Fail(message);
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }

    static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    static JsonPrimitive msg(String m) { return new JsonPrimitive(m); }
}
