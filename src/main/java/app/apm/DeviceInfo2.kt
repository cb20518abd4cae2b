/*
 * Holds device and app details and renders them as one tagged, comma-separated string.
 */
package app.apm

data class DeviceInfo2(
    val os: String,
    val appVersion: String,
    val model: String,
    val platform: String,
    val phone: String
) {
    override fun toString(): String {
        return "plt:$platform,$appVersion,mod:$model,os:$os,phone:$phone"
    }
}
