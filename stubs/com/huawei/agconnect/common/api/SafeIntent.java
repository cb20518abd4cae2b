// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.common.api;

import android.content.Intent;
import android.os.Bundle;

/** Extra readers that answer null instead of throwing on a null or malformed intent. */
public class SafeIntent {
    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent == null ? null : intent.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bundle getBundleExtra(Intent intent, String name) {
        try {
            return intent == null ? null : intent.getBundleExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(Bundle bundle, String key) {
        try {
            return bundle == null ? null : bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
