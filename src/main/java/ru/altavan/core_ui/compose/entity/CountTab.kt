package ru.altavan.core_ui.compose.entity

import androidx.compose.runtime.Composable

/**
 * A tab that also carries a count to show beside its title; screen defaults to empty content.
 */
data class CountTab(
    override val testId: String,
    override val title: String,
    val count: Int,
    override val screen: @Composable () -> Unit = {}
) : BaseTab(testId, title, screen)
