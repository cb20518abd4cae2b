// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.support.sms;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;

public final class ReadSmsManager {
    private ReadSmsManager() {
    }

    /** Without Huawei Mobile Services the SMS retriever fails at once. */
    public static Task<Void> start(Context context) {
        return Tasks.fromException(new ApiException(1, "HMS is not available"));
    }
}
