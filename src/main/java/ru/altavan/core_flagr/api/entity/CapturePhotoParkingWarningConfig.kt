/*
 * Holds an on/off flag read by Gson from the isEnabled JSON key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class CapturePhotoParkingWarningConfig(@SerializedName("isEnabled") val isEnabled: Boolean)
