// Stands in for the shop's server: the app's .../v2/api/ backend, its picture host, its APK download and the Qiniu upload host, on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The replacement server. {@link #start(int)} binds 127.0.0.1 with a fresh state seeded from seed.json;
 * the public methods below the HTTP part are the back office and gateways that tests act through.
 */
public class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private Store store;
    private final String base;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ShopServer(HttpServer http) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = new Store(base);
        this.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange x) throws IOException {
                try {
                    route(x);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(x, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    x.close();
                }
            }
        });
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with a fresh state. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server: " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL: every Retrofit path is relative to it. */
    public String baseUrl() {
        return base + "v2/api/";
    }

    /** Back to the seeded state (tests start each case from it). */
    public synchronized void reset() {
        store = new Store(base);
        files.clear();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- HTTP ----
    private void route(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        boolean get = "GET".equals(x.getRequestMethod()) || "HEAD".equals(x.getRequestMethod());
        if (path.startsWith("/v2/api/")) {
            api(x, path.substring("/v2/api/".length()));
        } else if (get && path.startsWith("/img/")) {
            send(x, 200, "image/png", png(path.substring("/img/".length())));
        } else if (get && path.equals("/download/nearshop.apk")) {
            byte[] apk = new byte[4096];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31);
            }
            send(x, 200, "application/vnd.android.package-archive", apk);
        } else if (get && path.startsWith("/files/") && files.containsKey(fileKey(path))) {
            send(x, 200, "image/png", files.get(fileKey(path)));
        } else if ("POST".equals(x.getRequestMethod()) && header(x, "Content-Type").toLowerCase().startsWith("multipart/form-data")) {
            upload(x);
        } else {
            send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        if (!path.startsWith("/v2/api/")) {
            System.out.println("[server] " + x.getRequestMethod() + " " + path + " -> " + x.getResponseCode());
        }
    }

    private void api(HttpExchange x, String name) throws IOException {
        Map<String, String> q = params(x.getRequestURI().getRawQuery());
        String text = new String(read(x.getRequestBody()), StandardCharsets.UTF_8).trim();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            JsonObject body = new JsonObject();
            if (header(x, "Content-Type").toLowerCase().contains("x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : params(text).entrySet()) {
                    if (!q.containsKey(e.getKey())) {
                        q.put(e.getKey(), e.getValue());
                    }
                }
            } else if (!text.isEmpty()) {
                JsonElement e = new JsonParser().parse(text);
                body = e.isJsonObject() ? e.getAsJsonObject() : body;
            }
            Store.Req r = new Store.Req(q, body);
            Object content;
            synchronized (store) {
                if (!Store.PUBLIC.contains(name)) {
                    r.user = store.user(x.getRequestHeaders().getFirst("Authorization"));
                    if (r.user == null) {
                        throw new Store.Fail(10, "登录已过期，请重新登录");
                    }
                    if (!r.s("appUserCode").isEmpty() && !r.s("appUserCode").equals(r.user.code)) {
                        throw Store.fail("用户信息不匹配");
                    }
                }
                content = store.call(name, r);
            }
            answer.put("returnCode", 0);
            answer.put("message", "成功");
            answer.put("returnContent", content);
        } catch (Store.Fail f) {
            answer.put("returnCode", f.code);
            answer.put("message", f.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            answer.put("returnCode", -1);
            answer.put("message", "请求格式错误");
        }
        System.out.println("[server] " + x.getRequestMethod() + " " + name + " -> " + answer.get("returnCode"));
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The Qiniu SDK's form upload: multipart fields token, key, crc32 and file. */
    private void upload(HttpExchange x) throws IOException {
        String type = header(x, "Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "");
        Map<String, byte[]> parts = multipart(read(x.getRequestBody()), boundary);
        byte[] file = parts.get("file");
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        CRC32 crc = new CRC32();
        crc.update(file == null ? new byte[0] : file);
        if (file == null) {
            status = 400;
            answer.put("error", "file is required");
        } else if (!store.uploadTokenOk(token)) {
            status = 401;
            answer.put("error", "invalid upload token");
        } else if (parts.containsKey("crc32") && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
            status = 406;
            answer.put("error", "crc32 not match");
        } else {
            String hash = sha1(file);
            key = key.isEmpty() ? hash : key;
            files.put(key, file);
            answer.put("key", key);
            answer.put("hash", hash);
        }
        x.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(x, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String fileKey(String path) {
        String key = path.substring("/files/".length());
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }

    private static String header(HttpExchange x, String name) {
        String v = x.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = x.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int head = indexOf(body, blank, pos + delim.length);
            int next = head < 0 ? -1 : indexOf(body, delim, head + blank.length);
            if (next < 0) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, pos, head - pos, StandardCharsets.UTF_8));
            if (m.find()) {
                out.put(m.group(1), Arrays.copyOfRange(body, head + blank.length, next - 2));
            }
            pos = next;
        }
        return out;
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

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 placeholder in one solid colour, chosen from the picture's name. */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode();
        int w = 48;
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) {
            row[1 + i * 3] = (byte) (64 + (c & 0x7f));
            row[2 + i * 3] = (byte) (64 + ((c >> 8) & 0x7f));
            row[3 + i * 3] = (byte) (64 + ((c >> 16) & 0x7f));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < w; y++) {
            z.write(row);
        }
        z.close();
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(w);
        d.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- the back office, the SMS log, the session store and the payment gateway, for tests ----

    /** The last SMS code the gateway "sent" to this phone (any type). */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    /** Creates a user as registration does (null passwords = not set); returns its appUserCode. */
    public String createUser(String phone, String loginPwd, String payPwd) {
        synchronized (store) {
            return store.createUser(phone, loginPwd, payPwd);
        }
    }

    /** A clerk enrols the user (by phone) as a member of the store, as following it does; returns the memberCode. */
    public String addMember(String phone, String storeCode) {
        synchronized (store) {
            return store.addMember(phone, storeCode);
        }
    }

    /** A clerk tops up the member card at the counter: the balance grows and an in-record "0301" is written. */
    public void topUp(String phone, String storeCode, int amount) {
        synchronized (store) {
            Store.Member m = store.member(store.byPhone(phone).code, storeCode);
            m.balance = m.balance.add(BigDecimal.valueOf(amount));
            store.record(m, 1, BigDecimal.valueOf(amount), "0301");
        }
    }

    /** How many of the user's (by phone) messages are unread, as getUnreadUserMessageCount answers. */
    public int unreadMessages(String phone) {
        synchronized (store) {
            Store.Req r = new Store.Req(new HashMap<String, String>(), new JsonObject());
            r.user = store.byPhone(phone);
            return (Integer) store.call("getUnreadUserMessageCount", r);
        }
    }

    /** Sets the balance and score of the member card that the user (by phone) holds at the store. */
    public void setMemberFunds(String phone, String storeCode, double balance, int score) {
        synchronized (store) {
            store.setMemberFunds(phone, storeCode, balance, score);
        }
    }

    /** The member card's balance ("0.00" form), or null when the user holds no card at the store. */
    public String memberBalance(String phone, String storeCode) {
        synchronized (store) {
            return store.memberBalance(phone, storeCode);
        }
    }

    /** A store clerk lists a new product of one SKU (colour 默认, size 均码). */
    public void addProduct(String storeCode, String typeCode, String name, String price, int stock) {
        synchronized (store) {
            Store.Product p = new Store.Product();
            p.productCode = store.next("P");
            p.storeCode = store.shop(storeCode).storeCode;
            p.typeCode = typeCode;
            p.productName = name;
            p.price = price;
            p.pics = Arrays.asList(p.productCode.toLowerCase());
            Store.Sku k = new Store.Sku();
            k.skuCode = p.productCode + "-01";
            k.color = "默认";
            k.size = "均码";
            k.price = price;
            k.storeSum = stock;
            k.pic = p.pics.get(0);
            k.product = p;
            p.skus = Arrays.asList(k);
            store.seed.goods.add(p);
            store.products.put(p.productCode, p);
            store.skus.put(k.skuCode, k);
        }
    }

    /** How often the product's detail was viewed (browseProduct). */
    public int productViews(String productCode) {
        synchronized (store) {
            return store.products.get(productCode).views;
        }
    }

    /** The user's (by phone) cart as the server keeps it: skuCode -> productSum, in the cart's order. */
    public Map<String, Integer> cartOf(String phone) {
        synchronized (store) {
            Map<String, Integer> out = new LinkedHashMap<>();
            for (String[] c : store.byPhone(phone).cart) {
                out.put(c[1], Integer.parseInt(c[2]));
            }
            return out;
        }
    }

    /** Puts a SKU of a store's goods in the user's (by phone) cart, as saving the cart from another phone does. */
    public void addToCart(String phone, String skuCode, int productSum) {
        synchronized (store) {
            store.byPhone(phone).cart.add(new String[]{store.skus.get(skuCode).product.storeCode, skuCode, String.valueOf(productSum)});
        }
    }

    /** The member card's score, or -1 when the user holds no card at the store. */
    public int memberScore(String phone, String storeCode) {
        synchronized (store) {
            return store.memberScore(phone, storeCode);
        }
    }

    /** The profile as getAppUserInfo gives it, or null. */
    public Map<String, Object> userInfo(String phone) {
        synchronized (store) {
            return store.userInfo(phone);
        }
    }

    /** The user's addresses as "receipter connectTel zone detailAddress", the default one marked " 默认". */
    public List<String> addressesOf(String phone) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Address a : store.byPhone(phone).addresses) {
                out.add(a.receipter + " " + a.connectTel + " " + a.zone + " " + a.detailAddress + (a.isDefault ? " 默认" : ""));
            }
            return out;
        }
    }

    public List<String> feedbackOf(String phone) {
        synchronized (store) {
            return store.feedbackOf(phone);
        }
    }

    public int skuStock(String skuCode) {
        synchronized (store) {
            return store.skuStock(skuCode);
        }
    }

    public void expireToken(String token) {
        synchronized (store) {
            store.expireToken(token);
        }
    }

    /** No version published: the version request succeeds with no content. */
    public void withdrawVersion() {
        synchronized (store) {
            store.seed.version = null;
        }
    }

    public void expireAll() {
        synchronized (store) {
            store.expireAll();
        }
    }

    public int orderStatus(String orderNum) {
        synchronized (store) {
            Orders.Order o = store.orders.orders.get(orderNum);
            return o == null ? 0 : o.status;
        }
    }

    /** The newest order of the user (by phone), or null. */
    public String lastOrderNum(String phone) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            String last = null;
            for (Orders.Order o : store.orders.orders.values()) {
                last = u != null && o.userCode.equals(u.code) ? o.orderNum : last;
            }
            return last;
        }
    }

    /** The newest after-sale service of the user (by phone), or null. */
    public String lastServiceOrderNum(String phone) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            String last = null;
            for (Orders.Service s : store.orders.services.values()) {
                last = u != null && s.userCode.equals(u.code) ? s.serviceOrderNum : last;
            }
            return last;
        }
    }

    /**
     * The user (by phone) orders one SKU as the checkout's commitOrder does: priced, its stock reserved, unpaid. A shop's
     * SKU makes a shop order, a points-mall SKU a points order (storeCode is then the pick-up store, or null). Express
     * (distributeMode 2) goes to the user's default address; a user without one gets one at the store, in her name.
     * Returns the orderNum.
     */
    public String placeOrder(String phone, String storeCode, String skuCode, int quantity, int distributeMode) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            Map<String, String> q = new HashMap<>();
            q.put("orderBelongMall", store.skus.get(skuCode).product.storeCode == null ? "2" : "1");
            q.put("storeCode", storeCode == null ? "" : storeCode);
            q.put("distributeMode", String.valueOf(distributeMode));
            if (distributeMode == 2) {
                Store.Shop s = storeCode == null ? store.seed.stores.get(0) : store.shop(storeCode);
                Map<String, String> a = new HashMap<>();
                a.put("receipter", u.nickName);
                a.put("connectTel", u.phone);
                a.put("zone", s.zone);
                a.put("detailAddress", s.connectAddress);
                String code = u.addresses.isEmpty() ? (String) store.saveAddress(u, new Store.Req(a, new JsonObject()), null) : null;
                for (Store.Address x : u.addresses) {
                    code = x.isDefault ? x.receiptInfoCode : code;
                }
                q.put("receiptInfoCode", code);
            }
            JsonObject line = new JsonObject();
            line.addProperty("skuCode", skuCode);
            line.addProperty("productSum", quantity);
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject body = new JsonObject();
            body.add("productList", lines);
            return (String) ((Map<?, ?>) store.orders.commit(u, new Store.Req(q, body))).get("orderNum");
        }
    }

    /** The payment gateway's notice (WeChat Pay / Alipay call back): the order becomes paid only if the gateway reports it so. */
    public boolean paymentNotify(String orderNum, int payMode) {
        synchronized (store) {
            Orders.Order o = store.orders.orders.get(orderNum);
            if (o == null || o.status != 1 || !store.gateway.isPaid(orderNum, payMode)) {
                return false;
            }
            store.orders.paid(o, payMode);
            return true;
        }
    }

    /** The user asks to return the order's first line, as commitOrderAfterSaleApply does; returns the serviceOrderNum. */
    public String requestReturn(String orderNum, String reason) {
        synchronized (store) {
            Orders.Order o = store.orders.orders.get(orderNum);
            Map<String, String> q = new HashMap<>();
            q.put("orderNum", orderNum);
            q.put("orderDetailCode", o.lines.get(0).orderDetailCode);
            q.put("serviceReason", reason);
            return (String) store.orders.apply(store.users.get(o.userCode), new Store.Req(q, new JsonObject()));
        }
    }

    /** The after-sale service's status (1 applied, 2 agreed, 3 sent back, 4 done, 5 refused), or 0. */
    public int serviceStatus(String serviceOrderNum) {
        synchronized (store) {
            Orders.Service s = store.orders.services.get(serviceOrderNum);
            return s == null ? 0 : s.status;
        }
    }

    /** The store ships a paid express order (2 -> 3) and a delivery message goes to the user. */
    public boolean shipOrder(String orderNum, String expressCorpName) {
        synchronized (store) {
            return store.orders.ship(orderNum, expressCorpName);
        }
    }

    /** The store agrees to a return (serviceStatus 1 -> 2). */
    public boolean agreeAfterSale(String serviceOrderNum) {
        synchronized (store) {
            return store.orders.storeDecides(serviceOrderNum, 2, "商家同意退货，请寄回商品");
        }
    }

    /** The store refuses a return (serviceStatus 1 -> 5). */
    public boolean refuseAfterSale(String serviceOrderNum, String reason) {
        synchronized (store) {
            return store.orders.storeDecides(serviceOrderNum, 5, reason);
        }
    }

    /** The store has the goods back (serviceStatus 2 or 3 -> 4): stock back, balance or points refunded. */
    public boolean finishAfterSale(String serviceOrderNum) {
        synchronized (store) {
            return store.orders.storeDecides(serviceOrderNum, 4, "商家已收到退货，退款已完成");
        }
    }

    /**
     * The WeChat Pay / Alipay gateway that confirmOrderPaid and confirmMemRechargeOrderPaid ask. Payment is billing: the
     * gateway here never reports a payment; only a test may install one that does.
     */
    public interface PaymentGateway {
        boolean isPaid(String orderOrRechargeNum, int payMode);
    }

    public void setPaymentGateway(PaymentGateway gateway) {
        synchronized (store) {
            store.gateway = gateway;
        }
    }

    /** The bytes uploaded under this key, or null. */
    public byte[] uploadedFile(String key) {
        return files.get(key);
    }
}
