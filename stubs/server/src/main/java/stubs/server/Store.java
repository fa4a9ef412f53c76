// Stands in for the shop server's data and rules (users, sign-in, catalogue, members, messages), kept in memory and seeded from seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's state and rules. Every entry point is synchronized on this object: the HTTP threads
 * and the tests' helper calls see one consistent state.
 */
public class Store {

    /** Calls that need no signed-in user. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "loginAppUser", "sendVerificationCode", "getCurrentVersion", "getAppAdByAdCode", "getZoneList",
            "existsAppUser", "registerOrPerfectPwd", "existsPwd", "browseProduct", "getStoreProductInfo",
            "getScoreProductInfoDetail", "getStoreProductInfoDetail", "getScoreProductInfo",
            "chooseColorClassification", "chooseScoreProductColorClassification", "getHomeProductList",
            "getProductType", "getStoreProductListByTypeCode", "listProductByTypeCode", "getExpressCompanyList",
            "getShopGuideListByStaffCode", "getStoreProductListBySearchCond", "getStoreProductTypeList",
            "getFirstReleaseProductList", "getStoreTopProductList", "getStoreInfoByStoreCode",
            "getStoreSellNewProductList", "getStoreDiscountProductList", "getRechargeDenominList"));

    static final long SESSION_MS = 30L * 24 * 3600 * 1000;
    static final long SMS_MS = 10L * 60 * 1000;
    static final String PHONE = "1\\d{10}";
    static final String LOGIN_PWD = "[a-zA-Z0-9]{6,16}";

    /** A rule failure (-1) or an expired session (10), answered with its message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(-1, message);
    }

    /** One API call: its query parameters and JSON body, and the signed-in user (null on public calls). */
    static final class Req {
        final Map<String, String> q;
        final JsonObject body;
        User user;

        Req(Map<String, String> q, JsonObject body) {
            this.q = q;
            this.body = body;
        }

        String s(String k) {
            String v = q.get(k);
            if (v == null && body.has(k) && body.get(k).isJsonPrimitive()) {
                v = body.get(k).getAsString();
            }
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail("参数错误：" + k);
            }
        }

