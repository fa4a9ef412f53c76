package com.lb.nearshop.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lb.nearshop.entity.http.PageBean;
import com.lb.nearshop.util.lb.BizUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for BaseResponse.getReturnContent(), which Retrofit's Gson hands over untyped: a
 * LinkedTreeMap, an ArrayList or a String, with every number read as a Double.
 */
public class JsonUtil {

    /**
     * Writes a whole Double without its fraction (120.0 as 120), so a number read back into a
     * String field stays "120" and a long order number keeps all its digits.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    if (src == Math.rint(src) && Math.abs(src) < 9.0E15) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            })
            .create();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Content to bean. A String is parsed as JSON text; anything else goes through a JSON tree.
     */
    public static <T> T getObject(Object content, Class<T> clazz) {
        if (content instanceof String) {
            return GSON.fromJson((String) content, clazz);
        }
        return GSON.fromJson(GSON.toJsonTree(content), clazz);
    }

    /**
     * Content (a list, an org.json JSONArray or JSON text) to a Gson JsonArray.
     */
    public static JsonArray getJsonArrayFromMap(Object content) {
        if (content instanceof JSONArray || content instanceof String) {
            return new JsonParser().parse(content.toString()).getAsJsonArray();
        }
        return GSON.toJsonTree(content).getAsJsonArray();
    }

    /**
     * Content (a map, or JSON text) to an org.json JSONObject. Content that is not a JSON object is
     * logged and gives an empty JSONObject.
     */
    public static JSONObject getJsonObjectFromMap(Object content) {
        try {
            return new JSONObject(content instanceof String ? (String) content : GSON.toJson(content));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Paged content to a PageBean; the page's list is kept as a JSONArray.
     */
    public static PageBean getPageBeanFromMap(Object content) {
        return BizUtil.getPageBeanFromJSONObject(getJsonObjectFromMap(content));
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
