/*
 * Contract for opening the bank processing flow, given a fragment manager and its argument.
 */
package app.acquiring2

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument

interface SelvaRoLauncher {
    fun launch(fragmentManager: FragmentManager, argument: SelvaRoProcessingArgument)
}
