/*
 * Immutable value bundling version name, version code and a client id and secret.
 */
package app.buildinfo

data class BuildConfig(
    val versionName: String,
    val versionCode: Int,
    val clientId: String,
    val clientSecret: String
)
