/*
 * Exposes the device brand, read once from Build.BRAND.
 */
package app.payment10

import android.os.Build

object DeviceInfo2 {
    val brand = Build.BRAND
}
