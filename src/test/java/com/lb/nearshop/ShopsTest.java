/*
 * Robolectric tests that drive the member-shops tab, a shop's pages, search, goods and SKU choice,
 * and the points mall, each test arranging data on the inherited fake server before the app starts
 * and then tapping through the UI while checking screen text and server state. Most tests call
 * member() and then login(), while the points-mall ones use launch() as a visitor. pageText() and
 * shownGrid() read only the ViewPager page that shownPage() picks by position, so neighbouring
 * pages' texts are left out. scan() runs ActivityScan by hand, feeds its camera one frame carrying
 * a QR code, and hands its result back to the main activity.
 */
package com.lb.nearshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.CameraPosition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.ui.activity.ActivityScan;
import com.lb.nearshop.ui.view.BigBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The member shops tab, following a shop, a shop's pages, search,
 * goods and SKU, the points mall, and the back rule.
 */
public class ShopsTest extends AppTestCase {

    /**
     * The one account every test here creates and logs in with; the server's members, scores and
     * product views are checked against it.
     */
    private static final String PHONE = "13900000001";

    /**
     * A follow link scanned with storeCode and staffCode opens the follow form: an empty real name
     * is refused first, a named follow then shows the S001 card with zero funds, and a second
     * follow of the same store is refused by the server.
     */
    @Test
    public void scanningAShopsCodeFollowsItAndItsCardShows() throws Exception {
        launchLoggedIn(PHONE);
        waitForText("您还没有关注店铺，扫描店铺二维码关注吧");

        // scan() encodes this exact string into the QR frame, so it is what the scan activity
        // decodes.
        scan("nearshop://follow?storeCode=S001&staffCode=G101");
        waitForText("和美湖滨店");
        click("确认关注");
        assertEquals("真实姓名必须填写", lastToast());
        type("et_name", "林小雨");
        click("确认关注");
        waitFor("the follow", () -> "关注商店成功".equals(lastToast()));

        waitForText("浙江省杭州市上城区湖滨路18号");
        waitForText("真丝印花连衣裙");
        assertTrue(screenText(), textShown("积分：0") && textShown("余额：0]") && textShown("羊毛针织开衫"));
        assertEquals(0, server.memberScore(PHONE, "S001"));

        // the server refuses a second card at the same shop
        scan("nearshop://follow?storeCode=S001");
        waitForText("确认关注");
        type("et_name", "林小雨");
        click("确认关注");
        waitFor("the refusal", () -> "关注商店失败".equals(lastToast()));
    }

    /**
     * Each membership shows as a card in the pager; funds set after member() but before login()
     * are what the first card shows.
     */
    @Test
    public void memberShopsShowAsCardsWithFundsAndNewGoods() {
        member("S001", "S002");
        server.setMemberFunds(PHONE, "S001", 88.5, 120);
        login();
        waitForText("真丝印花连衣裙");
        assertTrue(screenText(), textShown("和美湖滨店") && textShown("积分：120") && textShown("余额：88.5"));
        ((ViewPager) view("viewPager")).setCurrentItem(1);
        waitForText("全棉四件套");
        assertTrue(screenText(), textShown("和美西溪店") && textShown("浙江省杭州市西湖区文二西路66号") && textShown("龙井绿茶"));
    }

    /**
     * Tapping a goods tile opens the product and also records the tile's store as the current one
     * in UserConfigManager.
     */
    @Test
    public void aGoodsTileOnACardOpensItsDetailAndMakesTheShopCurrent() {
        member("S002");
        login();
        waitForText("龙井绿茶");
        click("龙井绿茶");
        waitForText("￥168.00");
        assertEquals("S002", UserConfigManager.getInstance(activity).getCurStoreCode());
    }

    @Test
    public void theCardsAddressShowsTheShopOnTheMapAndCallsIt() {
        // the map's tiles and key check are AMap's servers, which can't be had here
        MapsInitializer.setNetworkEnable(false);
        member("S001", "S002");
        login();
        waitForText("浙江省杭州市上城区湖滨路18号");
        click("浙江省杭州市上城区湖滨路18号");
        waitForText("店铺详情");
        // Besides the centre, assertMapCentre requires zoom 15.
        assertMapCentre(30.259, 120.163);
        click("联系店铺");
        // Robolectric records started intents instead of opening a dialer, so the dial intent is
        // read back from the application.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057187001001", dial.getData().toString());

        // another shop's page centres on that shop, not where the last page was left
        back();
        // Going through 我的 and 我的店铺 reaches the second store's detail page, which must centre on
        // its own coordinates.
        waitForText("进入店铺");
        click("我的");
        click("我的店铺");
        click("和美西溪店");
        waitForText("店铺详情");
        assertMapCentre(30.281, 120.085);
    }

