/*
 * Copies locale, country code and the suspicious-IP flag into the app's GeoInfo model.
 */
package app.mapper

import geo.GeoInfo
import app.geo.GeoInfo as GeoModel

fun GeoInfo.toHeaderInfo() = GeoModel(
    localeCode = this.localeCode,
    countryIsoCode = this.countryIsoCode,
    isSuspiciousIp = this.isSuspiciousIp
)
