package ru.alneria.sdk.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Reports the current power-save mode once at construction, then again on every power-mode
 * broadcast it is registered for.
 */
internal class PowerSaveModeReceiver internal constructor(applicationContext: Context, private val listener: BatteryChangedListener) : BroadcastReceiver() {
    private val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    init {
        listener.onPowerSavingModeChanged(powerManager.isPowerSaveMode)
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onPowerSavingModeChanged(powerManager.isPowerSaveMode)
    }
}
