/*
 * Keeps the first-launch flag as a string in SharedPrefUtil with DefaultCrypto: an absent entry
 * reads as "default", and markLaunched writes "yes" so that later checks return false.
 */
package app.applink;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class LaunchStateStore {
    public boolean isFirstLaunch() {
        return ((String) SharedPrefUtil.getInstance().get("com.huawei.agconnect.applinking", "isLaunched", String.class, "default", DefaultCrypto.class)).equals("default");
    }

    public void markLaunched() {
        SharedPrefUtil.getInstance().put("com.huawei.agconnect.applinking", "isLaunched", String.class, "yes", DefaultCrypto.class);
    }
}
