/*
 * Holds the BLE retry timeout read by Gson; it is null when not supplied.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class BleConfiguration(@SerializedName("retryTimeout") val retryTimeout: Int?)
