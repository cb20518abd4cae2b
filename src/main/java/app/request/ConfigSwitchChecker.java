/*
 * Reports whether the push environment's switch configuration is enabled, queried on every call.
 */
package app.request;

import app.push.PushEnvironment;

public class ConfigSwitchChecker {

    public boolean isEnabled() {
        return PushEnvironment.getDefault().getSwitchConfig().isEnabled();
    }

}
