// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.applinking;

import android.net.Uri;

public abstract class ShortAppLinking {
    public abstract Uri getShortUrl();

    public abstract Uri getTestUrl();
}
