/*
 * Default NetworkReadyGate that decides whether network access is allowed from the app manifest's
 * com.huawei.agconnect.AccessNetwork meta-data together with the stored AccessNetworkPreference
 * flag. addListener stores listeners in a copy-on-write list and calls each one back at once if
 * access is already allowed. The decision is recomputed on every call, reading package meta-data
 * and reloading the preference each time.
 */
package app.network3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.packages.PackageManagerUtil;

import com.huawei.agconnect.credential.obs.al_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultNetworkReadyGate extends NetworkReadyGate {

    /**
     * Obtained once when the gate is constructed; every access check uses its package manager and
     * package name.
     */
    private Context context = al_2.a().b();

    /**
     * Copy-on-write lets listeners be added from several threads without extra locking.
     */
    private final List<NetworkReadyListener> listeners = new CopyOnWriteArrayList<NetworkReadyListener>();

    private void notifyIfReady(NetworkReadyListener networkReadyListener) {
        if (isAccessNetworkAllowed()) {
            networkReadyListener.onNetWorkReady();
        }
    }

    @Override
    public void addListener(NetworkReadyListener networkReadyListener) {
        // Null listeners are ignored rather than stored.
        if (networkReadyListener != null) {
            listeners.add(networkReadyListener);
            // The callback runs on the caller's thread before addListener returns; when access is
            // blocked, the listener is only stored.
            notifyIfReady(networkReadyListener);
        }
    }

    // Blocked only when the manifest opts out and the stored preference has not re-enabled access.
    public boolean isAccessNetworkAllowed() {
        ApplicationInfo applicationInfo = PackageManagerUtil.getApplicationInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = applicationInfo.metaData;
        // An app with no meta-data at all is allowed.
        if (bundle != null) {
            // A missing key gives the string "null" and a boolean false gives "false", so only an
            // explicit false, in any letter case, can block access.
            String accessNetworkValue = String.valueOf(bundle.get("com.huawei.agconnect.AccessNetwork"));
            if (accessNetworkValue.equalsIgnoreCase("false") && (!AccessNetworkPreference.getInstance().isAccessNetworkEnabled()) ) {
                return false;
            }
        }
        return true;
    }

}