    /**
     * Reads the AMap camera of map_view; the 1e-4 degree tolerance lets 30.25904 pass for 30.259,
     * for example.
     */
    private void assertMapCentre(double latitude, double longitude) {
        CameraPosition camera = ((MapView) view("map_view")).getMap().getCameraPosition();
        assertEquals(latitude, camera.target.latitude, 1e-4);
        assertEquals(longitude, camera.target.longitude, 1e-4);
        assertEquals(15, camera.zoom, 1e-4);
    }

    /**
     * Entering a shop shows its ranking, new and discounted goods, makes it the current store, and
     * back returns to the shops tab.
     */
    @Test
    public void enteringAShopShowsItsHomeAndBackReturnsToTheShopsTab() {
        member("S001");
        login();
        enterShop();
        // The bracketed run fixes both the order and the adjacency of the ranking entries.
        waitForText("[NO.1] [￥179.00] [库存:24] [NO.2] [库存:6] [NO.3] [库存:16]");
        // the new and discounted goods come with their own answers
        waitForText("[新品上架] [真丝印花连衣裙] [￥399.00]");
        waitForText("[特价商品] [8折] [真丝印花连衣裙]");
        waitForText("轻便帆布鞋");
        assertEquals("S001", UserConfigManager.getInstance(activity).getCurStoreCode());
        back();
        waitForText("进入店铺");
        // the shops tab now shows the cards, not the shop
        click("积分商城");
        click("店铺");
        waitForText("选择店铺");
    }

    /**
     * Twelve extra products in category T0101 make the list longer than a page: the first page
     * holds 16 rows, and scrolling to the last row appends the next page.
     */
    @Test
    public void allGoodsListsTheShopsCategoriesAndAppendsTheNextPage() {
        member("S001");
        for (int i = 1; i <= 12; i++) {
            server.addProduct("S001", "T0101", String.format("新款连衣裙%02d", i), "99.00", 5);
        }
        login();
        enterShop();
        click("全部商品");
        waitFor("全部's goods", () -> pageText().contains("[真丝印花连衣裙] [￥399.00] [￥499.00] [库存:16]"));
        RecyclerView grid = shownGrid();
        assertEquals(16, grid.getAdapter().getItemCount());
        grid.scrollToPosition(15);
        // 16 rows plus a second page of 3 gives 19, and the last of those must be 新款连衣裙12.
        waitFor("the next page", () -> grid.getAdapter().getItemCount() == 19);
        grid.scrollToPosition(18);
        idle();
        assertTrue(pageText(), pageText().contains("新款连衣裙12"));
        click("鞋包");
        waitFor("鞋包's goods", () -> pageText().contains("轻便帆布鞋"));
        // The whole text of the selected page must equal the two 鞋包 goods in this order, so a row
        // from another category fails the test.
        assertEquals(pageText(), "[牛皮单肩包] [￥459.00] [库存:4] [8折] [轻便帆布鞋] [￥129.00] [￥159.00] [库存:6] ", pageText());
    }

    /**
     * The 折扣 tab lists 4 discounted goods and toasts at the end of the list; the 上新 tab then lists
     * 3 new goods.
     */
    @Test
    public void theDiscountAndNewTabsListTheShopsGoods() {
        member("S001");
        login();
        enterShop();
        click("折扣");
        waitFor("the discounted goods", () -> ((RecyclerView) view("recyclerView")).getAdapter().getItemCount() == 4);
        assertTrue(screenText(), textShown("[6折] [高腰直筒牛仔裤] [￥179.00] [￥299.00] [库存:24]"));
        ((RecyclerView) view("recyclerView")).scrollToPosition(3);
        // Scrolling to the last of the four rows asks for another page, and the end is reported by
        // a toast.
        waitFor("the end of the list", () -> "没有更多了".equals(lastToast()));
        assertTrue(screenText(), textShown("轻便帆布鞋"));
        click("上新");
        waitFor("the new goods", () -> ((RecyclerView) view("recyclerView")).getAdapter().getItemCount() == 3);
        assertTrue(screenText(), textShown("[羊毛针织开衫] [￥259.00] [库存:18]"));
    }

    /**
     * An empty query is refused with a toast, one hit is listed alone, and a query with no hits
     * shows the empty state.
     */
    @Test
    public void searchInAShopShowsItsHitsOrNothing() throws Exception {
        member("S001");
        login();
        enterShop();
        click("layout_search");
        search("");
        assertEquals("请输入搜索内容", lastToast());
        search("裙");
        waitForText("[真丝印花连衣裙] [￥399.00]");
        assertEquals(1, ((RecyclerView) view("recyclerView")).getAdapter().getItemCount());
        search("手机");
        waitForText("暂无数据");
        assertTrue(screenText(), !textShown("真丝印花连衣裙"));
    }

