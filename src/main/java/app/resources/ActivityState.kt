package app.resources

/**
 * The animation played over a screen when a reward is shown (LoadingOverlay). The raw resource is
 * a plain, empty animation.
 */
object ActivityState {
    val lottieAnimation: Int = R.raw.confetti
}
