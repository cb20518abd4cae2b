/*
 * Holds identifier, device and app strings for the SDK as immutable properties, each defaulting to
 * an empty string, with hand-written value equality. equals, hashCode and toString each walk all
 * eighteen properties in declaration order, so a new property has to be added to all three to keep
 * them consistent.
 */
package ru.telvolin.analytics.sdk

/**
 * This is a plain class, not a data class, so there is no copy or componentN; every property is
 * non-null, so an omitted argument becomes an empty string.
 */
class InternalAppStatic(
    val ifa: String = "",
    val gaid: String = "",
    val oaid: String = "",
    val waid: String = "",
    val idfv: String = "",
    val fingerprintTests: String = "",
    val deviceManufacturer: String = "",
    val deviceModel: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val applicationId: String = "",
    val appPackageName: String = "",
    val appVersionName: String = "",
    val appInstallationId: String = "",
    val appBuildNumber: String = "",
    val clientVersion: String = "",
    val deviceFirmware: String = "",
    val brand: String = "",
) {

    /**
     * Checks identity first, then the type, then compares each property with String equality; the
     * first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalAppStatic) return false

        if (ifa != other.ifa) return false
        if (gaid != other.gaid) return false
        if (oaid != other.oaid) return false
        if (waid != other.waid) return false
        if (idfv != other.idfv) return false
        if (fingerprintTests != other.fingerprintTests) return false
        if (deviceManufacturer != other.deviceManufacturer) return false
        if (deviceModel != other.deviceModel) return false
        if (osName != other.osName) return false
        if (osVersion != other.osVersion) return false
        if (applicationId != other.applicationId) return false
        if (appPackageName != other.appPackageName) return false
        if (appVersionName != other.appVersionName) return false
        if (appInstallationId != other.appInstallationId) return false
        if (appBuildNumber != other.appBuildNumber) return false
        if (clientVersion != other.clientVersion) return false
        if (deviceFirmware != other.deviceFirmware) return false
        if (brand != other.brand) return false

        return true
    }

    /**
     * Folds each property's hash with multiplier 31 in the same order as equals, so equal
     * instances hash equally, and Int overflow wraps silently. Example with ifa "a" (hash 97) and
     * gaid "" (hash 0): 31 * 97 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = ifa.hashCode()
        result = 31 * result + gaid.hashCode()
        result = 31 * result + oaid.hashCode()
        result = 31 * result + waid.hashCode()
        result = 31 * result + idfv.hashCode()
        result = 31 * result + fingerprintTests.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + osName.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + applicationId.hashCode()
        result = 31 * result + appPackageName.hashCode()
        result = 31 * result + appVersionName.hashCode()
        result = 31 * result + appInstallationId.hashCode()
        result = 31 * result + appBuildNumber.hashCode()
        result = 31 * result + clientVersion.hashCode()
        result = 31 * result + deviceFirmware.hashCode()
        result = 31 * result + brand.hashCode()
        return result
    }

    /**
     * Prints every property in declaration order, so a default instance reads
     * InternalAppStatic(ifa=, gaid=, ...) with nothing after each equals sign.
     */
    override fun toString(): String {
        return "InternalAppStatic(ifa=$ifa, gaid=$gaid, oaid=$oaid, waid=$waid, idfv=$idfv, fingerprintTests=$fingerprintTests, deviceManufacturer=$deviceManufacturer, deviceModel=$deviceModel, osName=$osName, osVersion=$osVersion, applicationId=$applicationId, appPackageName=$appPackageName, appVersionName=$appVersionName, appInstallationId=$appInstallationId, appBuildNumber=$appBuildNumber, clientVersion=$clientVersion, deviceFirmware=$deviceFirmware, brand=$brand)"
    }
}
