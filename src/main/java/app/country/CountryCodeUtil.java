/*
 * Resolves a device country code, returning the sentinel "UNKNOWN" when airplane mode is on or no
 * lookup yields a non-empty value; isValidCountryCode rejects both empty input and that sentinel.
 */
package app.country;

import android.text.TextUtils;

import app.device.DeviceUtil;
import app.log.Logger;

public class CountryCodeUtil {
    public static String getCountryCode() {
        if (DeviceUtil.isAirplaneModeOn()) {
            Logger.log("CountryCodeUtil", "airplane Mode is on");
        } else {
            String countryCode = DeviceUtil.getPrimaryCountryCode();
            // The secondary lookup runs only when the primary result is null or empty and
            // secondary lookup is not disabled.
            if (TextUtils.isEmpty(countryCode) && !DeviceUtil.isSecondaryLookupDisabled()) {
                countryCode = DeviceUtil.getSecondaryCountryCode();
            }
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
            Logger.log("CountryCodeUtil", "get countryCode is UNKNOWN");
        }

        return "UNKNOWN";
    }

    public static boolean isValidCountryCode(String countryCode) {
        return !TextUtils.isEmpty(countryCode) && !"UNKNOWN".equals(countryCode);
    }
}
