// Stands in for the shop server's cart, orders, payments, after-sale services and recharges (their rules and state).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.fail;
import static stubs.server.Store.m;
import static stubs.server.Store.money;
import static stubs.server.Store.time;

/** Orders and money; called under the Store's lock. */
class Orders {
    static final long PAY_MS = 30L * 60 * 1000;
    static final BigDecimal EXPRESS_FEE = new BigDecimal("10.00");

    static class Line {
        String orderDetailCode, skuCode, productCode, productName, pic, color, size;
        BigDecimal price, selling;
        int perScore, sum;
        boolean applied;
    }

    static class Order {
        String orderNum, userCode, storeCode, receipter, connectTel, zone, detailAddress, leaveMessage, pickValidNum, staffCode, expressCorpName;
        int mall, type, status, payMode, distributeMode, score;
        BigDecimal productTotal = BigDecimal.ZERO, discount = BigDecimal.ZERO, expressFee = BigDecimal.ZERO;
        long created, deadline;
        boolean hidden;
        final List<Line> lines = new ArrayList<>();

        BigDecimal actual() {
            return productTotal.subtract(discount).add(expressFee);
        }
    }

    static class Service {
        String serviceOrderNum, orderNum, orderDetailCode, userCode;
        int status;
        final List<Object> process = new ArrayList<>();
    }

    static class Recharge {
        String num, memberCode, userCode;
        int denomin;
        boolean paid;
    }

    final Store st;
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, Recharge> recharges = new HashMap<>();
    private final byte[] signKey;
    private int seq;

    Orders(Store st) {
        this.st = st;
        signKey = st.hex(16).getBytes(StandardCharsets.UTF_8);
    }

    Object call(String name, Store.Req r) {
        Store.User u = r.user;
        expire();
        switch (name) {
            case "editShoppingCartProductList": return editCart(u, r);
            case "getShoppingCartProductList": return cart(u);
            case "confirmOrderInfo": return confirm(u, r);
            case "commitOrder": return commit(u, r);
            case "commitTransScoreOrder": return exchange(u, r);
            case "getUnpaidOrderPayInfo": {
                Order o = own(u, r.s("orderNum"));
                return m("orderNum", o.orderNum, "orderActualMoney", money(o.actual()), "accountBalance", balanceAt(u, o.storeCode),
                        "storeName", o.mall == 1 ? st.shop(o.storeCode).storeName : "", "storeLogoUrl", o.mall == 1 ? st.img(st.shop(o.storeCode).pic) : "",
                        "remainingPaymentTime", o.status == 1 ? o.deadline - System.currentTimeMillis() : 0L);
            }
            case "payOrder": return pay(u, r);
            case "confirmOrderPaid":
                if (own(u, r.s("orderNum")).status == 1 && st.gateway.isPaid(r.s("orderNum"), r.i("payMode", 0))) {
                    paid(own(u, r.s("orderNum")), r.i("payMode", 0));
                }
                if (own(u, r.s("orderNum")).payMode == 0) {
                    throw fail("未支付");
                }
                return null;
            case "operateOrder": return operate(u, r);
            case "getUserOrderDetail": {
                String num = r.s("orderNum");
                if (num.isEmpty() && services.containsKey(r.s("serviceOrderNum"))) {
                    num = services.get(r.s("serviceOrderNum")).orderNum;
                }
                return detail(own(u, num));
            }
            case "getUserOrderInfoList": return list(u, r);
            case "commitOrderAfterSaleApply": return apply(u, r);
            case "getBuyOrderAfterSaleInfo": {
                Service s = serviceOfLine(u, r.s("orderDetailCode"));
                return m("serviceOrderNum", s.serviceOrderNum, "serviceStatus", s.status, "orderAfterSaleProcessList", s.process);
            }
            case "getOrderItemDetailByDetailCode": {
                Line l = line(u, r.s("orderDetailCode"));
                return m("orderDetailCode", l.orderDetailCode, "productName", l.productName, "productPicUrl", l.pic,
                        "color", l.color, "size", l.size, "price", money(l.selling), "productSum", l.sum);
            }
            case "getReturnGoodsAddressInfo": {
                Service s = serviceOfLine(u, r.s("orderDetailCode"));
                String code = orders.get(s.orderNum).storeCode;
                Store.Shop shop = code == null ? st.seed.stores.get(0) : st.shop(code);
                // the app shows the zone, then connectAddress: the street part of the shop's address
                String zone = shop.zone.replace(",", "");
                return m("serviceOrderNum", s.serviceOrderNum, "receipter", shop.manager, "connectTel", shop.mobileNum, "zone", shop.zone,
                        "connectAddress", shop.connectAddress.startsWith(zone) ? shop.connectAddress.substring(zone.length()) : shop.connectAddress);
            }
            case "commitOrderAfterSaleExpressInfo": {
                Service s = services.get(r.s("serviceOrderNum"));
                if (s == null || !s.userCode.equals(u.code)) {
                    throw fail("售后单不存在");
                }
                if (s.status != 2) {
                    throw fail("当前售后状态不能填写退货物流");
                }
                if (r.s("backExpressCorpName").isEmpty() || r.s("backExpressBill").isEmpty()) {
                    throw fail("请填写完整的物流信息");
                }
                s.status = 3;
                step(s, 1, "已寄出退货：" + r.s("backExpressCorpName") + " " + r.s("backExpressBill"));
                return null;
            }
            case "payMemRechargeOrder": return recharge(u, r);
            case "confirmMemRechargeOrderPaid": {
                Recharge c = recharges.get(r.s("rechargeOrderNum"));
                if (c == null || !c.userCode.equals(u.code)) {
                    throw fail("充值订单不存在");
                }
                if (!c.paid && st.gateway.isPaid(c.num, r.i("payMode", 0))) {
                    credit(c);
                }
                if (!c.paid) {
                    throw fail("未支付");
                }
                return null;
            }
            default:
                throw fail("接口不存在：" + name);
        }
    }