    /**
     * A shop product shows its prices, stock, pickup and related goods, loads its HTML detail,
     * counts one view, and opens its picture full screen.
     */
    @Test
    public void aShopProductsDetailShowsItsDataAndPicturesFullScreen() {
        member("S001");
        login();
        enterShop();
        click("休闲西装外套");
        waitForText("专柜价：￥799.00");
        assertTrue(screenText(), textShown("￥559.00") && textShown("库存：3件") && textShown("支持门店自提")
                && textShown("羊毛针织开衫") && textShown("高腰直筒牛仔裤"));
        WebView detail = (WebView) view("webview");
        // The HTML detail arrives through loadDataWithBaseURL, which the shadow records; the value
        // stays null until the answer has come.
        waitFor("the HTML detail", () -> shadowOf(detail).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("<p>休闲西装外套</p>"));
        assertEquals(1, server.productViews("P1005"));

        // Tapping the selected picture opens the viewer, and a BitmapDrawable in photo_view means
        // the picture was decoded.
        shownPage((ViewPager) view("viewPager")).performClick();
        waitForText("图片");
        waitFor("the picture", () -> ((ImageView) view("photo_view")).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The SKU dialog shows the chosen combination's stock, refuses a zero quantity, and refuses an
     * incomplete choice.
     */
    @Test
    public void choosingASkuShowsItsStockAndRefusesAnEmptyChoice() throws Exception {
        member("S001");
        login();
        enterShop();
        click("真丝印花连衣裙");
        waitForText("专柜价：￥499.00");
        click("layout_select_sku");
        waitForText("[￥399.00] [库存：5件] [米白/S]");
        // 藏青 has no S: with S chosen that colour is off, and with 藏青 that size
        click("藏青");
        // With S chosen, tapping 藏青 changes nothing, so the label still reads 米白/S.
        assertTrue(screenText(), textShown("[米白/S]"));
        click("M");
        click("藏青");
        click("S");
        click("L");
        waitForText("[库存：0件] [藏青/L]");
        click("加入购物车");
        // 藏青/L has no stock, so the quantity is 0 and adding to the cart is refused with a toast.
        assertEquals("购买数量不能为0", lastToast());
        click("M");
        waitForText("[库存：3件] [藏青/M]");
        // Tapping the chosen colour again deselects it, so the dialog asks for a colour while M
        // stays chosen.
        click("藏青");
        waitForText("尺寸：M 请选择颜色");
        // This is the same one-second wait that clickLater in the cart tests makes before a tap.
        Thread.sleep(1000);
        click("立即购买");
        assertEquals("请选择颜色", lastToast());
    }

    /**
     * A visitor sees the points-mall home with its goods and types, and a banner ad leads to a
     * product without counting a view.
     */
    @Test
    public void pointMallHomeShowsNewGoodsTypesAndABannerLeadingToAProduct() {
        launch();
        waitForText("收纳箱");
        assertTrue(screenText(), textShown("300积分/￥29.00") && textShown("800积分/￥69.00") && textShown("护手霜")
                && textShown("生活家居") && textShown("数码配件") && textShown("美妆个护") && textShown("数据线"));
        // the ads come in their own answer, which may follow the goods
        ViewPager banner = waitFor("the banner's ads", () -> {
            // Returns the first pager found, or null while that pager has no pages, so the wait
            // goes on until the ads are in.
            for (View v : shownViews()) {
                if (v instanceof ViewPager) {
                    return ((ViewPager) v).getChildCount() > 0 ? (ViewPager) v : null;
                }
            }
            return null;
        });
        // Jumps to the second ad without animation, so shownPage can find it by its laid-out
        // position.
        banner.setCurrentItem(1, false);
        idle();
        shownPage(banner).performClick();
        waitForText("剩余数量：8件");
        assertTrue(screenText(), textShown("无线充电器") && textShown("800积分/￥69.00") && textShown("市场参考价：￥129.00"));
        // a visitor's view is not counted
        assertEquals(0, server.productViews("J003"));
    }

    /**
     * 更多 and the 数码配件 header's button each open the point goods of their own category.
     */
    @Test
    public void moreAndSeeAllOpenThePointGoodsOfTheirCategory() {
        launch();
        waitForText("收纳箱");
        click("更多 >");
        waitFor("生活家居's goods", () -> pageText().contains("收纳箱"));
        assertEquals("[保温杯] [300积分/￥29.00] [库存：30] [收纳箱] [200积分/￥19.00] [库存：15] ", pageText());
        back();
        waitForText("热门兑换");
        View header = view("数码配件");
        // Climbs from the 数码配件 title to its BigBanner header, whose iv_back view is the header's
        // tap target.
        while (!(header instanceof BigBanner)) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.iv_back).performClick();
        idle();
        waitFor("数码配件's goods", () -> pageText().contains("数据线"));
        assertEquals("[无线充电器] [800积分/￥69.00] [库存：8] [数据线] [100积分/￥9.90] [库存：50] ", pageText());
    }

    /**
     * A logged-in member's points product shows its points price, reference price, stock and HTML
     * detail, and counts one view.
     */
    @Test
    public void aPointProductsDetailShowsPointsPriceAndStock() {
        member("S001");
        login();
        click("积分商城");
        waitForText("护手霜");
        click("护手霜");
        waitForText("[护手霜] [150积分/￥15.00] [市场参考价：￥28.00] [剩余数量：25件]");
        WebView detail = (WebView) view("webview");
        waitFor("the HTML detail", () -> shadowOf(detail).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("积分商城正品"));
        assertEquals(1, server.productViews("J005"));
    }

    /** Enters the shop of the shown card; its home tab is settled 300 ms later (ChangeSelfShopEvent). */
    private void enterShop() {
        waitForText("进入店铺");
        click("进入店铺");
        waitForText("NO.1");
        // Runs the main looper's work posted within the next 300 ms, so the home tab is settled
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The page that the shown pager has selected (its smooth scroll is not drawn here). */
    private View shownPage() {
        // Shortcut for the pager whose id is viewPager.
        return shownPage((ViewPager) view("viewPager"));
    }

    /**
     * Picks the child whose left edge is closest to currentItem × (width + pageMargin); for
     * example, item 2 of a 1080-wide pager with no margin expects left 2160. A pager with no
     * children gives null.
     */
    private static View shownPage(ViewPager pager) {
        View page = null;
        int at = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            page = page == null || Math.abs(child.getLeft() - at) < Math.abs(page.getLeft() - at) ? child : page;
        }
        return page;
    }

    /**
     * Collects the "[text] " entries of the selected page only, skipping empty texts, so other
     * pages of the pager never leak in.
     */
    private String pageText() {
        List<View> views = new ArrayList<>();
        collect(shownPage(), views);
        StringBuilder sb = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append('[').append(((TextView) v).getText()).append("] ");
            }
        }
        return sb.toString();
    }

    /**
     * Gives the first RecyclerView inside the selected page, or null when it has none.
     */
    private RecyclerView shownGrid() {
        List<View> views = new ArrayList<>();
        collect(shownPage(), views);
        for (View v : views) {
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** Types the query into the search box and, a second later (a faster key is taken for a double one), presses search. */
    private void search(String query) throws InterruptedException {
        // Waits a second before each search, so that the next key press is taken as a new one.
        Thread.sleep(1000);
        for (View v : shownViews()) {
            // The box is found by its hint, and every EditText with that hint gets the query and a
            // search action.
            if (v instanceof EditText && "搜索商品".equals(String.valueOf(((EditText) v).getHint()))) {
                ((EditText) v).setText(query);
                ((EditText) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        }
        idle();
    }

    /** A user holding member cards of these stores (the stores' clerks gave them). */
    private void member(String... stores) {
        // Creates the account, then adds one membership for each store in the order given.
        server.createUser(PHONE, "abc12345", "123456");
        for (String store : stores) {
            server.addMember(PHONE, store);
        }
    }

    /** The app started and the user logged in through the login screen. */
    private void login() {
        launchAndLogIn(PHONE);
        // After login the app asks for a store; cancelling it leaves the shops tab in front.
        waitForText("选择店铺");
        click("取消");
    }

    /** The tab's scan icon opens ActivityScan; its camera is handed a frame holding the QR code. */
    private void scan(String text) throws Exception {
        // image_left is the scan icon; ActivityScan is started for a result, which Robolectric
        // only records.
        click("image_left");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Camera permission is granted before setup, so the scan activity can open its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ActivityScan> scan = Robolectric.buildActivity(ActivityScan.class, request.intent).setup();
        // The activity's private camera field is read by reflection, so a preview frame can be fed
        // to it.
        Field f = ActivityScan.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square whose side is the preview height, drawn at the top left of the
        // frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // A YUV 4:2:0 frame holds width × height luminance bytes plus half as many again; a
        // 640×480 preview, for example, gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so only the code's dark modules write 0 into the luminance
        // rows.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Luminance row y starts at y × width.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The activity finishing after this single frame shows that the code was decoded from it.
        assertTrue(scan.get().isFinishing());
        // The scan activity is torn down before its result is delivered, as when a real one
        // finishes.
        scan.pause().stop().destroy();
        // The scan's result code and intent are delivered to the main activity under the request
        // it made, and idle() then lets the follow form appear.
        shadowOf(activity).receiveResult(request.intent, shadowOf(scan.get()).getResultCode(),
                shadowOf(scan.get()).getResultIntent());
        idle();
    }
}
