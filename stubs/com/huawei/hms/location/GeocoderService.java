// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.location;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;

import java.util.List;
import java.util.Locale;

public class GeocoderService {
    public GeocoderService(Context context, Locale locale) {
    }

    /** Without Huawei Mobile Services geocoding fails at once. */
    public Task<List<HWLocation>> getFromLocation(GetFromLocationRequest request) {
        return Tasks.fromException(new ApiException(1, "HMS is not available"));
    }
}