    // ---- helpers ----
    String number() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
    }

    static int intOf(JsonObject o, String k) {
        try {
            return o.has(k) ? (int) Double.parseDouble(o.get(k).getAsString()) : 0;
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + k);
        }
    }

    static String strOf(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    Order own(Store.User u, String orderNum) {
        Order o = orders.get(orderNum);
        if (o == null || !o.userCode.equals(u.code)) {
            throw fail("订单不存在");
        }
        return o;
    }

    Line line(Store.User u, String orderDetailCode) {
        for (Order o : orders.values()) {
            for (Line l : o.lines) {
                if (l.orderDetailCode.equals(orderDetailCode) && o.userCode.equals(u.code)) {
                    return l;
                }
            }
        }
        throw fail("订单商品不存在");
    }

    Service serviceOfLine(Store.User u, String orderDetailCode) {
        for (Service s : services.values()) {
            if (s.orderDetailCode.equals(orderDetailCode) && s.userCode.equals(u.code)) {
                return s;
            }
        }
        throw fail("售后单不存在");
    }

    String balanceAt(Store.User u, String storeCode) {
        Store.Member m = storeCode == null ? null : st.member(u.code, storeCode);
        return money(m == null ? BigDecimal.ZERO : m.balance);
    }

    /** Closes the unpaid orders whose payment time is over and gives their stock back. */
    void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (o.status == 1 && o.deadline < now) {
                o.status = 6;
                release(o.lines);
            }
        }
    }

    void release(List<Line> lines) {
        for (Line l : lines) {
            st.skus.get(l.skuCode).storeSum += l.sum;
        }
    }

    /** Gives back what was paid for these lines (goods only, not the express fee): the balance (with a record) or the points. */
    void refund(Order o, List<Line> lines, String typeCode) {
        Store.Member m = o.storeCode == null ? null : st.member(o.userCode, o.storeCode);
        BigDecimal amount = BigDecimal.ZERO;
        int score = 0;
        for (Line l : lines) {
            amount = amount.add(l.selling.multiply(BigDecimal.valueOf(l.sum)));
            score += l.perScore * l.sum;
        }
        if (m != null && o.type == 6) {
            m.score += score;
        } else if (m != null && o.payMode == 4) {
            m.balance = m.balance.add(amount);
            st.record(m, 1, amount, typeCode);
        }
    }

    Line newLine(Store.Sku k, int n) {
        Line l = new Line();
        l.skuCode = k.skuCode;
        l.productCode = k.product.productCode;
        l.productName = k.product.productName;
        l.pic = st.img(k.pic);
        l.color = k.color;
        l.size = k.size;
        l.selling = new BigDecimal(k.price);
        l.price = k.marketPrice == null || k.product.storeCode == null ? l.selling : new BigDecimal(k.marketPrice);
        l.perScore = k.product.transScore == null ? 0 : Integer.parseInt(k.product.transScore);
        l.sum = n;
        return l;
    }

    Map<String, Object> lineMap(Line l) {
        return m("orderDetailCode", l.orderDetailCode, "skuCode", l.skuCode, "productCode", l.productCode, "productName", l.productName,
                "productPicUrl", l.pic, "colorPicUrl", l.pic, "color", l.color, "size", l.size, "price", money(l.price),
                "discountPrice", money(l.selling), "perTransScore", l.perScore == 0 ? null : String.valueOf(l.perScore),
                "productSum", l.sum);
    }

    // ---- cart ----
    Object editCart(Store.User u, Store.Req r) {
        List<String[]> cart = new ArrayList<>();
        Map<String, String[]> bySku = new HashMap<>();
        for (JsonElement se : r.arr("storeList")) {
            JsonObject so = se.getAsJsonObject();
            String storeCode = st.shop(strOf(so, "storeCode")).storeCode;
            JsonArray items = so.has("productList") ? so.getAsJsonArray("productList") : new JsonArray();
            for (JsonElement ie : items) {
                JsonObject io = ie.getAsJsonObject();
                Store.Sku k = st.skus.get(strOf(io, "skuCode"));
                int n = intOf(io, "productSum");
                if (k == null || !storeCode.equals(k.product.storeCode)) {
                    throw fail("商品不存在");
                }
                if (n < 1) {
                    throw fail("商品数量错误");
                }
                if (bySku.containsKey(k.skuCode)) {
                    String[] c = bySku.get(k.skuCode);
                    c[2] = String.valueOf(Integer.parseInt(c[2]) + n);
                } else {
                    String[] c = {storeCode, k.skuCode, String.valueOf(n)};
                    bySku.put(k.skuCode, c);
                    cart.add(c);
                }
            }
        }
        u.cart.clear();
        u.cart.addAll(cart);
        return null;
    }

    Object cart(Store.User u) {
        Map<String, List<Object>> byStore = new LinkedHashMap<>();
        int total = 0;
        for (String[] c : u.cart) {
            Store.Sku k = st.skus.get(c[1]);
            int n = Integer.parseInt(c[2]);
            if (!byStore.containsKey(c[0])) {
                byStore.put(c[0], new ArrayList<>());
            }
            byStore.get(c[0]).add(m("skuCode", k.skuCode, "productCode", k.product.productCode, "productName", k.product.productName,
                    "color", k.color, "size", k.size, "colorPicUrl", st.img(k.pic),
                    "price", k.marketPrice == null ? k.price : k.marketPrice, "discountPrice", k.price,
                    "productSum", n, "isInvalid", k.storeSum == 0, "storeCode", c[0]));
            total += n;
        }
        List<Object> stores = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byStore.entrySet()) {
            Store.Shop s = st.shops.get(e.getKey());
            stores.add(m("storeCode", s.storeCode, "storeName", s.storeName, "storeLogoUrl", st.img(s.pic), "productList", e.getValue()));
        }
        return m("appUserCode", u.code, "totalProductSum", total, "storeList", stores);
    }

    // ---- pricing, orders ----
    static class Draft {
        Store.Shop shop;
        int mall, sum;
        boolean express = true;
        BigDecimal total = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        final List<Line> lines = new ArrayList<>();
    }

    /** Prices the goods of a draft order from the current SKUs; checks that they belong together and are in stock. */
    Draft draft(Store.Req r) {
        Draft d = new Draft();
        d.mall = r.i("orderBelongMall", 1);
        if (d.mall != 1 && d.mall != 2) {
            throw fail("订单类型错误");
        }
        d.shop = r.s("storeCode").isEmpty() ? null : st.shop(r.s("storeCode"));
        if (d.mall == 1 && d.shop == null) {
            throw fail("请选择店铺");
        }
        Map<String, Integer> want = new HashMap<>();
        for (JsonElement e : r.arr("productList")) {
            JsonObject o = e.getAsJsonObject();
            Store.Sku k = st.skus.get(strOf(o, "skuCode"));
            int n = intOf(o, "productSum");
            if (k == null || (k.product.storeCode == null) != (d.mall == 2)
                    || (d.mall == 1 && !k.product.storeCode.equals(d.shop.storeCode))) {
                throw fail("商品不存在");
            }
            if (n < 1) {
                throw fail("购买数量至少为1");
            }
            want.put(k.skuCode, (want.containsKey(k.skuCode) ? want.get(k.skuCode) : 0) + n);
            if (k.storeSum < want.get(k.skuCode)) {
                throw fail(k.product.productName + "库存不足");
            }
            Line l = newLine(k, n);
            d.lines.add(l);
            d.express &= k.product.distributeMode == 2;
            d.sum += n;
            d.total = d.total.add(l.price.multiply(BigDecimal.valueOf(n)));
            d.discount = d.discount.add(l.price.subtract(l.selling).multiply(BigDecimal.valueOf(n)));
        }
        if (d.lines.isEmpty()) {
            throw fail("请选择商品");
        }
        return d;
    }

    Object confirm(Store.User u, Store.Req r) {
        Draft d = draft(r);
        Store.Address a = null;
        for (Store.Address x : u.addresses) {
            a = x.isDefault ? x : a;
        }
        BigDecimal goods = d.total.subtract(d.discount);
        List<Object> lines = new ArrayList<>();
        for (Line l : d.lines) {
            lines.add(lineMap(l));
        }
        Store.Shop s = d.shop;
        return m("orderBelongMall", String.valueOf(d.mall), "storeCode", s == null ? null : s.storeCode, "appUserCode", u.code,
                "totalProductSum", d.sum, "productTotalMoney", money(d.total), "productDiscountMoney", money(d.discount),
                "productList", lines, "pickFlag", s != null, "expressFlag", d.express,
                "pickDistributeMode", m("storeName", s == null ? "" : s.storeName, "connectAddress", s == null ? "" : s.connectAddress,
                        "storeCode", s == null ? "" : s.storeCode, "distributeMode", 1, "expressFee", "0.00", "orderActualMoney", money(goods)),
                "expressDistributeMode", m("receiptInfoCode", a == null ? "" : a.receiptInfoCode, "receipter", a == null ? "" : a.receipter,
                        "connectTel", a == null ? "" : a.connectTel, "zone", a == null ? "" : a.zone,
                        "detailAddress", a == null ? "" : a.detailAddress, "expressFee", money(EXPRESS_FEE),
                        "orderActualMoney", money(goods.add(EXPRESS_FEE)), "distributeMode", "2"));
    }

    Object commit(Store.User u, Store.Req r) {
        Draft d = draft(r);
        Order o = new Order();
        String mode = r.s("distributeMode");
        if ("1".equals(mode)) {
            if (d.shop == null) {
                throw fail("请选择自提门店");
            }
        } else if ("2".equals(mode)) {
            if (!d.express) {
                throw fail("该商品仅支持到店自提");
            }
            if (r.s("receiptInfoCode").isEmpty()) {
                throw fail("请选择收货地址");
            }
            Store.Address a = st.address(u, r.s("receiptInfoCode"));
            o.receipter = a.receipter;
            o.connectTel = a.connectTel;
            o.zone = a.zone;
            o.detailAddress = a.detailAddress;
            o.expressFee = EXPRESS_FEE;
        } else {
            throw fail("请选择配送方式");
        }
        o.orderNum = number();
        o.userCode = u.code;
        o.storeCode = d.shop == null ? null : d.shop.storeCode;
        o.mall = d.mall;
        o.distributeMode = Integer.parseInt(mode);
        o.type = d.mall == 1 ? ("2".equals(mode) ? 1 : 2) : ("2".equals(mode) ? 4 : 5);
        o.status = 1;
        o.productTotal = d.total;
        o.discount = d.discount;
        o.leaveMessage = r.s("leaveMessage");
        o.staffCode = o.storeCode == null ? null : u.guides.get(o.storeCode);
        o.created = System.currentTimeMillis();
        o.deadline = o.created + PAY_MS;
        for (Line l : d.lines) {
            l.orderDetailCode = "D" + o.orderNum + String.format("%02d", o.lines.size() + 1);
            o.lines.add(l);
            st.skus.get(l.skuCode).storeSum -= l.sum;
            if (r.i("originType", 1) == 2) {
                for (int i = u.cart.size() - 1; i >= 0; i--) {
                    if (u.cart.get(i)[1].equals(l.skuCode)) {
                        u.cart.remove(i);
                    }
                }
            }
        }
        orders.put(o.orderNum, o);
        return m("orderNum", o.orderNum, "orderActualMoney", money(o.actual()), "accountBalance", balanceAt(u, o.storeCode),
                "storeName", o.mall == 1 ? d.shop.storeName : "", "storeLogoUrl", o.mall == 1 ? st.img(d.shop.pic) : "",
                "remainingPaymentTime", PAY_MS);
    }

    Object exchange(Store.User u, Store.Req r) {
        Store.Shop s = st.shop(r.s("storeCode"));
        Store.Member m = st.member(u.code, s.storeCode);
        if (m == null) {
            throw fail("您还不是该店铺会员");
        }
        Store.Sku k = st.skus.get(r.s("skuCode"));
        int n = r.i("productSum", 1);
        if (k == null || k.product.storeCode != null) {
            throw fail("商品不存在");
        }
        if (n < 1) {
            throw fail("兑换数量至少为1");
        }
        if (k.storeSum < n) {
            throw fail("库存不足");
        }
        Line l = newLine(k, n);
        if (m.score < l.perScore * n) {
            throw fail("积分不足");
        }
        m.score -= l.perScore * n;
        k.storeSum -= n;
        Order o = new Order();
        o.orderNum = number();
        o.userCode = u.code;
        o.storeCode = s.storeCode;
        o.mall = 2;
        o.type = 6;
        o.status = 4;
        o.payMode = 5;
        o.distributeMode = 1;
        o.score = l.perScore * n;
        o.pickValidNum = st.digits(8);
        o.staffCode = u.guides.get(s.storeCode);
        o.created = System.currentTimeMillis();
        l.orderDetailCode = "D" + o.orderNum + "01";
        l.price = BigDecimal.ZERO;
        l.selling = BigDecimal.ZERO;
        o.lines.add(l);
        orders.put(o.orderNum, o);
        return o.orderNum;
    }

    void paid(Order o, int payMode) {
        o.payMode = payMode;
        o.status = o.distributeMode == 2 ? 2 : 4;
        o.pickValidNum = o.distributeMode == 1 ? st.digits(8) : null;
        for (Line l : o.lines) {
            st.skus.get(l.skuCode).product.sales += l.sum;
        }
    }

    Object pay(Store.User u, Store.Req r) {
        Order o = own(u, r.s("orderNum"));
        if (o.status != 1) {
            throw fail(o.status == 6 ? "订单已关闭" : "订单已支付");
        }
        int mode = r.i("payMode", 0);
        if (mode == 4) {
            if (u.payPwd == null) {
                throw fail("请先设置支付密码");
            }
            if (!Store.pwdIs(u, u.payPwd, r.s("payPwd"))) {
                throw fail("支付密码错误");
            }
            Store.Member m = o.storeCode == null ? null : st.member(u.code, o.storeCode);
            if (m == null) {
                throw fail("您不是该店铺会员，无法使用余额支付");
            }
            if (m.balance.compareTo(o.actual()) < 0) {
                throw fail("余额不足");
            }
            m.balance = m.balance.subtract(o.actual());
            st.record(m, 2, o.actual(), "0304");
            paid(o, 4);
            return null;
        }
        return prepay(mode, o.orderNum, o.actual(), o.lines.get(0).productName, false);
    }

    /** A gateway's prepay answer (WeChat parameters or the signed Alipay order string); the payment itself never completes here. */
    Object prepay(int mode, String num, BigDecimal amount, String subject, boolean recharge) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (mode == 2) {
            // The appid and partnerid are fixed values, and the prepayid is made up locally.
            // WeChat Pay instead issues the ids per merchant and returns the prepayid from its
            // unified order call.
            Map<String, Object> w = m("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + now + st.hex(8),
                    "noncestr", st.hex(16), "timestamp", now, "package", "Sign=WXPay");
            // WeChat Pay signs the parameters sorted by name as key=value pairs joined by &, with
            // the merchant key appended. This stub signs the map's toString() text instead, so
            // WeChat's own check would not accept the sign.
            w.put("sign", sign(w.toString()).toUpperCase());
            if (recharge) {
                w.put("rechargeOrderNum", num);
            }
            return w;
        }
        if (mode == 1) {
            String biz = st.gson.toJson(m("out_trade_no", num, "total_amount", money(amount), "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            try {
                String s = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now + "&version=1.0";
                // The string declares sign_type RSA2, which in Alipay is a Base64 SHA256withRSA
                // signature that is URL-encoded in the order string. Here the sign is a hex
                // HMAC-SHA256 of the text built above, appended without encoding, and the app_id
                // is a fixed value.
                return s + "&sign=" + sign(s);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        throw fail("请选择支付方式");
    }

    String sign(String data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : Store.hmac("HmacSHA256", signKey, data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    Object operate(Store.User u, Store.Req r) {
        Order o = own(u, r.s("orderNum"));
        String op = r.s("operationType");
        if ("1".equals(op)) {
            if (o.status != 1 && o.status != 4) {
                throw fail("当前订单状态不能取消");
            }
            if (o.status == 4) {
                refund(o, o.lines, "0303");
            }
            o.status = 6;
            release(o.lines);
        } else if ("2".equals(op)) {
            if (o.status != 3) {
                throw fail("当前订单状态不能确认收货");
            }
            o.status = 5;
        } else if ("3".equals(op)) {
            if (o.status != 5 && o.status != 6) {
                throw fail("当前订单不能删除");
            }
            o.hidden = true;
        } else {
            throw fail("操作类型错误");
        }
        return null;
    }

    Map<String, Object> detail(Order o) {
        Store.Shop s = o.storeCode == null ? null : st.shops.get(o.storeCode);
        Store.Staff g = o.staffCode == null ? null : st.staff.get(o.staffCode);
        List<Object> lines = new ArrayList<>();
        for (Line l : o.lines) {
            Map<String, Object> lm = lineMap(l);
            lm.put("haveAppliedForAfterSale", l.applied);
            lines.add(lm);
        }
        return m("orderNum", o.orderNum, "orderBelongMall", o.mall, "orderType", o.type, "orderStatus", o.status,
                "payMode", o.payMode, "distributeMode", o.distributeMode, "pickValidNum", o.pickValidNum,
                "remainingPaymentTime", o.status == 1 ? o.deadline - System.currentTimeMillis() : 0L,
                "orderScore", o.type == 6 ? String.valueOf(o.score) : null, "orderTotalMoney", money(o.productTotal),
                "orderActualMoney", money(o.actual()), "productTotalMoney", money(o.productTotal),
                "productDiscountMoney", money(o.discount), "expressFee", money(o.expressFee), "totalProductSum", count(o),
                "leaveMessage", o.leaveMessage, "storeCode", o.storeCode, "storeName", s == null ? "" : s.storeName,
                "storeLogoUrl", s == null ? "" : st.img(s.pic), "createTime", time(o.created),
                "staffName", g == null ? null : g.staffName, "staffCode", o.staffCode, "receipter", o.receipter,
                "connectTel", o.connectTel, "zone", o.zone, "detailAddress", o.detailAddress,
                "expressCorpName", o.expressCorpName, "orderDetailList", lines);
    }

    static int count(Order o) {
        int n = 0;
        for (Line l : o.lines) {
            n += l.sum;
        }
        return n;
    }

    Object list(Store.User u, Store.Req r) {
        int status = r.i("orderStatus", 0);
        List<Object> out = new ArrayList<>();
        if (status == 7) {
            List<Service> all = new ArrayList<>(services.values());
            Collections.reverse(all);
            for (Service s : all) {
                if (!s.userCode.equals(u.code)) {
                    continue;
                }
                Order o = orders.get(s.orderNum);
                Line l = line(u, s.orderDetailCode);
                Store.Shop shop = o.storeCode == null ? null : st.shops.get(o.storeCode);
                out.add(m("orderDetailCode", l.orderDetailCode, "serviceOrderNum", s.serviceOrderNum, "serviceStatus", s.status,
                        "orderBelongMall", o.mall, "orderNum", o.orderNum, "storeName", shop == null ? "" : shop.storeName,
                        "storeLogoUrl", shop == null ? "" : st.img(shop.pic), "productName", l.productName, "productPicUrl", l.pic,
                        "color", l.color, "size", l.size, "price", money(l.selling), "productSum", String.valueOf(l.sum)));
            }
            return Store.page(out, r);
        }
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            if (!o.userCode.equals(u.code) || o.hidden || (status != 0 && o.status != status)) {
                continue;
            }
            List<Object> lines = new ArrayList<>();
            for (Line l : o.lines) {
                Map<String, Object> lm = lineMap(l);
                lm.put("haveAppliedForAfterSale", l.applied ? 1 : 0);
                lines.add(lm);
            }
            Store.Shop shop = o.storeCode == null ? null : st.shops.get(o.storeCode);
            out.add(m("orderNum", o.orderNum, "orderBelongMall", o.mall, "orderType", o.type, "orderStatus", o.status,
                    "orderScore", o.type == 6 ? String.valueOf(o.score) : null,
                    "orderTotalMoney", money(o.productTotal), "orderActualMoney", money(o.actual()),
                    "totalProductSum", count(o), "storeName", shop == null ? "" : shop.storeName,
                    "storeLogoUrl", shop == null ? "" : st.img(shop.pic), "orderDetailList", lines));
        }
        return Store.page(out, r);
    }

    // ---- after-sale ----
    void step(Service s, int flag, String text) {
        s.process.add(m("createTime", time(System.currentTimeMillis()), "textDesc", text, "processFlag", flag));
    }

    Object apply(Store.User u, Store.Req r) {
        Order o = own(u, r.s("orderNum"));
        Line l = line(u, r.s("orderDetailCode"));
        if (!o.lines.contains(l)) {
            throw fail("订单商品不存在");
        }
        if (o.status != 3 && o.status != 5) {
            throw fail("当前订单状态不能申请售后");
        }
        if (l.applied) {
            throw fail("该商品已申请售后");
        }
        Service s = new Service();
        s.serviceOrderNum = "SV" + number();
        s.orderNum = o.orderNum;
        s.orderDetailCode = l.orderDetailCode;
        s.userCode = u.code;
        s.status = 1;
        step(s, 1, "申请退货" + (r.s("serviceReason").isEmpty() ? "" : "：" + r.s("serviceReason")));
        services.put(s.serviceOrderNum, s);
        l.applied = true;
        return s.serviceOrderNum;
    }

    /** The store's side of a service: 2 agree, 5 refuse, 4 done (goods back in stock, money or points refunded). */
    boolean storeDecides(String serviceOrderNum, int to, String text) {
        Service s = services.get(serviceOrderNum);
        List<Integer> from = to == 4 ? Arrays.asList(2, 3) : Collections.singletonList(1);
        if (s == null || !from.contains(s.status)) {
            return false;
        }
        s.status = to;
        step(s, to == 5 ? 3 : 2, text);
        if (to == 4) {
            Order o = orders.get(s.orderNum);
            for (Line l : o.lines) {
                if (l.orderDetailCode.equals(s.orderDetailCode)) {
                    refund(o, Collections.singletonList(l), "0302");
                    release(Collections.singletonList(l));
                }
            }
        }
        return true;
    }

    /** The store ships a paid express order: it is now on its way (3), and the user gets a delivery message. */
    boolean ship(String orderNum, String expressCorpName) {
        Order o = orders.get(orderNum);
        if (o == null || o.status != 2) {
            return false;
        }
        o.status = 3;
        o.expressCorpName = expressCorpName;
        Store.Msg g = st.message(st.users.get(o.userCode), 211, "您的订单已发货", o.lines.get(0).productName + "已由" + expressCorpName + "发出");
        g.orderNum = orderNum;
        return true;
    }

    // ---- recharge ----
    Object recharge(Store.User u, Store.Req r) {
        Store.Member m = st.memberByCode(u, r.s("memberCode"));
        if (!r.s("storeCode").isEmpty() && !r.s("storeCode").equals(m.storeCode)) {
            throw fail("会员卡与店铺不符");
        }
        int d = r.i("rechargeDenomin", 0);
        if (!st.shops.get(m.storeCode).denominations.contains(d)) {
            throw fail("充值面额错误");
        }
        int mode = r.i("payMode", 0);
        if (mode != 1 && mode != 2) {
            throw fail("请选择支付方式");
        }
        Recharge c = new Recharge();
        c.num = "R" + number();
        c.memberCode = m.memberCode;
        c.userCode = u.code;
        c.denomin = d;
        recharges.put(c.num, c);
        return prepay(mode, c.num, BigDecimal.valueOf(d), "会员充值", true);
    }

    /** A recharge that the payment gateway reports paid goes onto the member card. */
    private void credit(Recharge c) {
        c.paid = true;
        for (Store.Member m : st.members) {
            if (m.memberCode.equals(c.memberCode)) {
                m.balance = m.balance.add(BigDecimal.valueOf(c.denomin));
                st.record(m, 1, BigDecimal.valueOf(c.denomin), "0301");
            }
        }
    }
}
