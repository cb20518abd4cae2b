/*
 * Reads the cells the telephony service currently reports and turns them into a MobileNetwork
 * snapshot. collect() asks TelephonyManager for all cell info and sends each entry, by its radio
 * type, to one of the create…CellTower builders. It drops the entries a builder rejects and adds
 * the country and network codes parsed from the operator string. Each builder reads the cell's
 * identity and signal strength, skips the cell when its main ID equals the platform's unavailable
 * marker, and turns other unavailable fields into null. safeSubstring is the bounds-tolerant
 * helper used to parse the operator string.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.TelephonyManager

/**
 * The TelephonyManager defaults to the system service taken from context, and a caller may pass a
 * different one instead.
 */
internal class CellTowerDataCollector(
    private val context: Context,
    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
) : DataCollector<MobileNetwork> {

    /**
     * The list is empty and hasPermissions() is constant, so this collector never reports a
     * missing permission to its callers.
     */
    override fun requiredPermissions(): List<String> {
        return emptyList()
    }

    override fun hasPermissions(): Boolean = true

    @SuppressLint("MissingPermission")
    override fun collect(): MobileNetwork? {
        if (!hasPermissions()) return null

        // A null cell list ends collection with null, which is different from a MobileNetwork
        // whose tower list is empty.
        val cellInfos = telephonyManager.allCellInfo ?: return null

        // mapNotNull discards each entry for which the builder returned null, such as a cell with
        // no usable ID or an unmatched subtype. Every surviving entry keeps the order the platform
        // reported.
        val cellTowers = cellInfos.mapNotNull { cellInfo ->
            when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.Q..Int.MAX_VALUE -> {
                    // From Android Q (API 29) and later, NR entries are also mapped. Every other
                    // type goes to the same builder as on older releases.
                    when (cellInfo) {
                        is CellInfoLte -> createLteCellTower(cellInfo)
                        is CellInfoGsm -> createGsmCellTower(cellInfo)
                        is CellInfoWcdma -> createWcdmaCellTower(cellInfo)
                        is CellInfoCdma -> createCdmaCellTower(cellInfo)
                        is CellInfoNr -> createNrCellTower(cellInfo)
                        else -> null
                    }
                }
                else -> {
                    // Before Q this branch has no NR case, so any such entry falls to else and is
                    // dropped.
                    when (cellInfo) {
                        is CellInfoLte -> createLteCellTower(cellInfo)
                        is CellInfoGsm -> createGsmCellTower(cellInfo)
                        is CellInfoWcdma -> createWcdmaCellTower(cellInfo)
                        is CellInfoCdma -> createCdmaCellTower(cellInfo)
                        else -> null
                    }
                }
            }
        }

        // The operator string is split after its third character into a country code and a network
        // code. For "25001" this gives 250 here and 1 below, because the leading zero is lost in
        // the Int conversion. An empty string, or one shorter than three characters, makes
        // safeSubstring return "", so toIntOrNull yields null.
        val homeMobileCountryCode = telephonyManager.networkOperator?.let { it.safeSubstring(0, 3).toIntOrNull() }
        // With no end index, the slice runs from index 3 to the end. A string of exactly three
        // characters fails the startIndex < length check and so gives null.
        val homeMobileNetworkCode = telephonyManager.networkOperator?.let { it.safeSubstring(3).toIntOrNull() }

        return MobileNetwork(
            cellTowers = cellTowers,
            homeMobileNetworkCode = homeMobileNetworkCode,
            homeMobileCountryCode = homeMobileCountryCode
        )
    }

    @SuppressLint("NewApi")
    private fun createLteCellTower(cellInfo: CellInfoLte): CellTower? {
        val cellIdentity: CellIdentityLte = cellInfo.cellIdentity
        val cellSignalStrength: CellSignalStrengthLte = cellInfo.cellSignalStrength
        val signalStrengthDBm: Double = cellSignalStrength.dbm.toDouble()
        // A cell whose ci equals CellInfo.UNAVAILABLE is returned as null and never reaches the
        // tower list.
        val cellID: Int = if (cellIdentity.ci != CellInfo.UNAVAILABLE) cellIdentity.ci else return null
        // From R (API 30) on, this uses the cell's own timestamp. On older releases it falls back
        // to the current elapsedRealtime. Either value is converted to Int.
        val age: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cellInfo.timestampMillis.toInt()
            } else {
                SystemClock.elapsedRealtime().toInt()
            }
        // Unlike ci, a missing tac does not reject the cell; it only leaves locationAreaCode null.
        val locationAreaCode: Int? =
            if (cellIdentity.tac != CellInfo.UNAVAILABLE) cellIdentity.tac else null
        // Timing advance is read only for LTE here. The other builders leave it at the CellTower
        // default.
        val timingAdvance: Int? =
            if (cellSignalStrength.timingAdvance != CellInfo.UNAVAILABLE) cellSignalStrength.timingAdvance else null

        // lastSeenMs receives the age value computed above, and ageMs receives a fresh
        // elapsedRealtime reading taken at construction.
        return CellTower(
            cellID = cellID.toLong(),
            signalStrengthDBm = signalStrengthDBm,
            lastSeenMs = age,
            locationAreaCode = locationAreaCode,
            ageMs = SystemClock.elapsedRealtime(),
            timingAdvance = timingAdvance,
            networkType = "LTE",
        )
    }

    @SuppressLint("NewApi")
    private fun createCdmaCellTower(cellInfo: CellInfoCdma): CellTower? {
        val cellIdentity = cellInfo.cellIdentity
        val cellSignalStrength = cellInfo.cellSignalStrength
        val signalStrengthDBm = cellSignalStrength.dbm.toDouble()
        // For CDMA, the base station ID is the required identifier, and a cell that lacks it is
        // dropped.
        val cellID = if (cellIdentity.basestationId != CellInfo.UNAVAILABLE) cellIdentity.basestationId else return null
        val age: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cellInfo.timestampMillis.toInt()
            } else {
                SystemClock.elapsedRealtime().toInt()
            }
        // The CDMA networkId fills the locationAreaCode slot. If it is unavailable, that slot
        // becomes null.
        val locationAreaCode: Int? =
            if (cellIdentity.networkId != CellInfo.UNAVAILABLE) cellIdentity.networkId else null

        return CellTower(
            cellID = cellID.toLong(),
            signalStrengthDBm = signalStrengthDBm,
            lastSeenMs = age,
            locationAreaCode = locationAreaCode,
            ageMs = SystemClock.elapsedRealtime(),
            networkType = "CDMA",
        )
    }

    @SuppressLint("NewApi")
    private fun createGsmCellTower(cellInfo: CellInfoGsm): CellTower? {
        val cellIdentity = cellInfo.cellIdentity
        val cellSignalStrength = cellInfo.cellSignalStrength
        val signalStrengthDBm = cellSignalStrength.dbm.toDouble()
        // GSM and WCDMA read the identifier from cid and the area code from lac. Both are checked
        // against the Int unavailable marker.
        val cellID = if (cellIdentity.cid != CellInfo.UNAVAILABLE) cellIdentity.cid else return null
        val age: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cellInfo.timestampMillis.toInt()
            } else {
                SystemClock.elapsedRealtime().toInt()
            }
        val locationAreaCode: Int? =
            if (cellIdentity.lac != CellInfo.UNAVAILABLE) cellIdentity.lac else null

        return CellTower(
            cellID = cellID.toLong(),
            signalStrengthDBm = signalStrengthDBm,
            lastSeenMs = age,
            locationAreaCode = locationAreaCode,
            ageMs = SystemClock.elapsedRealtime(),
            networkType = "GSM",
        )
    }

    @SuppressLint("NewApi")
    private fun createWcdmaCellTower(cellInfo: CellInfoWcdma): CellTower? {
        val cellIdentity = cellInfo.cellIdentity
        val cellSignalStrength = cellInfo.cellSignalStrength
        val signalStrengthDBm = cellSignalStrength.dbm.toDouble()
        val cellID = if (cellIdentity.cid != CellInfo.UNAVAILABLE) cellIdentity.cid else return null
        val age: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cellInfo.timestampMillis.toInt()
            } else {
                SystemClock.elapsedRealtime().toInt()
            }
        val locationAreaCode: Int? =
            if (cellIdentity.lac != CellInfo.UNAVAILABLE) cellIdentity.lac else null

        return CellTower(
            cellID = cellID.toLong(),
            signalStrengthDBm = signalStrengthDBm,
            lastSeenMs = age,
            locationAreaCode = locationAreaCode,
            ageMs = SystemClock.elapsedRealtime(),
            networkType = "WCDMA",
        )
    }

    @SuppressLint("NewApi")
    private fun createNrCellTower(cellInfo: CellInfoNr): CellTower? {
        // The cast is needed because CellInfoNr exposes its identity through the general
        // CellIdentity type. The nci and tac fields used below exist only on CellIdentityNr.
        val cellIdentity = cellInfo.cellIdentity as CellIdentityNr
        val cellSignalStrength = cellInfo.cellSignalStrength
        val signalStrengthDBm = cellSignalStrength.dbm.toDouble()
        // NR cell IDs are 64-bit, so they are compared against the long unavailable marker and
        // reported whole.
        val cellID = if (cellIdentity.nci != CellInfo.UNAVAILABLE_LONG) cellIdentity.nci else return null
        val age: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                cellInfo.timestampMillis.toInt()
            } else {
                SystemClock.elapsedRealtime().toInt()
            }
        // The NR tac is checked against the Int marker, unlike nci above, which uses the Long one.
        val locationAreaCode: Int? =
            if (cellIdentity.tac != CellInfo.UNAVAILABLE) cellIdentity.tac else null

        return CellTower(
            cellID = cellID,
            signalStrengthDBm = signalStrengthDBm,
            lastSeenMs = age,
            locationAreaCode = locationAreaCode,
            ageMs = SystemClock.elapsedRealtime(),
            networkType = "NR",
        )
    }
}

/**
 * Returns a substring of this string from [startIndex] to [endIndex] (exclusive).
 * If the specified range is out of bounds, returns an empty string.
 *
 * @param startIndex The starting index (inclusive).
 * @param endIndex The ending index (exclusive). Default is string length.
 */
fun String.safeSubstring(startIndex: Int, endIndex: Int = this.length): String {
    // Any index outside the string gives "" rather than throwing. Because startIndex must be below
    // length, an empty string, or a start equal to the length, also gives "". For example,
    // "abc".safeSubstring(1) returns "bc", and "abc".safeSubstring(2, 5) returns "".
    return if (startIndex >= 0 &&
        startIndex < this.length &&
        startIndex <= endIndex &&
        endIndex <= this.length
    ) {
        this.substring(startIndex, endIndex)
    } else {
        ""
    }
}
