package geo

import com.google.gson.annotations.SerializedName

/**
 * Each property name matches its SerializedName key, and the setters are private, so values come only through
 * that mapping and stay at their defaults otherwise.
 */
class GeoInfo {

    @SerializedName("countryIsoCode")
    internal var countryIsoCode: String? = null
        private set

    @SerializedName("isSuspiciousIp")
    internal var isSuspiciousIp: Boolean = false
        private set

    @SerializedName("localeCode")
    internal var localeCode: String? = null
        private set
}
