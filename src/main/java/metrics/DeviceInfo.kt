package metrics

import android.os.Build

/** The device as the pay SDK's analytics events name it (written from PaymentAnalyticsImpl). */
object DeviceInfo {
    val DEVICE_BRAND: String get() = Build.BRAND
}
