/*
 * Stores locale, country and suspicious-IP values, but only the suspicious-IP flag is readable
 * from outside.
 */
package app.geo

class GeoInfo(localeCode: String?, countryIsoCode: String?, isSuspiciousIp: Boolean) {
    private val localeCode = localeCode
    private val countryIsoCode = countryIsoCode
    private val isSuspiciousIp = isSuspiciousIp

    fun isSuspicious(): Boolean {
        return isSuspiciousIp
    }
}
