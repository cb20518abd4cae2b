// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.credential.obs;

import android.content.Context;

/** Holder of the application context, under the name the app's code uses. */
public final class al_2 {
    private static final al_2 INSTANCE = new al_2();

    public static al_2 a() {
        return INSTANCE;
    }

    /** The application context of this process, or null before the application exists. */
    public Context b() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
