/*
 * Checks JsonUtil's conversions of a response's returnContent as Gson leaves it untyped: page
 * objects, bean reading with numbers turned into strings, JSON objects and lists read from text.
 * Each test wraps a JSON fragment through content() and hands the result to JsonUtil.
 */
package com.lb.nearshop.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.entity.http.PageBean;
import com.lb.nearshop.entity.order.OrderResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens read the server's returnContent, which Retrofit's Gson hands over untyped (maps,
 * lists, every number a Double), through JsonUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilTest {

    /**
     * The fragment becomes the returnContent of a response with returnCode 0. Parsing it with a
     * plain Gson yields the same untyped maps, lists and Doubles that a screen receives.
     */
    private static Object content(String json) {
        return new Gson().fromJson("{\"returnCode\":0,\"returnContent\":" + json + "}", BaseResponse.class).getReturnContent();
    }

    @Test
    public void aPageObjectKeepsItsNextPageFlagAndItsList() {
        PageBean page = JsonUtil.getPageBeanFromMap(content("{\"list\":[{\"productName\":\"保温杯\",\"price\":\"29.00\"},"
                + "{\"productName\":\"收纳箱\",\"price\":\"19.00\"}],\"hasNextPage\":true,\"pageNum\":1,\"pageSize\":16,\"total\":20,\"pages\":2}"));
        assertTrue(page.isHasNextPage());
        JsonArray list = JsonUtil.getJsonArrayFromMap(page.getList());
        assertEquals(2, list.size());
        assertEquals("收纳箱", JsonUtil.getGson().fromJson(list.get(1), GoodsInGridBean.class).getProductName());

        // An empty last page (pageNum 2 of pages 2) must read with hasNextPage false.
        assertFalse(JsonUtil.getPageBeanFromMap(content("{\"list\":[],\"hasNextPage\":false,\"pageNum\":2,\"pageSize\":16,\"total\":20,\"pages\":2}"))
                .isHasNextPage());
    }

    @Test
    public void numbersReadIntoStringsKeepEveryDigitAndNoFraction() {
        // Gson holds 2026121700001234 as a Double, exact because it is below 2^53, but its
        // toString would give 2.026121700001234E15. It also holds 120 as 120.0. The bean must
        // still get the plain digits.
        OrderResultBean order = JsonUtil.getObject(content("{\"orderNum\":2026121700001234,\"accountBalance\":120}"), OrderResultBean.class);
        assertEquals("2026121700001234", order.getOrderNum());
        assertEquals("120", order.getAccountBalance());
        // A real fraction keeps its digits, so 120.5 stays "120.5".
        assertEquals("120.5", JsonUtil.getObject(content("{\"accountBalance\":120.5}"), OrderResultBean.class).getAccountBalance());
    }

    @Test
    public void anObjectReadsAsAJsonObjectAndTextAsAList() throws Exception {
        // expressFee arrives in the map as the Double 10.0 and must still read as the int 10.
        assertEquals(10, JsonUtil.getJsonObjectFromMap(content("{\"expressFee\":10,\"pickFlag\":true}")).getInt("expressFee"));
        assertTrue(JsonUtil.getJsonObjectFromMap(content("{\"expressFee\":10,\"pickFlag\":true}")).getBoolean("pickFlag"));
        // jsonToList reads raw JSON text, not a map.
        assertEquals(2, JsonUtil.jsonToList("[{\"productName\":\"a\"},{\"productName\":\"b\"}]", GoodsInGridBean.class).size());
    }
}
