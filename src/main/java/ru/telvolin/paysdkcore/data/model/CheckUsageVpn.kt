package ru.telvolin.paysdkcore.data.model

import app.geo.*
import app.geo.GeoInfo

/** The pay SDK server's answer to checkUsageVPN (PaySdkApiService), read by Gson: the fields of the GeoInfo it maps to. */
class CheckUsageVpn(
    val localeCode: String?,
    val countryIsoCode: String?,
    val isSuspiciousIp: Boolean
)

fun CheckUsageVpn.toVpnScreenInfo() = GeoInfo(localeCode, countryIsoCode, isSuspiciousIp)
