/*
 * Abstract gate for network-ready callbacks whose shared instance is one eagerly created
 * DefaultNetworkReadyGate.
 */
package app.network3;

public abstract class NetworkReadyGate {

    private static final NetworkReadyGate instance = new DefaultNetworkReadyGate();

    public static NetworkReadyGate getInstance() {
        return instance;
    }

    public interface NetworkReadyListener {
        void onNetWorkReady();
    }

    public abstract void addListener(NetworkReadyListener networkReadyListener);

}
