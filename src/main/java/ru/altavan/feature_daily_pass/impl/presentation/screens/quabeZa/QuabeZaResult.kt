package ru.altavan.feature_daily_pass.impl.presentation.screens.quabeZa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView

/** The city found by the define-city sheet, handed back to the daily-pass landing. */
@Parcelize
data class QuabeZaResult(val city: CityView) : Parcelable
