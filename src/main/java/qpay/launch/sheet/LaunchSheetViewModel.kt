package qpay.launch.sheet

import androidx.lifecycle.ViewModel

/**
 * The view model WalletModule registers for the launch sheet; it takes nothing and holds no state.
 */
class LaunchSheetViewModel : ViewModel()
