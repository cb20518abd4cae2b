package ru.altavan.feature_daily_pass.impl.presentation.screens.chooseCity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView

/** The city picked in the choose-city sheet, handed back to the daily-pass landing. */
@Parcelize
data class ChooseCityResult(val city: CityView) : Parcelable
