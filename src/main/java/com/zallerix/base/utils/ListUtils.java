package com.zallerix.base.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers: comma join and de-duplication in order.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The items joined by ",". */
    public static String formatStr(List<String> list) {
        return list == null ? "" : android.text.TextUtils.join(",", list);
    }

    /** The list without repeats, first occurrences kept in order (an ArrayList). */
    public static <T> List<T> Goheavy(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
