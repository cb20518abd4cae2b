/*
 * Wraps a daily pass availability result: entries and errors default to empty, while succeeded
 * must always be given.
 */
package ru.altavan.feature_daily_pass.impl.presentation.entity

import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse

data class SolteTiaAvailableView(
    val entries: List<AvailableDailyPassesResponse.SolteTia> = emptyList(),
    val errors: List<AvailableDailyPassesResponse.Error> = emptyList(),
    val succeeded: Boolean
)
