// Plain stand-in for the SDK's own server (accounts, SMS codes, config, pay page, orders, roles,
// online time, certification, feedback and tracking receiver), on this machine for the tests and
// the example. Requests come as the form field rBody, the project's Des3 of a JSON object; replies
// are Des3 of {code, msg, data}, as the SDK's parsers expect. It keeps real books in memory: an
// SMS code is issued and remembered (a test reads it as a phone would), passwords are checked as
// the SDK sends them, and an order is paid only by a test's own call.
package com.calvira.stub.server;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.util.common.IDCardValidate;
import com.calvira.sdk.util.security.Des3;
import com.calvira.sdk.util.security.MD5;
import com.carrier.onepass.OnePass;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {

    /** One account of the server's books. */
    public static class Account {
        public String userNo;
        public String loginName;
        String pwdMd5;
        String onePassMd5;
        public String bindMobileNo;
        public String areaCode;
        public boolean visitor;
        public String token;
        public String realName;
        public String idCode;
        public boolean adult = true;
        public int onlineMinutes;
        public int heartbeats;
    }

    /** An order posted to the pay page. */
    public static class Order {
        public String orderNo;
        public JsonObject request;
        public volatile boolean paid;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger counter = new AtomicInteger(1000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> validatedPhones = ConcurrentHashMap.newKeySet();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The config serviceSwitch sends; a test may change it. */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    public final List<JsonObject> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<String> adRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> activations = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> trackingEvents = Collections.synchronizedList(new ArrayList<>());
    /** Each feedback upload: its rBody fields and, under "file", the log file's text. */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    /** Minutes a minor may play a day before onlineTimeRequest answers "102". */
    public volatile int minorMinutesPerDay = 90;
    private HttpServer server;
    private final String base;

    public SdkServer() {
        base = XJContants.RELEASE_URL;
        config.put("visitorLoginStatus", "100");
        config.put("sdkVersionUserLoginStatus", "101");
        config.put("sdkVersionUserRegisterStatus", "101");
        config.put("sdkVersionStatus", "101");
        config.put("sdkVersionUrl", "");
        config.put("agreementStatus", "100");
        config.put("agreementStatusUrl", base + "/page/agreement.html");
        config.put("agreementStatusPrivacyPolicyUrl", base + "/page/privacy.html");
        config.put("agreementStatusGuardianshipUrl", base + "/page/guardianship.html");
        config.put("customServiceStatus", "100");
        config.put("customServiceStatusQQUrl", base + "/page/service.html");
        config.put("userCertificationStatus", "100");
        config.put("userCertificationStatusUrl", base + "/page/certification.html");
        config.put("loginCertificationStatus", "101");
        config.put("visitorCertificationStatus", "101");
        config.put("onlinetimeLimitStatus", "100");
        config.put("onlinetimeLimitStatusStep", "1");
        config.put("loginHeartStatus", "100");
        config.put("loginHeartStatusStep", "1");
        config.put("smsCodeStatus", "100");
        config.put("trackingcloudStatus", "101");
        config.put("trackingcloudStatusAppId", "demo-app");
        config.put("trackingcloudStatusChannelId", "demo");
        config.put("trackingcloudStatusAppSecret", "demo-secret");
        config.put("trackingcloudStatusUrl", base);
        config.put("yiDunPhoneLoginStatus", "101");
        config.put("overseaIpStatus", "101");
    }

    public SdkServer start() throws IOException {
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** An account as the server already has it, for a test to start from. */
    public synchronized Account addAccount(String loginName, String phone, String password) {
        Account a = open(loginName, phone, "86");
        a.pwdMd5 = MD5.getMD5Str(password);
        return a;
    }

    /** A new account in the books, with its number and a first token. */
    private Account open(String loginName, String phone, String areaCode) {
        Account a = new Account();
        a.userNo = "U" + counter.incrementAndGet();
        a.loginName = loginName;
        a.bindMobileNo = phone;
        a.areaCode = areaCode;
        a.token = UUID.randomUUID().toString();
        accounts.put(a.userNo, a);
        return a;
    }

    /** The SMS code last sent to a phone, as the phone would show it. */
    public String issuedCode(String phone) {
        return codes.get(phone);
    }

    public Account account(String loginNameOrPhone) {
        return find(loginNameOrPhone);
    }

    public Account accountByUserNo(String userNo) {
        return byUserNo(userNo);
    }

    public List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Marks an order paid, as the payment provider would; only a test calls this. */
    public void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/app/")) {
                tracking(exchange, path, body);
            } else if (path.startsWith("/pay/")) {
                payPage(exchange, path, body);
            } else if (path.startsWith("/page/")) {
                reply(exchange, 200, "text/html", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ad/")) {
                reply(exchange, 200, "image/png", adImage());
            } else if (path.equals("/public/userFeedBackLog.jhtml")) {
                feedback(exchange, body);
            } else {
                JsonObject request = JsonParser.parseString(Des3.decode(form(body).get("rBody"))).getAsJsonObject();
                JsonObject answer = api(path, request);
                reply(exchange, 200, "text/plain", Des3.encode(gson.toJson(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject api(String path, JsonObject r) {
        switch (path) {
            case "/public/serviceSwitch.jhtml":
                return ok(gson.toJsonTree(config));
            case "/web/webGameConfig.jhtml":
                return ok(gson.toJsonTree(base + "/pay/page.jhtml"));
            case "/web/actNum.jhtml":
                activations.add(r);
                return ok(null);
            case "/public/getAreaCode.jhtml":
                JsonArray areas = new JsonArray();
                areas.add(area("86", "中国"));
                areas.add(area("852", "中国香港"));
                areas.add(area("886", "中国台湾"));
                return ok(areas);
            case "/web/isUser.jhtml":
                return find(str(r, "loginId")) != null ? ok(null) : fail("101", "该手机号未注册");
            case "/web/getVerifyCode.jhtml":
                return verifyCode(r);
            case "/web/validVerCode.jhtml": {
                String phone = str(r, "phone");
                String code = codes.get(phone);
                if (code == null || !code.equals(str(r, "code"))) return fail("101", "验证码错误");
                codes.remove(phone);
                validatedPhones.add(phone);
                return ok(null);
            }
            case "/web/reg.jhtml":
                return register(r);
            case "/web/login.jhtml":
                return login(r);
            case "/web/yiDunLogin.jhtml":
                return onePassLogin(r);
            case "/web/updatePwdByName.jhtml":
                return updatePassword(r);
            case "/web/updateVisitor.jhtml": {
                Account a = byUserNo(str(r, "userNo"));
                return a != null && a.visitor ? ok(null) : fail("101", "不是游客账号");
            }
            case "/web/bindingPhone.jhtml":
                return bindPhone(r);
            case "/web/desIdCardUpdate.jhtml":
                return certify(r);
            case "/web/getAdvByPCode.jhtml": {
                adRequests.add(str(r, "pcode"));
                JsonObject ad = new JsonObject();
                ad.addProperty("url", base + "/ad/" + str(r, "pcode") + ".png");
                return ok(ad);
            }
            case "/web/submitUserGameRole.jhtml":
                if (byUserNo(str(r, "userNo")) == null) return fail("101", "用户不存在");
                roles.add(r);
                return ok(null);
            case "/gateway/getOrderWeixinStatus.jhtml": {
                Order order = orders.get(str(r, "orderNo"));
                return order != null && order.paid ? ok(null) : fail("101", "订单未支付");
            }
            case "/public/onlineTimeRequest.jhtml": {
                Account a = byUserNo(str(r, "userNo"));
                if (a == null || !a.token.equals(str(r, "token"))) return fail("2000", "登录已失效");
                a.onlineMinutes += Integer.parseInt(config.getOrDefault("onlinetimeLimitStatusStep", "1"));
                if (!a.adult && a.onlineMinutes >= minorMinutesPerDay) return fail("102", "您今日的游戏时间已用完，请明天再来");
                return ok(null);
            }
            case "/public/onlineTimeHeartRequest.jhtml": {
                Account a = byUserNo(str(r, "userNo"));
                if (a == null) return fail("101", "用户不存在");
                a.heartbeats++;
                return ok(null);
            }
            default:
                return fail("404", "没有这个接口: " + path);
        }
    }

    private JsonObject verifyCode(JsonObject r) {
        String phone = str(r, "phone");
        if (phone == null || !phone.matches("\\d{5,15}")) return fail("101", "手机号不正确");
        // typeId 2 asks for a code to register the number
        if ("2".equals(str(r, "typeId")) && find(phone) != null) return fail("10014", "该手机号已注册");
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private JsonObject register(JsonObject r) {
        String loginName = str(r, "loginName");
        String phone = str(r, "bindMobileNo");
        if (loginName == null || find(loginName) != null) return fail("101", "账号已存在");
        if (phone != null) {
            if (find(phone) != null) return fail("10014", "该手机号已注册");
            if (!validatedPhones.remove(phone)) return fail("101", "请先验证手机号");
        }
        Account a = open(loginName, phone, str(r, "areaCode"));
        a.pwdMd5 = Des3.decode(str(r, "loginPwd"));
        a.visitor = "100".equals(str(r, "visitor"));
        return ok(user(a, a.visitor ? "2" : phone != null ? "1" : "7"));
    }

    private JsonObject login(JsonObject r) {
        Account a = find(str(r, "loginId"));
        if (a == null) return fail("101", "账号不存在");
        String md5 = Des3.decode(str(r, "loginPwd"));
        if (!md5.equals(a.pwdMd5) && !md5.equals(a.onePassMd5)) return fail("101", "密码错误");
        a.token = UUID.randomUUID().toString();
        String typeId = a.visitor ? "2" : "5".equals(str(r, "typeId")) ? "5" : "2".equals(str(r, "typeId")) ? "7" : "1";
        return ok(user(a, typeId));
    }

    /** The carrier's token names the phone; its account is made on first use. */
    private JsonObject onePassLogin(JsonObject r) {
        String phone = OnePass.verify(str(r, "ydToken"));
        if (phone == null) return fail("101", "一键登录失败");
        Account a = find(phone);
        if (a == null) {
            a = open(phone, phone, "86");
        }
        // The SDK keeps the password field it sent as this login's credential for its next auto-login.
        a.onePassMd5 = MD5.getMD5Str(str(r, "loginPwd"));
        a.token = UUID.randomUUID().toString();
        return ok(user(a, "5"));
    }

    /** A new password for a phone that has just passed its SMS code, or for an account that gives its old one. */
    private JsonObject updatePassword(JsonObject r) {
        String phone = str(r, "phone");
        Account a = byUserNo(str(r, "userNo"));
        if (a == null && phone != null) a = find(phone);
        if (a == null) return fail("101", "用户不存在");
        boolean allowed = phone != null && phone.equals(a.bindMobileNo) && validatedPhones.remove(phone)
                || a.pwdMd5 != null && a.pwdMd5.equals(str(r, "loginPwd"));
        if (!allowed) return fail("101", "密码修改失败");
        a.pwdMd5 = str(r, "newLoginPwd");
        return ok(null);
    }

    private JsonObject bindPhone(JsonObject r) {
        Account a = byUserNo(str(r, "userNo"));
        String phone = str(r, "phone");
        if (a == null) return fail("101", "用户不存在");
        Account owner = find(phone);
        if (owner != null && owner != a) return fail("10014", "该手机号已绑定其他账号");
        if (!validatedPhones.contains(phone)) return fail("101", "请先验证手机号");
        a.bindMobileNo = phone;
        a.areaCode = str(r, "areaCode");
        a.visitor = false;
        return ok(null);
    }

    private JsonObject certify(JsonObject r) {
        String idCode = str(r, "idCode");
        String name = str(r, "realName");
        Account a = byUserNo(str(r, "userNo"));
        if (a == null) a = find(str(r, "loginNames"));
        if (a == null) return fail("101", "用户不存在");
        if (name == null || idCode == null || !idCode.equals(IDCardValidate.validateEffective(idCode))) {
            return fail("101", "身份信息不正确");
        }
        a.realName = name;
        a.idCode = idCode;
        LocalDate birth = LocalDate.parse(idCode.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        a.adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
        return a.adult ? ok(null) : fail("105", "认证成功，您是未成年用户");
    }

    private void payPage(HttpExchange exchange, String path, byte[] body) throws IOException {
        String html;
        if (path.equals("/pay/page.jhtml")) {
            Order order = new Order();
            order.orderNo = "P" + counter.incrementAndGet();
            order.request = JsonParser.parseString(Des3.decode(form(body).get("rBody"))).getAsJsonObject();
            orders.put(order.orderNo, order);
            html = "<html><body><p>订单 " + order.orderNo + "：" + str(order.request, "productName") + " ￥" + str(order.request, "amount") + "</p>"
                    + "<a href=\"weixin://wap/pay?orderNo=" + order.orderNo + "\">微信支付</a>"
                    + "<a href=\"" + base + "/pay/rePayStatus.jhtml?orderNo=" + order.orderNo + ":weixin\">已完成支付</a></body></html>";
        } else {
            html = "<html><body><p>" + path + "</p></body></html>";
        }
        reply(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void tracking(HttpExchange exchange, String path, byte[] body) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 100);
        if (path.equals("/app/appGetSystemTime.jhtml")) {
            answer.addProperty("time", String.valueOf(System.currentTimeMillis()));
        } else {
            JsonObject event = JsonParser.parseString(Des3.decode(form(body).get("rBody"))).getAsJsonObject();
            if (event.has("data")) {
                for (JsonElement e : event.getAsJsonArray("data")) trackingEvents.add(e.getAsJsonObject());
            } else {
                trackingEvents.add(event);
            }
        }
        reply(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** A multipart upload: the text part rBody and the log file. */
    private void feedback(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> upload = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = new String(part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (headers.contains("name=\"rBody\"")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Des3.decode(content)).getAsJsonObject().entrySet()) {
                    upload.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            } else if (headers.contains("name=\"file\"")) {
                upload.put("file", content);
            }
        }
        JsonObject answer = new JsonObject();
        boolean complete = upload.containsKey("file") && upload.get("feedbackQuestion") != null;
        if (complete) feedbacks.add(upload);
        answer.addProperty("code", complete ? 100 : 101);
        answer.addProperty("msg", complete ? "反馈已收到，感谢您的反馈" : "反馈内容不完整");
        reply(exchange, 200, "text/plain", Des3.encode(gson.toJson(answer)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject user(Account a, String typeId) {
        JsonObject u = new JsonObject();
        u.addProperty("userNo", a.userNo);
        u.addProperty("loginName", a.loginName);
        u.addProperty("token", a.token);
        u.addProperty("bindMobileNo", a.bindMobileNo);
        u.addProperty("areaCode", a.areaCode);
        u.addProperty("visitor", a.visitor ? "100" : "101");
        u.addProperty("typeId", typeId);
        u.addProperty("isCertification", a.idCode != null ? "1" : "0");
        u.addProperty("whetherAdult", a.adult ? "100" : "101");
        return u;
    }

    private Account find(String loginNameOrPhone) {
        if (loginNameOrPhone == null) return null;
        for (Account a : accounts.values()) {
            if (loginNameOrPhone.equals(a.loginName) || loginNameOrPhone.equals(a.bindMobileNo)) return a;
        }
        return null;
    }

    private Account byUserNo(String userNo) {
        return userNo == null ? null : accounts.get(userNo);
    }

    private static JsonObject area(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("areaCode", code);
        o.addProperty("areaCname", name);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail("100", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The exit ad: a small solid orange PNG. */
    private static byte[] adImage() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mP43cPwHx9mGBkKAFvloYEXCdGzAAAAAElFTkSuQmCC");
    }
}
