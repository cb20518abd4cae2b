/*
 * Lazily created singleton around SharedPrefUtil that loads the enableAccessNetwork flag from the
 * AGConnectAccessNetwork preference file into an AccessNetworkPreference.
 */
package app.network3;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class SharedPrefStore {

    private SharedPrefUtil sharedPrefUtil;
    private static SharedPrefStore instance;

    private SharedPrefStore() {
        sharedPrefUtil = SharedPrefUtil.getInstance();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SharedPrefStore getInstance() {
        if (instance == null) {
            instance = new SharedPrefStore();
        }
        return instance;
    }

    public void loadAccessNetworkFlag(AccessNetworkPreference instance) {
        if (instance != null) {
            // Read through DefaultCrypto, with the object's current flag as the fallback; a null
            // argument leaves nothing to update.
            instance.accessNetworkEnabled = (Boolean) sharedPrefUtil.get("AGConnectAccessNetwork", "enableAccessNetwork", Boolean.class, instance.accessNetworkEnabled, DefaultCrypto.class);
        }
    }

}
