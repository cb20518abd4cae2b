package ru.telvolin.analytics.sdk

/**
 * @property store                      тип магазина
 * @property installReferrer            реферальный код установки
 * @property refClickTsSec              время клика по ссылке в секундах (клиент)
 * @property refClickTsServerSec        время клика по ссылке в секундах (сервер)
 * @property installBeginTsSec          время установки в секундах (клиент)
 * @property installBeginTsServerSec    время установки в секундах (сервер)
 * @property installVersion             версия приложения
 * @property googlePlayInstant          признак установки с Instant App
 * @property hmsGrsCountryCode          страна из аккаунта HMS
 */
data class Installation(
    val store: AppStore,
    val installReferrer: String,
    val refClickTsSec: String,
    val refClickTsServerSec: String,
    val installBeginTsSec: String,
    val installBeginTsServerSec: String,
    val installVersion: String,
    val googlePlayInstant: String,
    val hmsGrsCountryCode: String,
)
