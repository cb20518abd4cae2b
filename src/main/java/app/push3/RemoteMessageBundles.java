/*
 * Copies a push message's string data map into a new Bundle, one putString call per entry.
 */
package app.push3;

import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

public abstract class RemoteMessageBundles {
    public static Bundle toBundle(RemoteMessage remoteMessage) {
        Map<String, String> dataOfMap = remoteMessage.getDataOfMap();
        Bundle bundle = new Bundle();
        // A null data map yields an empty Bundle instead of failing.
        if (dataOfMap != null) {
            for (Map.Entry<String, String> entry : dataOfMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
