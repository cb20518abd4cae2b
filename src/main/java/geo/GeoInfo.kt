package geo

import G7.c_2

/**
 * Each property name matches its c_2 key, and the setters are private, so values come only through
 * that mapping and stay at their defaults otherwise.
 */
internal class GeoInfo {

    @c_2("countryIsoCode")
    internal var countryIsoCode: String? = null
        private set

    @c_2("isSuspiciousIp")
    internal var isSuspiciousIp: Boolean = false
        private set

    @c_2("localeCode")
    internal var localeCode: String? = null
        private set
}
