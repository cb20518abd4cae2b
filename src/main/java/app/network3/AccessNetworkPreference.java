/*
 * Process-wide holder of the enableAccessNetwork flag, created eagerly and refreshed from stored
 * preferences on each isAccessNetworkEnabled call.
 */
package app.network3;

import com.huawei.agconnect.datastore.annotation.SharedPreference;

public class AccessNetworkPreference {

    private static AccessNetworkPreference instance = new AccessNetworkPreference();

    /**
     * Starts false; SharedPrefStore passes the current value as the fallback when it reads the
     * stored flag.
     */
    @SharedPreference(fileName = "AGConnectAccessNetwork", key = "enableAccessNetwork")
    boolean accessNetworkEnabled = false;


    private AccessNetworkPreference() {

    }

    public static AccessNetworkPreference getInstance() {
        return instance;
    }


    public boolean isAccessNetworkEnabled() {
        // Reloads into the shared instance before reading, so a value written to preferences
        // elsewhere is seen on the next call.
        SharedPrefStore.getInstance().loadAccessNetworkFlag(instance);
        return accessNetworkEnabled;
    }
}
