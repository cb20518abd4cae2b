/*
 * Connects battery and power-save broadcasts to one BatteryChangedListener at a time. activate
 * first drops any previous listener through deactivate. It then builds a BatteryBroadcastReceiver,
 * which reports the current state while it is being constructed, and registers it for power
 * connection and battery low or okay actions. Finally it registers a PowerSaveModeReceiver for
 * power-save change actions. Both receivers are registered as not exported, so broadcasts from
 * other apps do not reach them.
 */
package ru.alneria.sdk.platform

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat

class BatteryChangedManager internal constructor(private val applicationContext: Context) {
    private var listener: BatteryChangedListener? = null
    private var batteryReceiver: BatteryBroadcastReceiver? = null
    private var powerSaveModeReceiver: PowerSaveModeReceiver? = null

    private fun activate(listener: BatteryChangedListener) {
        // Unregisters the previous receivers first, so a second activate does not leave the
        // earlier pair registered.
        if (this.listener != null) {
            this.deactivate()
        }

        this.listener = listener

        this.batteryReceiver = BatteryBroadcastReceiver(applicationContext, listener)

        val batteryFilter = IntentFilter()
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW)
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY)

        ContextCompat.registerReceiver(
            applicationContext,
            this.batteryReceiver!!,
            batteryFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        this.powerSaveModeReceiver = PowerSaveModeReceiver(applicationContext, listener)

        val powerSaveModeFilter = IntentFilter().apply {
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
            addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION")
            addAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
        }
        ContextCompat.registerReceiver(
            applicationContext,
            this.powerSaveModeReceiver!!,
            powerSaveModeFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters both receivers from the same application context they were registered with.
     */
    private fun deactivate() {
        listener = null

        batteryReceiver?.let { applicationContext.unregisterReceiver(it) }
        powerSaveModeReceiver?.let { applicationContext.unregisterReceiver(it) }
    }
}
