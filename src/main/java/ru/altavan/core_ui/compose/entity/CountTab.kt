package ru.altavan.core_ui.compose.entity

import androidx.compose.runtime.Composable

/**
 * A tab that also carries a count to show beside its title; screen defaults to empty content. Its
 * title is text, not a resource, so titleResId is 0.
 */
data class CountTab(
    override val testId: String,
    val title: String,
    override val count: Int,
    val screen: @Composable () -> Unit = {}
) : BaseTab(count, testId, titleResId = 0)
