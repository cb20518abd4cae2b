/*
 * Answers VerificationAvailability queries from the device's battery state, reached through the
 * Application. isSmsAvailable reads the charge level on the injected dispatcher.
 * isLibVerifyAvailable reads the charging status on the caller's context. Nothing is cached, so
 * each call reads fresh values.
 */
package battery

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import availability.VerificationAvailability
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StorageServiceImpl(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
) : VerificationAvailability {

    // True when the battery charge is at or below 30 percent.
    override suspend fun isSmsAvailable(): Boolean {
        return withContext(dispatcher) {
            application.getSystemService(Context.BATTERY_SERVICE).let { service ->
                (service as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    .let { it <= 30 }
            }
        }
    }

    override suspend fun isLibVerifyAvailable(): Boolean {
        // With a null receiver, registerReceiver registers nothing and returns the current sticky
        // battery intent, or null if there is none.
        val intent = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (intent != null) {
            // When the extra is missing, -1 is used, so the result is false. Full or discharging
            // states also give false.
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            return status == BatteryManager.BATTERY_STATUS_CHARGING
        }
        return false
    }

    private companion object
}
