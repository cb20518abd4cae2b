// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.applinking;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/** Supplies an install referrer from a custom source. */
public interface ReferrerProvider {
    Task<String> getCustomReferrer(Context context);
}
