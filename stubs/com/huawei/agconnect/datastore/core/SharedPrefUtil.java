// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.datastore.core;

import java.util.HashMap;
import java.util.Map;

/** Key-value store by file name and key, kept in memory for the life of the process. */
public class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    private final Map<String, Object> values = new HashMap<>();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T get(String fileName, String key, Class<T> type, T defValue, Class<?> crypto) {
        Object value = values.get(fileName + "/" + key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public synchronized <T> void put(String fileName, String key, Class<T> type, T value, Class<?> crypto) {
        values.put(fileName + "/" + key, value);
    }
}
