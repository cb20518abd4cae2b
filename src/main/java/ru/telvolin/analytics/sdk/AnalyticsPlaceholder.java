/*
 * Converts between a list of Long ids and a single comma-joined string, in both directions.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Room type converter for the variants columns: a list of ids stored as comma-separated text.
 */
public final class AnalyticsPlaceholder {

    /**
     * A null list gives null, and [3, 7] gives "3,7". A null element is appended as the text
     * "null".
     */
    public String fromStringList(List<Long> list) {
        if (list == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Long id : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     * Empty pieces are skipped, so "3,,7" gives [3, 7]. A null text throws, and a non-numeric
     * piece throws NumberFormatException.
     */
    public List<Long> fromStringToLongList(String text) {
        List<Long> list = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.isEmpty()) {
                list.add(Long.valueOf(part));
            }
        }
        return list;
    }
}