        JsonArray arr(String k) {
            JsonElement e = body.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    // ---- seed data (field names as in seed.json) ----
    static class Seed {
        Version version;
        List<Shop> stores;
        List<Product> goods, scoreGoods;
        List<Type> scoreTypes;
        List<Ad> ads;
        List<CouponType> coupons;
        List<Express> express;
        JsonArray zones;
    }

    static class Version {
        String appVersion, versionDesc;
        boolean force;
    }

    static class Shop {
        String storeCode, storeName, merchantName, pic, zone, connectAddress, manager, longitude, latitude, mobileNum;
        List<Integer> denominations;
        List<Type> types;
        List<Staff> staff;
    }

    static class Type {
        String typeCode, typeName, pic;
    }

    static class Staff {
        int id, staffType;
        String staffCode, staffName, staffNickName, mobileNum, pic, storeCode;
    }

    static class Product {
        String productCode, storeCode, typeCode, productName, price, marketPrice, discountLimit, transScore;
        boolean isNew, freeShip;
        int sales, views, distributeMode = 2;
        List<String> pics;
        List<Sku> skus;
    }

    static class Sku {
        String skuCode, color, size, price, marketPrice, pic;
        int storeSum;
        transient Product product;
    }

    static class Ad {
        String adCode, pic, productCode;
        int jumpType;
    }

    static class CouponType {
        int typeCode, days;
        String typeName, storeCode, discountQuota, deductQuota, moneyQuota;
    }

    static class Express {
        int id;
        String expressCorpCode, indexInitial, expressCorpName, expressHotline;
    }

    // ---- runtime state ----
    static class User {
        String code, phone, loginPwd, payPwd, nickName, sex = "", headPicUrl, imToken;
        final List<Address> addresses = new ArrayList<>();
        final List<String[]> cart = new ArrayList<>(); // {storeCode, skuCode, productSum}
        final List<Msg> msgs = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final Map<String, String> guides = new HashMap<>(); // storeCode -> staffCode
    }

    static class Address {
        String receiptInfoCode, receipter, connectTel, zone, detailAddress;
        boolean isDefault;
    }

    static class Msg {
        String appMsgCode, title, content, link, orderNum;
        int type;
        long time;
        boolean read;
    }

    static class Member {
        String memberCode, userCode, storeCode, realName;
        int levelCode = 1, score;
        BigDecimal balance = BigDecimal.ZERO;
        final List<Object[]> records = new ArrayList<>(); // {time, symbol, money, typeCode}
    }

    final Gson gson = new Gson();
    final SecureRandom rnd = new SecureRandom();
    final String base;
    final Seed seed;
    final Map<String, Shop> shops = new LinkedHashMap<>();
    final Map<String, Staff> staff = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Sku> skus = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Object[]> sessions = new HashMap<>(); // token -> {userCode, until}
    final Map<String, Object[]> sms = new HashMap<>(); // phone#type -> {code, until}
    final Map<String, String> lastSms = new HashMap<>();
    final List<Member> members = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>(); // {userCode, mobileNum, content}
    final Orders orders;
    /** WeChat Pay / Alipay: never reports a payment here (billing); a test may install another. */
    ShopServer.PaymentGateway gateway = new ShopServer.PaymentGateway() {
        @Override
        public boolean isPaid(String orderOrRechargeNum, int payMode) {
            return false;
        }
    };
    final byte[] uploadKey;
    private int seq = 100000;

    Store(String base) {
        this.base = base;
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
        seed = gson.fromJson(in, Seed.class);
        for (Shop s : seed.stores) {
            shops.put(s.storeCode, s);
            for (Staff st : s.staff) {
                st.storeCode = s.storeCode;
                staff.put(st.staffCode, st);
            }
        }
        List<Product> all = new ArrayList<>(seed.goods);
        all.addAll(seed.scoreGoods);
        for (Product p : all) {
            products.put(p.productCode, p);
            for (Sku k : p.skus) {
                k.product = p;
                k.price = k.price == null ? p.price : k.price;
                k.marketPrice = k.marketPrice == null ? p.marketPrice : k.marketPrice;
                skus.put(k.skuCode, k);
            }
        }
        orders = new Orders(this);
        uploadKey = hex(16).getBytes(StandardCharsets.UTF_8);
    }

    // ---- helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String v) {
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(rnd.nextInt(10));
        }
        return sb.toString();
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String alg, byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key, alg));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Qiniu-style upload token: access key, signature and the url-safe Base64 put policy (scope, deadline). */
    String uploadToken() {
        String policy = Base64.getUrlEncoder().encodeToString(gson.toJson(m("scope", "nearshop",
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        return "nearshop:" + Base64.getUrlEncoder().encodeToString(hmac("HmacSHA1", uploadKey, policy)) + ":" + policy;
    }

    boolean uploadTokenOk(String token) {
        String[] p = token.split(":");
        // Only the HMAC-SHA1 signature and the policy's deadline are checked here; the access key
        // before the first colon and the policy's scope are never read. Qiniu, by contrast, finds
        // the secret key through the access key and stores the upload in the bucket that the scope
        // names.
        if (p.length != 3 || !p[1].equals(Base64.getUrlEncoder().encodeToString(hmac("HmacSHA1", uploadKey, p[2])))) {
            return false;
        }
        JsonObject policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8), JsonObject.class);
        return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    static boolean pwdIs(User u, String stored, String pwd) {
        return stored != null && stored.equals(hash(u.code, pwd));
    }

    static Map<String, Object> page(List<?> all, Req r) {
        int page = Math.max(1, r.i("page", 1));
        int rows = r.i("rows", 16) > 0 ? r.i("rows", 16) : 16;
        int total = all.size();
        int pages = (total + rows - 1) / rows;
        int from = Math.min(total, (page - 1) * rows);
        return m("list", new ArrayList<>(all.subList(from, Math.min(total, from + rows))), "hasNextPage", page < pages,
                "pageNum", page, "pageSize", rows, "total", total, "pages", pages);
    }

    Shop shop(String code) {
        Shop s = shops.get(code);
        if (s == null) {
            throw fail("店铺不存在");
        }
        return s;
    }

    /** A store product (storeCode != null) or a point product (storeCode == null). */
    Product product(String code, boolean store) {
        Product p = products.get(code);
        if (p == null || (p.storeCode != null) != store) {
            throw fail("商品不存在");
        }
        return p;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    Member member(String userCode, String storeCode) {
        for (Member m : members) {
            if (m.userCode.equals(userCode) && m.storeCode.equals(storeCode)) {
                return m;
            }
        }
        return null;
    }

    Member memberByCode(User u, String memberCode) {
        for (Member m : members) {
            if (m.memberCode.equals(memberCode) && m.userCode.equals(u.code)) {
                return m;
            }
        }
        throw fail("会员卡不存在");
    }

    static int stock(Product p) {
        int n = 0;
        for (Sku k : p.skus) {
            n += k.storeSum;
        }
        return n;
    }

    void record(Member m, int symbol, BigDecimal money, String typeCode) {
        m.records.add(new Object[]{System.currentTimeMillis(), symbol, money, typeCode});
    }

    Msg message(User u, int type, String title, String content) {
        Msg g = new Msg();
        g.appMsgCode = next("MSG");
        g.type = type;
        g.title = title;
        g.content = content;
        g.time = System.currentTimeMillis();
        u.msgs.add(0, g);
        return g;
    }

    User user(String token) {
        Object[] s = token == null ? null : sessions.get(token);
        if (s == null || (Long) s[1] < System.currentTimeMillis()) {
            return null;
        }
        return users.get((String) s[0]);
    }

    // ---- SMS gateway: its log is stdout ----
    void sendSms(String phone, String type) {
        String code = digits(6);
        sms.put(phone + "#" + type, new Object[]{code, System.currentTimeMillis() + SMS_MS});
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " type=" + type + " code=" + code);
    }

    void checkSms(String phone, String type, String code) {
        Object[] s = sms.get(phone + "#" + type);
        if (code.isEmpty() || s == null || !s[0].equals(code) || (Long) s[1] < System.currentTimeMillis()) {
            throw fail("验证码错误或已过期");
        }
        sms.remove(phone + "#" + type);
    }

    Map<String, Object> session(User u) {
        String token = "t" + hex(24);
        sessions.put(token, new Object[]{u.code, System.currentTimeMillis() + SESSION_MS});
        return m("token", token, "imInfo", m("accid", u.code, "token", u.imToken));
    }

    // ---- helpers for tests (the store's back office, the SMS log, the session store) ----
    String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    String createUser(String phone, String loginPwd, String payPwd) {
        if (byPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        User u = new User();
        u.code = next("u");
        u.phone = phone;
        u.loginPwd = loginPwd == null ? null : hash(u.code, loginPwd);
        u.payPwd = payPwd == null ? null : hash(u.code, payPwd);
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.headPicUrl = img("avatar");
        u.imToken = hex(16);
        users.put(u.code, u);
        message(u, 200, "欢迎加入和美百货", "注册成功，关注门店即可享受会员服务");
        Msg a = message(u, 221, "新人专享好礼", "关注任意门店即送积分好礼，快去看看吧");
        a.link = base + "activity/1";
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        long now = System.currentTimeMillis();
        for (CouponType t : seed.coupons) {
            u.coupons.add(m("typeCode", t.typeCode, "typeName", t.typeName, "storeName", shops.get(t.storeCode).storeName,
                    "discountQuota", t.discountQuota, "deductQuota", t.deductQuota, "moneyQuota", t.moneyQuota,
                    "startTime", day.format(new Date(now)), "endTime", day.format(new Date(now + t.days * 86400000L)),
                    "end", now + t.days * 86400000L));
        }
        return u.code;
    }

    String addMember(String phone, String storeCode) {
        User u = byPhone(phone);
        Shop s = shop(storeCode);
        if (u == null || member(u.code, s.storeCode) != null) {
            throw new IllegalStateException("no user " + phone + ", or already a member of " + storeCode);
        }
        Member m = new Member();
        m.memberCode = next("M");
        m.userCode = u.code;
        m.storeCode = s.storeCode;
        m.realName = u.nickName;
        members.add(m);
        return m.memberCode;
    }

    void setMemberFunds(String phone, String storeCode, double balance, int score) {
        User u = byPhone(phone);
        Member m = u == null ? null : member(u.code, storeCode);
        if (m == null) {
            throw new IllegalStateException("no member card of " + phone + " at " + storeCode);
        }
        m.balance = BigDecimal.valueOf(balance).setScale(2, RoundingMode.HALF_UP);
        m.score = score;
    }

    String memberBalance(String phone, String storeCode) {
        User u = byPhone(phone);
        Member m = u == null ? null : member(u.code, storeCode);
        return m == null ? null : money(m.balance);
    }

    int memberScore(String phone, String storeCode) {
        User u = byPhone(phone);
        Member m = u == null ? null : member(u.code, storeCode);
        return m == null ? -1 : m.score;
    }

    Map<String, Object> userInfo(String phone) {
        User u = byPhone(phone);
        return u == null ? null : info(u);
    }

    List<String> feedbackOf(String phone) {
        List<String> out = new ArrayList<>();
        User u = byPhone(phone);
        for (String[] f : feedback) {
            if (u != null && f[0].equals(u.code)) {
                out.add(f[2]);
            }
        }
        return out;
    }

    int skuStock(String skuCode) {
        return skus.get(skuCode).storeSum;
    }

    void expireToken(String token) {
        sessions.remove(token);
    }

    void expireAll() {
        sessions.clear();
    }

    // ---- the API ----
    synchronized Object call(String name, Req r) {
        User u = r.user;
        switch (name) {
            case "sendVerificationCode": return sendCode(r);
            case "loginAppUser": return login(r);
            case "registerOrPerfectPwd": return register(r);
            case "existsAppUser": return byPhone(r.s("mobileNum")) != null;
            case "existsPwd": return existsPwd(r);
            case "sendPwdVerificationCode":
                sendSms(u.phone, "2".equals(r.s("pwdType")) ? "6" : "5");
                return null;
            case "setPwd": return setPwd(u, r);
            case "modifyPwd": return modifyPwd(u, r);
            case "modifyAppUserMobileNum": return changePhone(u, r);
            case "refreshYxTokenByAppUser":
                u.imToken = hex(16);
                return u.imToken;
            case "getAppUserInfo": return info(u);
            case "editAppUserInfo": return editInfo(u, r);
            case "common/getUploadToken": return m("uploadToken", uploadToken(), "pathUrl", base + "files");
            case "getCurrentVersion": return version(r);
            case "getZoneList": return seed.zones;
            case "getAppAdByAdCode": return ads(r.s("adCode"));
            case "getExpressCompanyList": return express();
            case "saveFeedback": return saveFeedback(u, r);
            case "getMemberCouponListByUser": return coupons(u);
            // store catalogue
            case "getStoreInfoByStoreCode": {
                Shop s = shop(r.s("storeCode"));
                return m("storeCode", s.storeCode, "storeName", s.storeName, "storeLogoUrl", img(s.pic), "connectAddress", s.connectAddress);
            }
            case "getStoreProductTypeList": {
                List<Object> out = new ArrayList<>();
                Shop s = shop(r.s("storeCode"));
                for (Type t : s.types) {
                    out.add(m("typeCode", t.typeCode, "typeName", t.typeName, "storeCode", s.storeCode));
                }
                return out;
            }
            case "getStoreProductListByTypeCode": return page(grid(r.s("storeCode"), r.s("typeCode"), 0), r);
            case "getStoreSellNewProductList": return page(grid(r.s("storeCode"), "", 1), r);
            case "getStoreDiscountProductList": return page(grid(r.s("storeCode"), "", 2), r);
            case "getFirstReleaseProductList": return grid(r.s("storeCode"), "", 1);
            case "getStoreTopProductList": return top(r.s("storeCode"));
            case "getStoreProductListBySearchCond": return search(r);
            case "getStoreProductInfo": return storeProduct(r);
            case "getStoreProductInfoDetail": return html(product(r.s("productCode"), true));
            case "chooseColorClassification": return skuList(product(r.s("productCode"), true));
            case "browseProduct": {
                Product p = products.get(r.s("productCode"));
                if (p == null) {
                    throw fail("商品不存在");
                }
                p.views++;
                return null;
            }
            // points mall
            case "getHomeProductList": return pointHome();
            case "getProductType": {
                List<Object> out = new ArrayList<>();
                for (Type t : seed.scoreTypes) {
                    out.add(m("typeCode", t.typeCode, "typeName", t.typeName, "typeLogoUrl", img(t.pic)));
                }
                return out;
            }
            case "listProductByTypeCode": {
                List<Object> out = new ArrayList<>();
                for (Product p : seed.scoreGoods) {
                    if (r.s("typeCode").isEmpty() || p.typeCode.equals(r.s("typeCode"))) {
                        out.add(pointGoods(p));
                    }
                }
                return m("productList", page(out, r));
            }
            case "getScoreProductInfo": return pointProduct(product(r.s("productCode"), false));
            case "getScoreProductInfoDetail": return html(product(r.s("productCode"), false));
            case "chooseScoreProductColorClassification": return skuList(product(r.s("productCode"), false));
            // members, guides
            case "followStoreStaff": return follow(u, r);
            case "deleteMemberStore": {
                Member m = memberByCode(u, r.s("memberCode"));
                members.remove(m);
                u.guides.remove(m.storeCode);
                return null;
            }
            case "getMemberStoreInfoList": return memberCards(u);
            case "getMemberAccountBalance": return money(memberByCode(u, r.s("memberCode")).balance);
            case "getMemberInoutAccountDetailList": return records(memberByCode(u, r.s("memberCode")));
            case "getRechargeDenominList": {
                Shop s = shop(r.s("storeCode"));
                List<Object> list = new ArrayList<>();
                for (int d : s.denominations) {
                    list.add(m("rechargeDenomin", d));
                }
                return m("merchantName", s.merchantName, "storeName", s.storeName, "storeLogoUrl", img(s.pic), "rechargeDenominList", list);
            }
            case "getUserStaffBinding": return binding(u, r);
            case "bindingUserStaff": {
                Staff st = staff.get(r.s("staffCode"));
                if (st == null) {
                    throw fail("导购不存在");
                }
                u.guides.put(st.storeCode, st.staffCode);
                return null;
            }
            case "getShopGuideListByStaffCode": {
                Staff st = staff.get(r.s("staffCode"));
                if (st == null) {
                    throw fail("导购不存在");
                }
                Shop s = shops.get(st.storeCode);
                return m("storeName", s.storeName, "storeLogoUrl", img(s.pic), "shopGuideList", guides(s));
            }
            // addresses
            case "getShippingAddressList": {
                List<Object> out = new ArrayList<>();
                for (Address a : u.addresses) {
                    out.add(m("receiptInfoCode", a.receiptInfoCode, "receipter", a.receipter, "connectTel", a.connectTel,
                            "zone", a.zone, "detailAddress", a.detailAddress, "isDefault", a.isDefault));
                }
                return out;
            }
            case "addShippingAddress": return saveAddress(u, r, null);
            case "editShippingAddress": return saveAddress(u, r, address(u, r.s("receiptInfoCode")));
            case "setDefaultShippingAddress": {
                Address a = address(u, r.s("receiptInfoCode"));
                for (Address o : u.addresses) {
                    o.isDefault = o == a;
                }
                return null;
            }
            case "deleteShippingAddress": {
                Address a = address(u, r.s("receiptInfoCode"));
                u.addresses.remove(a);
                if (a.isDefault && !u.addresses.isEmpty()) {
                    u.addresses.get(0).isDefault = true;
                }
                return null;
            }
            // messages
            case "getUnreadUserMessageCount": {
                int n = 0;
                for (Msg g : u.msgs) {
                    n += g.read ? 0 : 1;
                }
                return n;
            }
            case "getMessageCenterMsgList": return messageCentre(u);
            case "getMsgListByMsgItemTypeCode": return messages(u, r.i("msgItemTypeCode", 0));
            case "readUserMessage": {
                for (Msg g : u.msgs) {
                    if (g.appMsgCode.equals(r.s("appMsgCode"))) {
                        g.read = true;
                        return null;
                    }
                }
                throw fail("消息不存在");
            }
            default:
                return orders.call(name, r);
        }
    }

    Object sendCode(Req r) {
        String phone = r.s("mobileNum");
        String type = r.s("verificationType");
        if (!phone.matches(PHONE)) {
            throw fail("请输入正确的手机号码");
        }
        User u = byPhone(phone);
        if ("2".equals(type) || "4".equals(type)) {
            if (u != null) {
                throw fail("2".equals(type) ? "该手机号已注册" : "该手机号已被使用");
            }
        } else if ("1".equals(type) || "3".equals(type)) {
            if (u == null) {
                throw fail("该手机号未注册");
            }
        } else {
            throw fail("验证码类型错误");
        }
        sendSms(phone, type);
        return null;
    }

    Object login(Req r) {
        User u = byPhone(r.s("mobileNum"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!r.s("verificationCode").isEmpty()) {
            checkSms(u.phone, "1", r.s("verificationCode"));
        } else if (!r.s("pwd").isEmpty()) {
            if (u.loginPwd == null) {
                throw fail("尚未设置登录密码");
            }
            if (!pwdIs(u, u.loginPwd, r.s("pwd"))) {
                throw fail("密码错误");
            }
        } else {
            throw fail("请输入密码或验证码");
        }
        return session(u);
    }

    Object register(Req r) {
        String phone = r.s("mobileNum");
        String pwd = r.s("pwd");
        if (!pwd.equals(r.s("repeatPwd"))) {
            throw fail("两次输入的密码不一致");
        }
        if (!pwd.matches(LOGIN_PWD)) {
            throw fail("密码为6-16位数字或字母");
        }
        User u = byPhone(phone);
        if ("2".equals(r.s("verificationType"))) {
            if (u != null) {
                throw fail("该手机号已注册");
            }
            if (!phone.matches(PHONE)) {
                throw fail("请输入正确的手机号码");
            }
            checkSms(phone, "2", r.s("verificationCode"));
            return session(users.get(createUser(phone, pwd, null)));
        } else if ("3".equals(r.s("verificationType"))) {
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (u.loginPwd != null) {
                throw fail("已设置登录密码，请直接登录");
            }
            checkSms(phone, "3", r.s("verificationCode"));
            u.loginPwd = hash(u.code, pwd);
            return session(u);
        }
        throw fail("验证码类型错误");
    }

    Object existsPwd(Req r) {
        User u = r.s("appUserCode").isEmpty() ? byPhone(r.s("mobileNum")) : users.get(r.s("appUserCode"));
        return u != null && ("2".equals(r.s("pwdType")) ? u.payPwd : u.loginPwd) != null;
    }

    void checkPwdRule(String type, String pwd) {
        if ("2".equals(type) ? !pwd.matches("\\d{6}") : !pwd.matches(LOGIN_PWD)) {
            throw fail("2".equals(type) ? "支付密码必须是6位数字" : "密码为6-16位数字或字母");
        }
    }

    Object setPwd(User u, Req r) {
        String type = r.s("pwdType");
        String pwd = r.s("pwd");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw fail("密码类型错误");
        }
        if (!pwd.equals(r.s("repeatPwd"))) {
            throw fail("两次输入的密码不一致");
        }
        checkPwdRule(type, pwd);
        checkSms(u.phone, "2".equals(type) ? "6" : "5", r.s("verificationCode"));
        if ("2".equals(type)) {
            u.payPwd = hash(u.code, pwd);
        } else {
            u.loginPwd = hash(u.code, pwd);
        }
        return null;
    }

    Object modifyPwd(User u, Req r) {
        String type = r.s("pwdType").isEmpty() ? "2" : r.s("pwdType");
        String old = "2".equals(type) ? u.payPwd : u.loginPwd;
        if (old == null) {
            throw fail("尚未设置密码");
        }
        if (!pwdIs(u, old, r.s("pwd"))) {
            throw fail("原密码错误");
        }
        String pwd = r.s("newPwd");
        if (!pwd.equals(r.s("repeatNewPwd"))) {
            throw fail("两次输入的密码不一致");
        }
        checkPwdRule(type, pwd);
        if ("2".equals(type)) {
            u.payPwd = hash(u.code, pwd);
        } else {
            u.loginPwd = hash(u.code, pwd);
        }
        return null;
    }

    Object changePhone(User u, Req r) {
        if (!pwdIs(u, u.loginPwd, r.s("loginPwd"))) {
            throw fail("登录密码错误");
        }
        String phone = r.s("newMobileNum");
        if (!phone.matches(PHONE)) {
            throw fail("请输入正确的手机号码");
        }
        if (byPhone(phone) != null) {
            throw fail("该手机号已被使用");
        }
        checkSms(phone, "4", r.s("verificationCode"));
        u.phone = phone;
        return null;
    }

    Map<String, Object> info(User u) {
        return m("appUserCode", u.code, "nickName", u.nickName, "mobileNum", u.phone, "headPicUrl", u.headPicUrl, "sex", u.sex);
    }

    Object editInfo(User u, Req r) {
        String nick = r.s("nickName");
        String sex = r.s("sex");
        if (nick.isEmpty() || nick.length() > 20) {
            throw fail("昵称为1-20个字符");
        }
        if (!sex.isEmpty() && !"男".equals(sex) && !"女".equals(sex)) {
            throw fail("性别错误");
        }
        u.nickName = nick;
        u.sex = sex.isEmpty() ? u.sex : sex;
        if (!r.s("headPicUrl").isEmpty()) {
            u.headPicUrl = r.s("headPicUrl");
        }
        return null;
    }

    Object version(Req r) {
        if (!"android".equalsIgnoreCase(r.s("appType"))) {
            throw fail("暂无该平台的版本信息");
        }
        Version v = seed.version;
        if (v == null) {
            return null;
        }
        return m("appVersion", v.appVersion, "downloadUrl", base + "download/nearshop.apk", "versionDesc", v.versionDesc,
                "force", v.force, "isForce", v.force);
    }

    Object ads(String adCode) {
        List<Object> out = new ArrayList<>();
        for (Ad a : seed.ads) {
            if (a.adCode.equals(adCode)) {
                out.add(m("adCode", a.adCode, "adPicUrl", img(a.pic), "jumpType", a.jumpType,
                        "linkPath", a.jumpType == 1 ? base + "h5/score?productCode=" + a.productCode : base + "activity/1"));
            }
        }
        return out;
    }

    Object express() {
        Map<String, List<Object>> out = new TreeMap<>();
        for (Express e : seed.express) {
            if (!out.containsKey(e.indexInitial)) {
                out.put(e.indexInitial, new ArrayList<>());
            }
            out.get(e.indexInitial).add(e);
        }
        return out;
    }

    Object saveFeedback(User u, Req r) {
        if (r.s("feedbackContent").isEmpty()) {
            throw fail("请输入反馈意见");
        }
        feedback.add(new String[]{u.code, r.s("mobileNum"), r.s("feedbackContent")});
        return null;
    }

    Object coupons(User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            if ((Long) v.remove("end") < System.currentTimeMillis()) {
                v.put("typeCode", 6);
            }
            out.add(v);
        }
        return out;
    }

    // ---- catalogue ----
    Map<String, Object> gridItem(Product p) {
        return m("productCode", p.productCode, "productName", p.productName, "productPicUrl", img(p.pics.get(0)),
                "price", p.price, "marketPrice", p.marketPrice, "discountLimit", p.discountLimit, "storeNum", String.valueOf(stock(p)),
                "storeCode", p.storeCode);
    }

    /** The store's goods: kind 0 all (of a type when typeCode is given), 1 new, 2 discounted. */
    List<Object> grid(String storeCode, String typeCode, int kind) {
        shop(storeCode);
        List<Object> out = new ArrayList<>();
        for (Product p : seed.goods) {
            if (p.storeCode.equals(storeCode) && (typeCode.isEmpty() || p.typeCode.equals(typeCode))
                    && (kind != 1 || p.isNew) && (kind != 2 || p.discountLimit != null)) {
                out.add(gridItem(p));
            }
        }
        return out;
    }

    Object top(String storeCode) {
        shop(storeCode);
        List<Product> list = new ArrayList<>();
        for (Product p : seed.goods) {
            if (p.storeCode.equals(storeCode)) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Product>() {
            @Override
            public int compare(Product a, Product b) {
                return b.sales - a.sales;
            }
        });
        List<Object> out = new ArrayList<>();
        for (Product p : list.subList(0, Math.min(3, list.size()))) {
            out.add(gridItem(p));
        }
        return out;
    }

    Object search(Req r) {
        String cond = r.s("searchCond").toLowerCase();
        if (cond.isEmpty()) {
            throw fail("请输入搜索内容");
        }
        Shop s = shop(r.s("storeCode"));
        List<Object> out = new ArrayList<>();
        for (Product p : seed.goods) {
            if (!p.storeCode.equals(s.storeCode)) {
                continue;
            }
            String typeName = "";
            for (Type t : s.types) {
                typeName = t.typeCode.equals(p.typeCode) ? t.typeName : typeName;
            }
            if (p.productName.toLowerCase().contains(cond) || typeName.contains(cond)) {
                out.add(gridItem(p));
            }
        }
        return out;
    }

    Object storeProduct(Req r) {
        Product p = product(r.s("productCode"), true);
        if (!r.s("storeCode").isEmpty() && !r.s("storeCode").equals(p.storeCode)) {
            throw fail("商品不存在");
        }
        List<Object> pics = new ArrayList<>();
        for (String pic : p.pics) {
            pics.add(img(pic));
        }
        List<Object> rec = new ArrayList<>();
        for (Product o : seed.goods) {
            if (o != p && o.storeCode.equals(p.storeCode) && rec.size() < 4) {
                rec.add(m("productCode", o.productCode, "productName", o.productName, "productPicUrl", img(o.pics.get(0)),
                        "price", o.price, "marketPrice", o.marketPrice, "discountLimit", o.discountLimit));
            }
        }
        return m("productCode", p.productCode, "productName", p.productName, "price", p.price, "marketPrice", p.marketPrice,
                "discountLimit", p.discountLimit, "storeNum", stock(p), "distributeMode", p.distributeMode,
                "storeCode", p.storeCode, "productPicUrl", pics, "productList", rec);
    }

    String html(Product p) {
        StringBuilder b = new StringBuilder("<p>").append(p.productName).append("</p>");
        for (String pic : p.pics) {
            b.append("<p><img src=\"").append(img(pic)).append("\"/></p>");
        }
        return b.append("<p>").append(p.storeCode == null ? "积分商城正品，兑换后到店自提或快递到家。" : "门店现货，支持到店自提。").append("</p>").toString();
    }

    Object skuList(Product p) {
        Sku def = null;
        for (Sku k : p.skus) {
            def = def == null && k.storeSum > 0 ? k : def;
        }
        List<Object> out = new ArrayList<>();
        for (Sku k : p.skus) {
            out.add(m("skuCode", k.skuCode, "color", k.color, "size", k.size, "colorPicUrl", img(k.pic), "price", k.price,
                    "marketPrice", k.marketPrice, "storeSum", k.storeSum, "isDefault", k == def));
        }
        return out;
    }

    Map<String, Object> pointGoods(Product p) {
        return m("productCode", p.productCode, "productName", p.productName, "productPicUrl", img(p.pics.get(0)),
                "price", p.price, "transScore", p.transScore, "storeNum", String.valueOf(stock(p)));
    }

    Object pointHome() {
        List<Object> news = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (Product p : seed.scoreGoods) {
            if (p.isNew) {
                news.add(pointGoods(p));
            }
        }
        for (Type t : seed.scoreTypes) {
            List<Object> list = new ArrayList<>();
            for (Product p : seed.scoreGoods) {
                if (p.typeCode.equals(t.typeCode)) {
                    list.add(pointGoods(p));
                }
            }
            types.add(m("typeCode", t.typeCode, "typeName", t.typeName, "typeLogoUrl", img(t.pic), "productList", list));
        }
        return m("sellNewList", news, "productTypeList", types);
    }

    Object pointProduct(Product p) {
        List<Object> pics = new ArrayList<>();
        for (String pic : p.pics) {
            pics.add(img(pic));
        }
        return m("productCode", p.productCode, "productName", p.productName, "productPicUrl", pics, "transScore", p.transScore,
                "price", p.price, "marketPrice", p.marketPrice, "storeNum", stock(p), "freeShip", p.freeShip);
    }

    // ---- members and guides ----
    Object follow(User u, Req r) {
        Shop s = shop(r.s("storeCode"));
        if (r.s("name").isEmpty()) {
            throw fail("真实姓名必须填写");
        }
        if (member(u.code, s.storeCode) != null) {
            throw fail("您已关注该店铺");
        }
        Staff st = null;
        if (!r.s("staffCode").isEmpty()) {
            st = staff.get(r.s("staffCode"));
            if (st == null || !st.storeCode.equals(s.storeCode)) {
                throw fail("导购不存在");
            }
        }
        Member m = new Member();
        m.memberCode = next("M");
        m.userCode = u.code;
        m.storeCode = s.storeCode;
        m.realName = r.s("name");
        members.add(m);
        if (st != null) {
            u.guides.put(s.storeCode, st.staffCode);
        }
        return null;
    }

    Object memberCards(User u) {
        List<Object> out = new ArrayList<>();
        for (Member m : members) {
            if (m.userCode.equals(u.code)) {
                Shop s = shops.get(m.storeCode);
                out.add(m("memberCode", m.memberCode, "levelCode", m.levelCode, "score", String.valueOf(m.score),
                        "storeName", s.storeName, "storeLogoUrl", img(s.pic), "accountBalance", money(m.balance),
                        "connectAddress", s.connectAddress, "storeCode", s.storeCode, "longitude", s.longitude,
                        "latitude", s.latitude, "mobileNum", s.mobileNum));
            }
        }
        return out;
    }

    static final Map<String, String> RECORD_NAMES = new HashMap<>();

    static {
        RECORD_NAMES.put("0301", "充值");
        RECORD_NAMES.put("0302", "退货退款");
        RECORD_NAMES.put("0303", "订单退款");
        RECORD_NAMES.put("0304", "消费");
        RECORD_NAMES.put("0305", "退货扣减");
    }

    Object records(Member m) {
        Map<String, List<Object>> months = new LinkedHashMap<>();
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
        String logo = img(shops.get(m.storeCode).pic);
        for (int i = m.records.size() - 1; i >= 0; i--) {
            Object[] rec = m.records.get(i);
            String key = month.format(new Date((Long) rec[0]));
            if (!months.containsKey(key)) {
                months.put(key, new ArrayList<>());
            }
            months.get(key).add(m("happenTime", time((Long) rec[0]), "inoutAccountSymbol", rec[1],
                    "involveMoney", money((BigDecimal) rec[2]), "inoutAccountTypeCode", rec[3],
                    "inoutAccountTypeName", RECORD_NAMES.get((String) rec[3]), "storeLogoUrl", logo));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) {
            out.add(m("happenMonth", e.getKey(), "accountDetailList", e.getValue()));
        }
        return out;
    }

    Map<String, Object> guider(Staff st) {
        return m("id", st.id, "staffCode", st.staffCode, "storeCode", st.storeCode, "staffNickName", st.staffNickName,
                "staffHeadPicUrl", img(st.pic), "staffName", st.staffName, "mobileNum", st.mobileNum, "staffStatus", 1,
                "staffType", st.staffType);
    }

    List<Object> guides(Shop s) {
        List<Object> out = new ArrayList<>();
        for (Staff st : s.staff) {
            out.add(guider(st));
        }
        return out;
    }

    Object binding(User u, Req r) {
        Shop s = shop(r.s("storeCode"));
        String bound = u.guides.get(s.storeCode);
        return m("isBinding", bound == null ? 0 : 1, "staffBindInfo", bound == null ? null : guider(staff.get(bound)),
                "shopGuideList", guides(s));
    }

    // ---- addresses ----
    Address address(User u, String code) {
        for (Address a : u.addresses) {
            if (a.receiptInfoCode.equals(code)) {
                return a;
            }
        }
        throw fail("收货地址不存在");
    }

    Object saveAddress(User u, Req r, Address a) {
        if (r.s("receipter").isEmpty() || r.s("zone").isEmpty() || r.s("detailAddress").isEmpty()) {
            throw fail("请填写完整的收货信息");
        }
        if (!r.s("connectTel").matches(PHONE)) {
            throw fail("请输入正确的手机号码");
        }
        if (a == null) {
            a = new Address();
            a.receiptInfoCode = next("A");
            u.addresses.add(a);
        }
        a.receipter = r.s("receipter");
        a.connectTel = r.s("connectTel");
        a.zone = r.s("zone");
        a.detailAddress = r.s("detailAddress");
        String d = r.s("isDefault");
        if ("1".equals(d) || "true".equals(d) || u.addresses.size() == 1) {
            for (Address o : u.addresses) {
                o.isDefault = o == a;
            }
        } else {
            a.isDefault = false;
        }
        return a.receiptInfoCode;
    }

    // ---- messages ----
    static final int[] MSG_TYPES = {211, 221, 200};
    static final String[] MSG_NAMES = {"交易物流", "活动消息", "系统消息"};

    Object messageCentre(User u) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < MSG_TYPES.length; i++) {
            Msg newest = null;
            int unread = 0;
            for (Msg g : u.msgs) {
                if (g.type == MSG_TYPES[i]) {
                    newest = newest == null ? g : newest;
                    unread += g.read ? 0 : 1;
                }
            }
            out.add(m("msgItemTypeCode", MSG_TYPES[i], "msgBusinessTypeName", MSG_NAMES[i], "msgCount", unread,
                    "msgTitle", newest == null ? "暂无消息" : newest.title, "createTime", newest == null ? "" : time(newest.time),
                    "code", MSG_TYPES[i]));
        }
        return out;
    }

    /** Lists one type, newest first. Delivery and system messages count as read once listed. */
    Object messages(User u, int type) {
        List<Object> out = new ArrayList<>();
        for (Msg g : u.msgs) {
            if (g.type != type) {
                continue;
            }
            if (type == 211) {
                Orders.Order o = orders.orders.get(g.orderNum);
                Orders.Line l = o.lines.get(0);
                out.add(m("appMsgCode", g.appMsgCode, "orderNum", o.orderNum, "orderStatus", o.status, "productName", l.productName,
                        "productPicUrl", l.pic, "expressCorpName", o.expressCorpName, "msgTitle", g.title, "createTime", time(g.time)));
            } else {
                out.add(m("appMsgCode", g.appMsgCode, "msgTitle", g.title, "msgContent", g.content, "msgLinkUrl", g.link,
                        "createTime", time(g.time)));
            }
            g.read = g.read || type != 221;
        }
        return out;
    }
}
