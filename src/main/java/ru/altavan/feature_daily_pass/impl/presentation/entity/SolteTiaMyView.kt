/*
 * Bundles SolteTia entries and errors from MyDailyPassesResponse with a success flag; both lists
 * default to empty.
 */
package ru.altavan.feature_daily_pass.impl.presentation.entity

import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

data class SolteTiaMyView
(
    val entries: List<MyDailyPassesResponse.SolteTia> = emptyList(),
    val errors: List<MyDailyPassesResponse.Error> = emptyList(),
    val succeeded: Boolean
)
