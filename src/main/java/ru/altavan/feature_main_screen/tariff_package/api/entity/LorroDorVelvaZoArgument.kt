/*
 * Carries a package id between screens as a Parcelable argument generated by Parcelize.
 */
package ru.altavan.feature_main_screen.tariff_package.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LorroDorVelvaZoArgument(val packageId: String) : Parcelable
