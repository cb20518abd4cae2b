package app.velvitix

/**
 * The city-ID promo: whether it was opened to be skipped through ([isSkipScreen]) and whether the
 * button's choice of route is still loading.
 */
data class VelviTixState(
    val isSkipScreen: Boolean = false,
    val isLoading: Boolean = false,
)
