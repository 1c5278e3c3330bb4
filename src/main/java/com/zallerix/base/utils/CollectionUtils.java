package com.zallerix.base.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for any value, and the web-link check.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for null and for an empty text, collection, map, bundle, JSON array/object or array. */
    public static boolean isNullOrEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof Bundle) return ((Bundle) o).isEmpty();
        if (o instanceof JSONArray) return ((JSONArray) o).length() == 0;
        if (o instanceof JSONObject) return ((JSONObject) o).length() == 0;
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }

    /** Whether url is an http(s) address. */
    public static boolean checkURL(String url) {
        return url != null && url.matches("(?i)https?://[^\\s/?#]+[^\\s]*");
    }
}
