/*
 * Feeds battery events to a BatteryChangedListener. Construction reads the current sticky battery
 * broadcast once and reports an initial charging status and low-battery flag. After that,
 * onReceive turns each registered broadcast into the listener's Boolean callbacks, which ignore
 * actions that do not concern them.
 */
package ru.alneria.sdk.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat

internal class BatteryBroadcastReceiver internal constructor(applicationContext: Context, private val listener: BatteryChangedListener) : BroadcastReceiver() {
    /**
     * The percentage below which the initial reading counts as low.
     */
    private val BATTERY_LOW_LEVEL = 15

    private val batteryManager: BatteryManager

    init {
        batteryManager = applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        // Registering with a null receiver only returns the current sticky battery intent
        val batteryStatus: Intent = ContextCompat.registerReceiver(applicationContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)!!

        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        listener.onBatteryChargingStatusChanged(status)

        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Integer arithmetic: a level of 7 on a scale of 50 gives 700 / 50 = 14, which is below
        // 15, so the state starts as low.
        val batteryPct = 100 * level / scale;

        listener.onBatteryModeChanged(status,batteryPct < BATTERY_LOW_LEVEL)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // At most one flag is true per broadcast. For ACTION_BATTERY_LOW the charging call
        // receives false twice and sends nothing, while the mode call reports BATTERY_LOW.
        val batteryLow = intent.action.equals(Intent.ACTION_BATTERY_LOW)
        val batteryOK = intent.action.equals(Intent.ACTION_BATTERY_OKAY)
        val batteryPowerOn = intent.action.equals(Intent.ACTION_POWER_CONNECTED)
        val batteryPowerOff = intent.action.equals(Intent.ACTION_POWER_DISCONNECTED)

        listener.onBatteryChargingStatusChanged(batteryPowerOn, batteryPowerOff)
        listener.onBatteryModeChanged(batteryLow, batteryOK)
    }
}
