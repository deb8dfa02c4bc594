// Stand-in for the app's backend, which can't be had: every endpoint of both ApiInterfaces
// (com.xy.magicplanet.api and com.xy.magicplanet.net) over in-memory state seeded from
// stubs/server/seed.json, a plain home page at GET /, plus a small object store for the OSS image
// uploads (PUT/GET /<bucket>/<key>).
// SMS codes are printed on the console; WeChat prepay orders stay unpaid until markPaid is called.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PAYING = "去付款", PAID = "已付款", DONE = "已完成", CANCELLED = "已取消", FROZEN = "订单冻结",
            OPEN = "未匹配", MATCHED = "已匹配", FAILED = "匹配失败", AUTHED = "已认证";
    static final BigDecimal HUNDRED = new BigDecimal(100);
    static final String QUERIED = "查询成功";
    /** GET / : the home page that the app's 首页 tab shows. */
    static final String HOME_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>魔力星球</title></head>"
            + "<body><h1>魔力星球</h1></body></html>\n";
    /** Endpoints answered without a login; every other one needs the Token header of a logged-in user. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("login", "regist", "sendRegSmsCode", "sendUpdateSmsCode",
            "updateUserPassword", "forgetPayPassword", "bindMobile", "exchangeRate", "tradingFloorSum", "tradingFloor",
            "memberDescription", "framGrade"));

    static class Pay { String nickName, account, imageUrl; }
    static class Row {
        String changeDesc, changeCount, changeDate;
        Row() { }
        Row(String d, String c, String t) { changeDesc = d; changeCount = c; changeDate = t; }
    }
    static class Level { String code, name, extInfo2, extInfo3, extInfo4, extInfo5; }
    static class User {
        String id, loginName, mobile = "", password, payPassword, nickName, photo = "", invitationCode, inviter = "";
        String grade = "v0", tramTitle = "10", realName = "", idCard = "", authStatus = "", auditOpinion = "";
        String createDate, farmStatus = "生长中", canTake = "0";
        BigDecimal contribution = BigDecimal.ZERO, basePower = BigDecimal.ZERO, honor = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO, mbFrozenAmount = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO, withDrawAmount = BigDecimal.ZERO, frozenAmount = BigDecimal.ZERO;
        List<String> authImages = new ArrayList<>();
        Pay alipay, wechat;
        Map<String, List<Row>> ledgers = new HashMap<>();
        Map<String, Integer> farm = new HashMap<>();
    }
    static class BuyOrder {
        String id, buyer, ifPhone = "10", payType = "", status = OPEN;
        BigDecimal mbPrice, mbQuantity;
        long ago, created;
    }
    static class Trade {
        String id, orderId, buyer, seller, remarks = "", status, ifPhone = "10", complainId = "", sellerComplain = "";
        BigDecimal mbPrice, mbQuantity, serviceCharge;
        List<String> images = new ArrayList<>();
        long ago, created, payDeadline, releaseDeadline, doneAt;
    }
    static class StoreItem {
        String iid, name, type, promotionFlag = "0", priceType, periodDesc = "", funcDes = "";
        BigDecimal oriPrice, sellPrice;
        int maxNum, minutes;

        BigDecimal price() {
            return "1".equals(promotionFlag) && sellPrice != null ? sellPrice : oriPrice;
        }

        boolean timed() {
            return "8".equals(type) || "9".equals(type);
        }
    }
    static class Seed {
        JsonObject config;
        List<Level> memberLevels, farmLevels;
        List<User> users;
        List<BuyOrder> buyOrders;
        List<Trade> trades;
        List<StoreItem> storeItems;
    }
    static class Prepay { String id, product, user; int number; boolean paid; }
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private JsonObject config;
    private List<Level> memberLevels, farmLevels;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, BuyOrder> orders = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private final Map<String, StoreItem> items = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // mobile -> {code, expiry}
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Prepay> prepays = new HashMap<>();
    private final Map<String, String> faceSessions = new HashMap<>(); // bizId -> loginName
    private final Map<String, String[]> stsKeys = new HashMap<>();    // AccessKeyId -> {SecurityToken, expiry}
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private long nextId;
    private String host = "127.0.0.1";

    // ---- public API

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.load();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.executor = Executors.newCachedThreadPool();
            s.server.setExecutor(s.executor);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The billing side's payment notice: marks the prepay order paid and delivers what it bought. */
    public synchronized void markPaid(String prepayId) {
        Prepay p = prepays.get(prepayId);
        if (p == null) throw new IllegalArgumentException("unknown prepay order " + prepayId);
        if (p.paid) return;
        p.paid = true;
        User u = users.get(p.user);
        if ("1".equals(p.product)) {
            if ("未付款".equals(u.authStatus)) u.authStatus = PAID;
            ledger(u, "wallet", "实名认证费(微信支付)", "-" + cfg("authFee"));
        } else {
            StoreItem it = items.get(p.product);
            give(u, it, p.number);
            ledger(u, "wallet", "购买" + it.name + "(微信支付)", "-" + it.price().multiply(new BigDecimal(p.number)).toPlainString());
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- seed

    /** The seed file: -Dstub.seed=PATH, or stubs/server/seed.json under the project directory (Maven's working directory). */
    private void load() throws IOException {
        Seed seed;
        File file = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, Seed.class);
        }
        config = seed.config;
        memberLevels = seed.memberLevels;
        farmLevels = seed.farmLevels;
        long now = now();
        for (User u : seed.users) {
            users.put(u.loginName, u);
            nextId = Math.max(nextId, Long.parseLong(u.id));
            seedImage(u.photo);
            if (u.alipay != null) seedImage(u.alipay.imageUrl);
            if (u.wechat != null) seedImage(u.wechat.imageUrl);
        }
        for (StoreItem it : seed.storeItems) items.put(it.iid, it);
        for (BuyOrder o : seed.buyOrders) {
            o.created = now - o.ago * 60000L;
            o.payType = payType(users.get(o.buyer));
            orders.put(o.id, o);
            nextId = Math.max(nextId, Long.parseLong(o.id));
        }
        for (Trade t : seed.trades) {
            User seller = users.get(t.seller);
            t.created = now - t.ago * 60000L;
            t.doneAt = t.created;
            t.payDeadline = t.created + minutes("payMinutes");
            t.releaseDeadline = t.created + minutes("releaseMinutes");
            t.serviceCharge = t.mbQuantity.multiply(rate(seller)).setScale(2, RoundingMode.HALF_UP);
            if (open(t)) seller.mbFrozenAmount = seller.mbFrozenAmount.add(t.mbQuantity).add(t.serviceCharge);
            for (String k : t.images) seedImage(k);
            trades.put(t.id, t);
            nextId = Math.max(nextId, Long.parseLong(t.id));
        }
    }

    /** A plain solid-colour picture for each image key the seed names, so the app has something to load. */
    private void seedImage(String key) throws IOException {
        if (key == null || key.isEmpty() || objects.containsKey(key)) return;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x303030 | (key.hashCode() & 0xC0C0C0);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        objects.put(key, out.toByteArray());
        objectTypes.put(key, "image/png");
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equals(method) && path.startsWith("/mlxq/app/")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                Map<String, Object> answer;
                synchronized (this) {
                    String h = ex.getRequestHeaders().getFirst("Host");
                    host = h == null ? "127.0.0.1:" + port() : h;
                    sweep();
                    try {
                        answer = call(path.substring("/mlxq/app/".length()), form, ex.getRequestHeaders().getFirst("Token"));
                    } catch (Fail f) {
                        answer = envelope(false, f.code, f.getMessage(), null);
                    }
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && "/".equals(path)) {
                send(ex, 200, "text/html;charset=UTF-8", HOME_PAGE.getBytes(StandardCharsets.UTF_8));
            } else {
                objectStore(ex, method, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The form fields, trimmed; a missing field reads as "". */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> m = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8").trim());
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) ex.getResponseBody().write(body);
    }

    /**
     * OSS Android SDK 2.9.5 puts to an endpoint that is a host name (http://localhost:PORT) as /key (custom-domain
     * style), so the app's oss setting names the host, not an IP (the JDK server refuses the SDK's //key form for IP
     * endpoints); path style /bucket/key (the form of the URLs this server hands out) is taken as well. Uploads need
     * live STS credentials.
     */
    private void objectStore(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String bucket = cfg("bucket");
        String key = path.replaceFirst("^/+", "");
        if (key.startsWith(bucket + "/")) key = key.substring(bucket.length() + 1);
        String requestId = hex(8).toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        synchronized (this) {
            if ("PUT".equals(method) && !key.isEmpty()) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : "";
                String[] sts = stsKeys.get(keyId);
                // Only the key id, its expiry and the x-oss-security-token header are checked; the
                // signature after the colon in Authorization is never verified, whereas OSS
                // rejects a request whose signature does not match the key secret.
                if (sts == null || Long.parseLong(sts[1]) < now()
                        || !sts[0].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist or has expired.", requestId);
                    return;
                }
                objects.put(key, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(key, type == null ? "application/octet-stream" : type);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, null, null);
            } else if ("GET".equals(method) && objects.containsKey(key)) {
                send(ex, 200, objectTypes.get(key), objects.get(key));
            } else {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
            }
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String msg, String requestId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + msg
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>" + host + "</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- API

    private static Map<String, Object> envelope(boolean success, int code, String desc, Object data) {
        return map("code", code, "success", success, "desc", desc, "data", data);
    }

    private static Map<String, Object> ok(String desc, Object data) {
        return envelope(true, 0, desc, data);
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private Map<String, Object> call(String ep, Map<String, String> f, String token) {
        User me = token == null ? null : users.get(tokens.get(token));
        if (!PUBLIC.contains(ep)) need(me);
        switch (ep) {
            // ---- account
            case "login": {
                User u = byName(f.get("loginName"));
                if (u == null || !u.password.equals(f.get("password"))) throw fail("用户名或密码错误");
                String t = hex(16);
                tokens.put(t, u.loginName);
                return ok(u.mobile.isEmpty() ? "用户未绑定手机" : "登录成功", t);
            }
            case "regist": {
                String mobile = mobile(f.get("mobile"));
                if (byMobile(mobile) != null || users.containsKey(mobile)) throw fail("该手机号已注册");
                String pw = password(f.get("password"));
                String pay = payPassword(f.get("payPassword"));
                String code = f.get("invitationCode");
                User inviter = users.values().stream().filter(u -> code.equalsIgnoreCase(u.invitationCode)).findFirst().orElse(null);
                if (!code.isEmpty() && inviter == null) throw fail("邀请码不存在");
                checkCode(mobile, f.get("smsCode"));
                User u = new User();
                u.id = String.valueOf(++nextId);
                u.loginName = u.mobile = u.nickName = mobile;
                u.password = pw;
                u.payPassword = pay;
                u.inviter = inviter == null ? "" : inviter.loginName;
                u.invitationCode = newInvitationCode();
                u.createDate = time(now());
                users.put(u.loginName, u);
                return ok("注册成功", u.loginName);
            }
            case "sendRegSmsCode": {
                String mobile = mobile(f.get("mobile"));
                User owner = byMobile(mobile);
                if (owner != null && owner != me) throw fail("该手机号已注册");
                return ok("短信验证码发送成功", sendCode(mobile));
            }
            case "sendUpdateSmsCode": {
                String mobile = mobile(f.get("mobile"));
                if (byMobile(mobile) == null) throw fail("该手机号未注册");
                return ok("短信验证码发送成功", sendCode(mobile));
            }
            case "updateUserPassword": {
                String mobile = mobile(f.get("mobile"));
                User u = byMobile(mobile);
                if (u == null) throw fail("该手机号未注册");
                String pw = password(f.get("password"));
                checkCode(mobile, f.get("smsCode"));
                u.password = pw;
                return ok("密码重置成功", null);
            }
            case "updateLoginPassword": {
                if (me.mobile.isEmpty()) throw fail("用户未绑定手机");
                String pw = password(f.get("password"));
                checkCode(me.mobile, f.get("smsCode"));
                me.password = pw;
                return ok("登录密码修改成功", null);
            }
            case "updatePayPassword": {
                if (!me.payPassword.equals(f.get("oldPassword"))) throw fail("原支付密码错误");
                me.payPassword = payPassword(f.get("newPassword"));
                return ok("支付密码修改成功", null);
            }
            case "forgetPayPassword": {
                User u = me != null && f.get("loginName").isEmpty() ? me : byName(f.get("loginName"));
                if (u == null) throw fail("用户不存在");
                if (u.mobile.isEmpty()) throw fail("用户未绑定手机");
                String pay = payPassword(f.get("newPassword"));
                checkCode(u.mobile, f.get("smsCode"));
                u.payPassword = pay;
                return ok("支付密码重置成功", null);
            }
            case "bindMobile": {
                User u = byName(f.get("loginName"));
                if (u == null) throw fail("用户不存在");
                if (!u.mobile.isEmpty()) throw fail("用户已绑定手机");
                String mobile = mobile(f.get("mobile"));
                if (byMobile(mobile) != null || users.containsKey(mobile)) throw fail("该手机号已被绑定");
                checkCode(mobile, f.get("smsCode"));
                u.mobile = mobile;
                return ok("手机绑定成功", mobile);
            }
            case "basicInformation":
                return ok(QUERIED, map("mobile", me.mobile, "totalAmount", str(me.totalAmount), "withDrawAmount", str(me.withDrawAmount),
                        "frozenAmount", str(me.frozenAmount), "basePower", str(me.basePower), "amount", str(me.amount),
                        "mbFrozenAmount", str(me.mbFrozenAmount), "mbAllAmount", str(me.amount.add(me.mbFrozenAmount)),
                        "grade", me.grade, "contribution", str(me.contribution), "tramTitle", me.tramTitle,
                        "serviceCharge", str(rate(me)), "photo", url(me.photo), "nickName", me.nickName, "honor", str(me.honor)));
            case "avatarUpdate": {
                String nick = f.get("nickName"), img = f.get("imageUrl");
                if (nick.isEmpty() && img.isEmpty()) throw fail("请输入昵称或上传头像");
                if (!img.isEmpty() && !objects.containsKey(img)) throw fail("头像图片不存在");
                if (!nick.isEmpty()) me.nickName = nick;
                if (!img.isEmpty()) me.photo = img;
                return ok("修改成功", url(me.photo));
            }
            case "shareInfo":
                return ok(QUERIED, map("pageUrl", "http://" + host + "/" + cfg("sharePath"), "invitationCode", me.invitationCode,
                        "appUrl", "http://" + host + "/" + cfg("appPath"), "nickName", me.nickName));
            // ---- real-name authentication
            case "artificial":
                return ok(QUERIED, me.authStatus.isEmpty() ? new ArrayList<>() : Collections.singletonList(map("status", me.authStatus, "auditOpinion", me.auditOpinion)));
            case "nameAuthForArtificial": {
                if (!me.authStatus.isEmpty() && !"审核退回".equals(me.authStatus)) throw fail("认证信息已提交，当前状态：" + me.authStatus);
                String name = required(f, "name", "请输入真实姓名"), id = idCard(f.get("idCard"));
                me.authImages = new ArrayList<>();
                for (String k : new String[]{"frontImageUrl", "backImageUrl", "imageUrl"}) {
                    if (!objects.containsKey(f.get(k))) throw fail("请上传完整的身份证照片");
                    me.authImages.add(f.get(k));
                }
                me.realName = name;
                me.idCard = id;
                me.authStatus = "未付款";
                me.auditOpinion = "";
                return ok("提交成功，请支付实名认证费用", null);
            }
            case "realNameAuthToFace": {
                if (!PAID.equals(me.authStatus)) throw fail(AUTHED.equals(me.authStatus) ? "用户已认证" : "请先支付实名认证费用");
                String name = required(f, "name", "请输入真实姓名"), id = idCard(f.get("idCard"));
                String bizId = hex(12);
                faceSessions.put(bizId, me.loginName);
                me.realName = name;
                me.idCard = id;
                return ok("认证已发起", map("verifyToken", hex(16), "bizId", bizId));
            }
            case "realNameToPass": {
                if (!me.loginName.equals(faceSessions.remove(f.get("bizId")))) throw fail("认证记录不存在");
                me.authStatus = AUTHED;
                return ok("认证成功", AUTHED);
            }
            case "getToken": {
                String keyId = "STS." + hex(12), sts = hex(32);
                long expiry = now() + 3600000L;
                stsKeys.put(keyId, new String[]{sts, String.valueOf(expiry)});
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return ok(QUERIED, map("StatusCode", "200", "AccessKeyId", keyId, "AccessKeySecret", hex(20),
                        "SecurityToken", sts, "Expiration", iso.format(new Date(expiry))));
            }
            case "unifiedOrder": {
                String product = f.get("id");
                int number = positiveInt(f.get("number"), "购买数量不正确");
                if ("1".equals(product)) {
                    if (!"未付款".equals(me.authStatus)) throw fail("当前无需支付实名认证费用");
                } else {
                    StoreItem it = items.get(product);
                    if (it == null || !"RMB".equals(it.priceType)) throw fail("商品不存在");
                    checkLimit(me, it, number);
                }
                Prepay p = new Prepay();
                p.id = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(6);
                p.product = product;
                p.user = me.loginName;
                p.number = number;
                prepays.put(p.id, p);
                Map<String, Object> pay = map("appid", cfg("wxAppId"), "noncestr", hex(16), "package", "Sign=WXPay",
                        "partnerid", cfg("wxPartnerId"), "prepayid", p.id, "timestamp", String.valueOf(now() / 1000));
                StringBuilder sign = new StringBuilder();
                for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) sign.append(k).append('=').append(pay.get(k)).append('&');
                pay.put("sign", md5(sign.append("key=").append(cfg("wxKey")).toString().getBytes(StandardCharsets.UTF_8)));
                pay.remove("package");
                return ok("下单成功", pay);
            }
            case "wxQueryOrder": {
                Prepay p = prepays.get(f.get("id"));
                if (p == null || !p.user.equals(me.loginName)) throw fail("订单不存在");
                if (!p.paid) throw fail("订单未支付");
                return ok("支付成功", "支付成功");
            }
            // ---- pay accounts
            case "payWay":
                return ok(QUERIED, map("ali", me.alipay == null ? "未绑定" : me.alipay.account, "wx", me.wechat == null ? "未绑定" : me.wechat.account));
            case "bandAlipay":
            case "bandWechatpay": {
                Pay p = new Pay();
                p.nickName = required(f, "nickName", "请输入收款人姓名");
                p.account = required(f, "account", "请输入收款账号");
                p.imageUrl = f.get("imageUrl");
                if (!objects.containsKey(p.imageUrl)) throw fail("请上传收款二维码");
                if (ep.equals("bandAlipay")) me.alipay = p;
                else me.wechat = p;
                return ok(ep.equals("bandAlipay") ? "支付宝绑定成功" : "微信绑定成功", null);
            }
            case "tradingPasswordForConfim":
                checkPayPassword(me, f.get("payPassword"));
                return ok("验证成功", null);
            // ---- market and trades
            case "exchangeRate":
                return ok(QUERIED, map("mdToUsd", cfg("mdToUsd"), "usdToRmb", cfg("usdToRmb"), "mdPrice", cfg("mdPrice"), "mdMaxPrice", cfg("mdMaxPrice")));
            case "tradingFloorSum":
                return ok(QUERIED, floorSum());
            case "personalMBNumber":
                return ok(QUERIED, str(me.amount));
            case "tradingFloor": {
                List<BuyOrder> open = new ArrayList<>();
                for (BuyOrder o : orders.values()) if (OPEN.equals(o.status)) open.add(o);
                Collections.sort(open, (a, b) -> b.mbPrice.compareTo(a.mbPrice) != 0 ? b.mbPrice.compareTo(a.mbPrice) : Long.compare(a.created, b.created));
                List<Object> rows = new ArrayList<>();
                for (BuyOrder o : page(open, f)) {
                    User b = users.get(o.buyer);
                    rows.add(map("id", o.id, "name", b.loginName, "mbPrice", str(o.mbPrice), "mbQuantity", str(o.mbQuantity),
                            "buyNumber", str(o.mbQuantity), "mbAmountRmb", rmb(o.mbPrice, o.mbQuantity), "grade", b.grade,
                            "dv", dv(o.created), "payType", o.payType));
                }
                return ok(QUERIED, rows);
            }
            case "publishOrder": {
                String gate = marketGate(me);
                if (gate != null) return ok(gate, null);
                checkPayPassword(me, f.get("payPassword"));
                BigDecimal price = number(f.get("mbPrice"), "单价格式不正确");
                if (price.compareTo(new BigDecimal(cfg("mdPrice"))) < 0) throw fail("单价不能小于" + cfg("mdPrice"));
                if (!cfg("mdMaxPrice").isEmpty() && price.compareTo(new BigDecimal(cfg("mdMaxPrice"))) > 0) throw fail("单价不能大于" + cfg("mdMaxPrice"));
                BuyOrder o = new BuyOrder();
                o.id = String.valueOf(++nextId);
                o.buyer = me.loginName;
                o.mbPrice = price;
                o.mbQuantity = new BigDecimal(positiveInt(f.get("mbQuantity"), "交易数量必须为正整数"));
                o.ifPhone = "10".equals(f.get("ifPhone")) ? "10" : "20";
                o.payType = payType(me);
                o.created = now();
                orders.put(o.id, o);
                return ok("买单发布成功", o.id);
            }
            case "tradingForSale": {
                String gate = marketGate(me);
                if (gate != null) return ok(gate, null);
                BuyOrder o = orders.get(f.get("id"));
                if (o == null || !OPEN.equals(o.status)) throw fail("该买单已被匹配或已失效");
                if (o.buyer.equals(me.loginName)) throw fail("不能出售给自己的买单");
                String remarks = f.get("remarks");
                if (remarks.length() > 22) throw fail("备注字数过长！");
                BigDecimal charge = o.mbQuantity.multiply(rate(me)).setScale(2, RoundingMode.HALF_UP);
                BigDecimal total = o.mbQuantity.add(charge);
                if (me.amount.compareTo(total) < 0) throw fail("可用魔豆不足，需要" + str(total) + "魔豆(含手续费)");
                me.amount = me.amount.subtract(total);
                me.mbFrozenAmount = me.mbFrozenAmount.add(total);
                o.status = MATCHED;
                Trade t = new Trade();
                t.id = String.valueOf(++nextId);
                t.orderId = o.id;
                t.buyer = o.buyer;
                t.seller = me.loginName;
                t.mbPrice = o.mbPrice;
                t.mbQuantity = o.mbQuantity;
                t.serviceCharge = charge;
                t.remarks = remarks;
                t.ifPhone = o.ifPhone;
                t.status = PAYING;
                t.created = now();
                t.payDeadline = t.created + minutes("payMinutes");
                trades.put(t.id, t);
                return ok("出售成功，等待买家付款", t.id);
            }
            case "myTradingList":
                return ok(QUERIED, tradingList(me, f.get("type"), f));
            case "tradingDetailInfo": {
                String id = f.get("id");
                BuyOrder o = orders.get(id);
                if (o != null && o.buyer.equals(me.loginName)) {   // an own buy order not matched yet
                    return ok(QUERIED, map("orderType", "10", "id", o.id, "nickName", me.nickName, "name", me.realName, "mobile", me.mobile,
                            "intentOrderId", o.id, "mbPrice", str(o.mbPrice), "mbAmount", rmb(o.mbPrice, o.mbQuantity),
                            "mbQuantity", str(o.mbQuantity), "status", o.status, "dv", dv(o.created), "failureDate", "0"));
                }
                return ok(QUERIED, detail(trade(id, me), me));
            }
            case "tradingForConfirm": {
                Trade t = trade(f.get("id"), me);
                boolean buy = t.buyer.equals(me.loginName);
                if ("10".equals(f.get("orderType"))) {
                    if (!buy) throw fail("只有买家可以标记付款");
                    if (!PAYING.equals(t.status)) throw fail("订单状态已变更，当前状态：" + status(t, true));
                    t.status = PAID;
                    t.releaseDeadline = now() + minutes("releaseMinutes");
                    return ok("已标记付款，等待卖家放豆", null);
                }
                if (buy) throw fail("只有卖家可以确认收款");
                if (!PAID.equals(t.status)) throw fail("订单状态已变更，当前状态：" + status(t, false));
                complete(t);
                return ok("确认成功，魔豆已转入买家账户", null);
            }
            case "cancelOrder": {
                BuyOrder o = orders.get(f.get("id"));
                if (o != null && o.buyer.equals(me.loginName)) {
                    if (!OPEN.equals(o.status)) throw fail("订单状态已变更，当前状态：" + o.status);
                    o.status = CANCELLED;
                    return ok("订单已取消", null);
                }
                Trade t = trade(f.get("id"), me);
                if (!t.buyer.equals(me.loginName)) throw fail("只有买家可以取消订单");
                if (!PAYING.equals(t.status)) throw fail("订单状态已变更，当前状态：" + t.status);
                cancel(t);
                return ok("订单已取消", null);
            }
            case "complaintOrder": {
                Trade t = trade(f.get("id"), me);
                if (!t.seller.equals(me.loginName)) throw fail("只有卖家可以发起申诉");
                if (!PAID.equals(t.status)) throw fail("当前订单状态不能申诉");
                t.sellerComplain = required(f, "remarks", "请填写申诉原因");
                t.complainId = "SS" + t.id;
                t.status = FROZEN;
                return ok("申诉已提交，客服将介入处理", t.complainId);
            }
            case "complaintUpload": {
                Trade t = trade(f.get("id"), me);
                if (!FROZEN.equals(t.status)) throw fail("当前订单状态不能上传凭证");
                List<String> keys = Arrays.asList(f.get("imageUrl").split(";"));
                for (String k : keys) if (!objects.containsKey(k)) throw fail("请上传凭证图片");
                t.images.addAll(keys);
                return ok("凭证上传成功", null);
            }
            case "complaintOrderForCancel": {
                Trade t = trade(f.get("id"), me);
                if (!t.seller.equals(me.loginName)) throw fail("只有卖家可以取消申诉");
                if (!FROZEN.equals(t.status)) throw fail("当前订单没有进行中的申诉");
                t.status = PAID;
                t.releaseDeadline = now() + minutes("releaseMinutes");
                return ok("申诉已取消", null);
            }
            // ---- ledgers, levels, team
            case "contributionDetail":
            case "honorDetail":
            case "magicDetail":
            case "mbDeail":
            case "walletDetail": {   // ledgers "contribution", "honor", "magic", "mb", "wallet"
                List<Row> rows = me.ledgers.get(ep.replaceAll("Det?ail$", ""));
                return ok(QUERIED, page(rows == null ? new ArrayList<Row>() : rows, f));
            }
            case "memberDescription": {
                List<Object> rows = new ArrayList<>();
                for (Level l : memberLevels) rows.add(map("name", l.name, "extInfo2", l.extInfo2, "extInfo3", l.extInfo3));
                return ok(QUERIED, rows);
            }
            case "framGrade": {
                List<Object> rows = new ArrayList<>();
                for (Level l : farmLevels) rows.add(map("code", l.code, "name", l.name, "extInfo2", l.extInfo2, "extInfo4", l.extInfo4, "extInfo5", l.extInfo5));
                return ok(QUERIED, rows);
            }
            case "myTeam": {
                BigDecimal all = teamPower(me), large = BigDecimal.ZERO;
                List<User> kids = children(me);
                for (User k : kids) large = large.max(area(k));
                return ok(QUERIED, map("teamTitle", farmTitle(me), "teamUserNum", String.valueOf(teamSize(me)),
                        "invitationUserNum", String.valueOf(kids.size()), "invitationUserAuthNum", authCount(kids),
                        "teamNoSelfPower", str(all), "teamLargePower", str(large), "teamSmallPower", str(all.subtract(large))));
            }
            case "myTeamDetail":
                return ok(QUERIED, teamDetail(me, f));
            // ---- farm (net.ApiInterface)
            case "getFarmTeamList": {
                List<User> team = team(me);
                int pageNo = Math.max(1, intOr(f.get("pageNo"), 1));
                List<Object> rows = new ArrayList<>();
                for (User u : page(team, f)) {
                    rows.add(map("uid", u.id, "avatar", url(u.photo), "nickName", u.nickName, "status", u.farmStatus, "canTake", u.canTake));
                }
                // 0 once the last page is out, so the game starts over at page 1
                boolean more = (long) pageNo * Math.max(1, intOr(f.get("pageCount"), 10)) < team.size();
                return ok(QUERIED, map("nextPageNo", more ? pageNo + 1 : 0, "data", rows));
            }
            case "getFarmMallItem": {
                List<Object> rows = new ArrayList<>();
                for (StoreItem it : items.values()) {
                    rows.add(map("iid", it.iid, "name", it.name, "type", it.type, "promotionFlag", it.promotionFlag, "priceType", it.priceType,
                            "periodDesc", it.periodDesc, "funcDes", it.funcDes, "oriPrice", it.oriPrice, "sellPrice", it.sellPrice,
                            "ownNum", own(me, it), "maxNum", it.maxNum));
                }
                return ok(QUERIED, rows);
            }
            case "buyFarmMallSkuMB": {
                StoreItem it = items.get(f.get("skuId"));
                if (it == null) throw fail("商品不存在");
                if ("RMB".equals(it.priceType)) throw fail("该商品需使用微信支付");
                checkPayPassword(me, f.get("payPassword"));
                checkLimit(me, it, 1);
                BigDecimal price = it.price();
                if (me.amount.compareTo(price) < 0) throw fail("可用魔豆不足");
                me.amount = me.amount.subtract(price);
                ledger(me, "mb", "购买" + it.name, "-" + str(price));
                give(me, it, 1);
                return ok("购买成功", null);
            }
            default:
                throw new Fail(404, "接口不存在：" + ep);
        }
    }

    // ---- helpers: accounts

    private static void need(User me) {
        if (me == null) throw new Fail(401, "请先登录");
    }

    private User byName(String name) {
        User u = users.get(name);
        return u != null ? u : byMobile(name);
    }

    private User byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private static String password(String p) {
        if (p.length() < 6) throw fail("密码长度不能少于6位");
        return p;
    }

    private static String payPassword(String p) {
        if (!p.matches("\\d{6}")) throw fail("支付密码必须为6位数字");
        return p;
    }

    private static String idCard(String id) {
        String v = id.toUpperCase();
        if (!v.matches("\\d{17}[\\dX]")) throw fail("请输入正确的身份证号");
        return v;
    }

    private static void checkPayPassword(User me, String p) {
        if (!me.payPassword.equals(p)) throw fail("支付密码错误");
    }

    private String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(now() + minutes("smsMinutes"))});
        lastSms.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return "";
    }

    private void checkCode(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < now()) throw fail("验证码错误或已过期");
        smsCodes.remove(mobile);
    }

    private String newInvitationCode() {
        while (true) {
            String code = hex(3).toUpperCase();
            if (users.values().stream().noneMatch(u -> code.equals(u.invitationCode))) return code;
        }
    }

    /** Null when the user may trade; otherwise the message the market screens branch on. */
    private static String marketGate(User me) {
        if (!AUTHED.equals(me.authStatus)) return "用户未认证";
        if (me.alipay == null && me.wechat == null) return "用户未绑定支付方式";
        return null;
    }

    private static String payType(User u) {
        String t = (u.alipay != null ? "10," : "") + (u.wechat != null ? "20," : "");
        return t.isEmpty() ? "" : t.substring(0, t.length() - 1);
    }

    private BigDecimal rate(User u) {
        for (Level l : memberLevels) if (l.code.equalsIgnoreCase(u.grade)) return new BigDecimal(l.extInfo2);
        return BigDecimal.ZERO;
    }

    private String farmTitle(User u) {
        for (Level l : farmLevels) if (l.code.equals(u.tramTitle)) return l.name;
        return "";
    }

    // ---- helpers: trades

    private void sweep() {
        long now = now();
        for (BuyOrder o : orders.values()) if (OPEN.equals(o.status) && now > o.created + minutes("orderMinutes")) o.status = FAILED;
        for (Trade t : trades.values()) {
            if (PAYING.equals(t.status) && now > t.payDeadline) cancel(t);
            else if (PAID.equals(t.status) && now > t.releaseDeadline) complete(t);
        }
    }

    private void cancel(Trade t) {
        User seller = users.get(t.seller);
        BigDecimal total = t.mbQuantity.add(t.serviceCharge);
        seller.mbFrozenAmount = seller.mbFrozenAmount.subtract(total);
        seller.amount = seller.amount.add(total);
        t.status = CANCELLED;
    }

    private void complete(Trade t) {
        User seller = users.get(t.seller), buyer = users.get(t.buyer);
        seller.mbFrozenAmount = seller.mbFrozenAmount.subtract(t.mbQuantity.add(t.serviceCharge));
        buyer.amount = buyer.amount.add(t.mbQuantity);
        ledger(seller, "mb", "出售魔豆(订单" + t.id + ")", "-" + str(t.mbQuantity));
        ledger(seller, "mb", "交易手续费(订单" + t.id + ")", "-" + str(t.serviceCharge));
        ledger(buyer, "mb", "购买魔豆(订单" + t.id + ")", "+" + str(t.mbQuantity));
        t.status = DONE;
        t.doneAt = now();
    }

    private Trade trade(String id, User me) {
        Trade t = trades.get(id);
        if (t == null || !(t.buyer.equals(me.loginName) || t.seller.equals(me.loginName))) throw fail("订单不存在");
        return t;
    }

    /** In progress: the seller's beans are frozen. */
    private static boolean open(Trade t) {
        return PAYING.equals(t.status) || PAID.equals(t.status) || FROZEN.equals(t.status);
    }

    /** Settled with the beans moved: confirmed, or a complaint decided either way. */
    private static boolean done(Trade t) {
        return DONE.equals(t.status) || "申诉成功".equals(t.status) || "订单关闭".equals(t.status);
    }

    private static String status(Trade t, boolean buy) {
        return PAYING.equals(t.status) && !buy ? "待付款" : t.status;
    }

    private List<Object> tradingList(User me, String type, Map<String, String> f) {
        final List<Object[]> rows = new ArrayList<>();   // {created, row}
        if ("10".equals(type)) {
            for (BuyOrder o : orders.values()) {
                if (!o.buyer.equals(me.loginName) || MATCHED.equals(o.status)) continue;
                rows.add(row(o.id, me.nickName, o.status, o.created, o.mbPrice, o.mbQuantity, true));
            }
        }
        for (Trade t : trades.values()) {
            boolean buy = t.buyer.equals(me.loginName);
            if (!buy && !t.seller.equals(me.loginName)) continue;
            if (!("20".equals(type) && open(t) || "10".equals(type) && buy || "30".equals(type) && !buy || "40".equals(type) && done(t))) continue;
            rows.add(row(t.id, users.get(buy ? t.seller : t.buyer).nickName, status(t, buy), t.created, t.mbPrice, t.mbQuantity, buy));
        }
        Collections.sort(rows, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(rows, f)) out.add(r[1]);
        return out;
    }

    private Object[] row(String id, String name, String status, long created, BigDecimal price, BigDecimal qty, boolean buy) {
        return new Object[]{created, map("id", id, "name", name, "status", status, "issueDate", time(created), "mbPrice", str(price),
                "mbQuantity", str(qty), "mbAmount", rmb(price, qty), "orderType", buy ? "10" : "20")};
    }

    private Map<String, Object> detail(Trade t, User me) {
        boolean buy = t.buyer.equals(me.loginName);
        User other = users.get(buy ? t.seller : t.buyer), seller = users.get(t.seller);
        long now = now();
        long left = PAYING.equals(t.status) ? t.payDeadline - now : PAID.equals(t.status) ? t.releaseDeadline - now : 0;
        StringBuilder imgs = new StringBuilder();
        for (String k : t.images) imgs.append(imgs.length() > 0 ? ";" : "").append(url(k));
        return map("orderType", buy ? "10" : "20", "id", t.id, "name", other.realName, "nickName", other.nickName,
                "mobile", buy || "10".equals(t.ifPhone) ? other.mobile : "", "intentOrderId", t.orderId,
                "mbPrice", str(t.mbPrice), "mbAmount", rmb(t.mbPrice, t.mbQuantity), "mbQuantity", str(t.mbQuantity),
                "status", status(t, buy), "dv", dv(t.created), "remarks", t.remarks,
                "aliPayImageUrl", buy && seller.alipay != null ? url(seller.alipay.imageUrl) : "",
                "webchatImageUrl", buy && seller.wechat != null ? url(seller.wechat.imageUrl) : "",
                "imageUrl", imgs.toString(), "sellerComplain", t.sellerComplain, "complainId", t.complainId,
                "serviceCharge", str(t.serviceCharge), "serviceChargePercent", str(rate(seller).multiply(HUNDRED)) + "%",
                "sellerGrade", seller.grade.toUpperCase(), "failureDate", String.valueOf(Math.max(0, left / 1000)));
    }

    private Map<String, Object> floorSum() {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        long now = now();
        String[] avg = new String[2], max = new String[2], vol = new String[2];
        String last = null;
        long lastAt = 0;
        for (int d = 0; d < 2; d++) {
            String date = day.format(new Date(now - d * 86400000L));
            BigDecimal q = BigDecimal.ZERO, v = BigDecimal.ZERO, mx = null;
            for (Trade t : trades.values()) {
                if (!done(t) || !date.equals(day.format(new Date(t.doneAt)))) continue;
                q = q.add(t.mbQuantity);
                v = v.add(t.mbQuantity.multiply(t.mbPrice));
                mx = mx == null ? t.mbPrice : mx.max(t.mbPrice);
                if (d == 0 && t.doneAt >= lastAt) {
                    last = str(t.mbPrice);
                    lastAt = t.doneAt;
                }
            }
            avg[d] = q.signum() == 0 ? "-" : str(v.divide(q, 4, RoundingMode.HALF_UP));
            max[d] = mx == null ? "-" : str(mx);
            vol[d] = str(q);
        }
        BigDecimal open = BigDecimal.ZERO;
        for (BuyOrder o : orders.values()) if (OPEN.equals(o.status)) open = open.add(o.mbQuantity);
        String zd = "0.00%";
        if (!"-".equals(avg[0]) && !"-".equals(avg[1])) {
            BigDecimal l = new BigDecimal(avg[1]);
            zd = new BigDecimal(avg[0]).subtract(l).multiply(HUNDRED).divide(l, 2, RoundingMode.HALF_UP).toPlainString() + "%";
        }
        return map("avergePriceLeft", avg[1], "avergePriceRight", avg[0], "maxPriceLeft", max[1], "maxPriceRight", max[0],
                "nowPriceRight", last, "dealPriceLeft", vol[1], "dealPriceRight", vol[0], "buyNumber", str(open), "zdPercent", zd);
    }

    // ---- helpers: ledgers, team, farm

    private void ledger(User u, String kind, String desc, String count) {
        if (!u.ledgers.containsKey(kind)) u.ledgers.put(kind, new ArrayList<Row>());
        u.ledgers.get(kind).add(0, new Row(desc, count, time(now())));
    }

    private List<User> children(User u) {
        List<User> out = new ArrayList<>();
        for (User c : users.values()) if (u.loginName.equals(c.inviter)) out.add(c);
        return out;
    }

    /** Everyone invited by u, directly or further down. */
    private List<User> team(User u) {
        List<User> out = children(u);
        for (User k : children(u)) out.addAll(team(k));
        return out;
    }

    private int teamSize(User u) {
        return team(u).size();
    }

    private BigDecimal teamPower(User u) {
        BigDecimal p = BigDecimal.ZERO;
        for (User x : team(u)) p = p.add(x.basePower);
        return p;
    }

    /** The power of the area under a direct invitee: their own plus their team's. */
    private BigDecimal area(User k) {
        return k.basePower.add(teamPower(k));
    }

    private static String authCount(List<User> list) {
        int n = 0;
        for (User x : list) if (AUTHED.equals(x.authStatus)) n++;
        return String.valueOf(n);
    }

    private List<Object> teamDetail(User me, Map<String, String> f) {
        String orderBy = f.get("orderBy");
        if (orderBy.isEmpty()) orderBy = "teamNoSelfPower desc";
        final boolean desc = orderBy.endsWith(" desc");
        final String field = desc ? orderBy.substring(0, orderBy.length() - 5).trim() : orderBy;
        if (!field.matches("teamNoSelfPower|teamUserNum|teamTitle|b\\.create_date")) throw fail("排序参数不正确");
        List<User> kids = children(me);
        User large = null;
        for (User k : kids) if (large == null || area(k).compareTo(area(large)) > 0) large = k;
        final User big = large;   // the large area comes first as sortNum 1, the small areas follow as 2
        Collections.sort(kids, (a, b) -> {
            if ((a == big) != (b == big)) return a == big ? -1 : 1;
            int c = field.equals("teamNoSelfPower") ? teamPower(a).compareTo(teamPower(b))
                    : field.equals("teamUserNum") ? Integer.compare(teamSize(a), teamSize(b))
                    : field.equals("teamTitle") ? a.tramTitle.compareTo(b.tramTitle) : a.createDate.compareTo(b.createDate);
            return desc ? -c : c;
        });
        List<Object> rows = new ArrayList<>();
        for (User k : page(kids, f)) {
            List<User> kk = children(k);
            rows.add(map("loginName", k.loginName, "nickName", k.nickName, "teamUserNum", String.valueOf(teamSize(k)),
                    "teamNoSelfPower", str(teamPower(k)), "invitationUserNum", String.valueOf(kk.size()),
                    "invitationUserAuthNum", authCount(kk), "createDate", k.createDate, "teamTitle", farmTitle(k),
                    "name", AUTHED.equals(k.authStatus) ? k.realName : "", "photo", url(k.photo), "sortNum", k == big ? "1" : "2"));
        }
        return rows;
    }

    private static int own(User u, StoreItem it) {
        Integer n = u.farm.get(it.iid);
        return n == null ? 0 : n;
    }

    /** Items of type 8 and 9 count minutes of effect; the others count pieces up to maxNum. */
    private static void checkLimit(User u, StoreItem it, int number) {
        if (!it.timed() && it.maxNum > 0 && own(u, it) + number > it.maxNum) throw fail("已达到购买上限");
    }

    private static void give(User u, StoreItem it, int number) {
        u.farm.put(it.iid, own(u, it) + number * (it.timed() ? it.minutes : 1));
    }

    // ---- helpers: values

    private String cfg(String key) {
        return config.has(key) ? config.get(key).getAsString() : "";
    }

    private long minutes(String key) {
        return Long.parseLong(cfg(key)) * 60000L;
    }

    private String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return "http://" + host + "/" + cfg("bucket") + "/" + key;
    }

    private String rmb(BigDecimal price, BigDecimal qty) {
        return price.multiply(qty).multiply(new BigDecimal(cfg("usdToRmb"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String required(Map<String, String> f, String key, String msg) {
        String v = f.get(key);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    private static BigDecimal number(String v, String msg) {
        if (!v.matches("\\d{1,9}(\\.\\d+)?") || new BigDecimal(v).signum() <= 0) throw fail(msg);
        return new BigDecimal(v);
    }

    private static int positiveInt(String v, String msg) {
        if (!v.matches("\\d{1,9}")) throw fail(msg);
        return number(v, msg).intValue();
    }

    private static int intOr(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 1-based pageNo, pageCount rows per page. */
    private static <T> List<T> page(List<T> list, Map<String, String> f) {
        int no = Math.max(1, intOr(f.get("pageNo"), 1)), count = Math.max(1, intOr(f.get("pageCount"), 10));
        long from = (long) (no - 1) * count;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + count)));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static String dv(long t) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
