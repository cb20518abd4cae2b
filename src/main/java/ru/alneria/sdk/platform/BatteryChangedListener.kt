/*
 * Translates battery readings into BatteryChargingStatus and PowerSavingMode values and forwards
 * their ordinals to native code under nativeId. The Int-based overloads handle the initial
 * reading: they always send and replace the cached state. The Boolean overloads handle later
 * broadcasts and send only when the state differs from the cache. Power-save mode changes pass
 * straight through without caching.
 */
package ru.alneria.sdk.platform

import android.os.BatteryManager
import ru.alneria.sdk.NativeProxy

class BatteryChangedListener internal constructor(private val nativeId: Long) : NativeProxy(nativeId) {

    /**
     * The last values sent, which the Boolean overloads compare against.
     */
    private var batteryChargingStatus = BatteryChargingStatus.UNKNOWN
    private var powerSavingMode = PowerSavingMode.UNKNOWN

    fun onBatteryChargingStatusChanged(batteryStatus: Int) {
        // A full battery counts as charging, and every status other than unknown, charging or full
        // maps to NOT_CHARGING.
        val status = when (batteryStatus) {
            BatteryManager.BATTERY_STATUS_UNKNOWN -> BatteryChargingStatus.UNKNOWN
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL  -> BatteryChargingStatus.CHARGING
            else -> BatteryChargingStatus.NOT_CHARGING
        }

        batteryChargingStatus = status
        // The enum ordinal is the value sent, so reordering BatteryChargingStatus changes what
        // native code receives.
        sendBatteryChargingStatusChanged(nativeId, status.ordinal)
    }

    fun onBatteryModeChanged(batteryStatus: Int,isLowLevel: Boolean) {
        // A low level takes priority over an unknown status: the low flag with
        // BATTERY_STATUS_UNKNOWN still yields BATTERY_LOW.
        val batteryMode = when {
            isLowLevel -> PowerSavingMode.BATTERY_LOW
            batteryStatus == BatteryManager.BATTERY_STATUS_UNKNOWN -> PowerSavingMode.UNKNOWN
            else -> PowerSavingMode.OFF
        }
        powerSavingMode = batteryMode
        sendBatteryModeChanged(nativeId, batteryMode.ordinal)
    }

    fun onPowerSavingModeChanged(isPowerSaveMode: Boolean) {
        sendPowerSavingModeChanged(nativeId, isPowerSaveMode)
    }

    fun onBatteryChargingStatusChanged(batteryPowerOn: Boolean,batteryPowerOff: Boolean) {

        // When neither flag is set the broadcast concerns something else, so nothing is updated or
        // sent.
        val batteryChargingChangedStatus = when {
            batteryPowerOn -> BatteryChargingStatus.CHARGING
            batteryPowerOff -> BatteryChargingStatus.NOT_CHARGING
            else -> return
        }

        if (batteryChargingStatus != batteryChargingChangedStatus) {
            batteryChargingStatus = batteryChargingChangedStatus
            sendBatteryChargingStatusChanged(nativeId, batteryChargingStatus.ordinal)
        }
    }

    fun onBatteryModeChanged(batteryLow: Boolean, batteryOK: Boolean) {
        val batteryMode = when {
            batteryLow -> PowerSavingMode.BATTERY_LOW
            batteryOK -> PowerSavingMode.OFF
            else -> return
        }

        if (powerSavingMode != batteryMode) {
            powerSavingMode = batteryMode
            sendBatteryModeChanged(nativeId, powerSavingMode.ordinal)
        }
    }

    private external fun sendBatteryChargingStatusChanged(nativeId: Long, chargingStatus: Int)
    private external fun sendBatteryModeChanged(nativeId: Long, pwsMode: Int)
    private external fun sendPowerSavingModeChanged(nativeId: Long, isPowerSaveMode: Boolean)
}
