package ru.altavan.base_transport.api.entity

/**
 * A vehicle's battery level band, chosen from its charge percent against the flagr charge
 * thresholds (TransportInteractor.getBatteryInfo); map markers and icons are drawn by it.
 */
sealed class Charge

object FullCharge : Charge()

object HighCharge : Charge()

object MediumCharge : Charge()

object LowCharge : Charge()
