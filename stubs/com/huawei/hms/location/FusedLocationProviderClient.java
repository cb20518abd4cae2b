// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;

/** Without Huawei Mobile Services every call fails at once and no update is ever delivered. */
public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.fromException(new ApiException(1, "HMS is not available"));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return unavailable();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return unavailable();
    }

    public Task<Location> getLastLocation() {
        return unavailable();
    }
}
