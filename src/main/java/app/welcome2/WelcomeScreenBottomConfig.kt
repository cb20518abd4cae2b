package app.welcome2

import q1.W_2

/**
 * Immutable value holder; data class gives equality by titleFont alone.
 */
data class WelcomeScreenBottomConfig(
    val titleFont: W_2,
)
