package ru.telvolin.analytics.sdk

/** The mobile network operator: its name and the MCC/MNC codes (DeviceInfoProvider3.getCarrierInfo). */
internal data class CarrierInfo(val name: String?, val mcc: String, val mnc: String)
