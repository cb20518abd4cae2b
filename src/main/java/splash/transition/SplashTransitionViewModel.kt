package splash.transition

import androidx.lifecycle.ViewModel

/** View model of the transition out of the splash screen; it holds no state of its own. */
class SplashTransitionViewModel : ViewModel()
