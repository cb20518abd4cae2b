// Stand-in for the RuStore SDK (not served by any registry): only the members this app calls.
package ru.rustore.sdk.install.referrer.model

data class InstallReferrer(
    val referrerId: String,
    val receivedTimestamp: Long,
    val installAppTimestamp: Long?,
    val versionCode: Long?,
)
