/*
 * Two methods pass straight through to HttpToolkit; convertObjToMap does its own Gson round trip,
 * from object to JSON text and back into an untyped Map.
 */
package com.calvira.sdk.util.common;

import com.calvira.sdk.util.network.HttpToolkit;
import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON conversions of requests, responses and config objects.
 */
public class ConvertUtil {

    public static String objToString(Object obj) {
        return HttpToolkit.objToString(obj);
    }

    public static Object dataSwitch(String result, Class<?> classes) {
        return HttpToolkit.dataSwitch(result, classes);
    }

    /** The object's non-null fields, private and inherited ones included, by their JSON names. */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> convertObjToMap(Object obj) {
        Gson gson = new Gson();
        // The raw Map gives its values no declared type: numbers come back as Double (an int 5
        // becomes 5.0), nested objects come back as Maps, and the cast to V is unchecked.
        return gson.fromJson(gson.toJson(obj), Map.class);
    }
}
