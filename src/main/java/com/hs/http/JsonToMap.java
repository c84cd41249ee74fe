/*
 * Parses a JSON object string with Gson into a map; the TypeToken carries the generic type, and
 * numbers come back as Double.
 */
package com.hs.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 把 JSON 对象字符串转成 Map
 */
public class JsonToMap {
    public static Map<String, Object> toMap(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
