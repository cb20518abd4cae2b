/*
 * Resolves an ActiveRideViewModel through Koin each time it is invoked, using the fragment's Koin
 * scope and a view model store from a supplied owner.
 */
package Ns

import app.activeride.ActiveRideViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras?>?, private val parameters: ParametersDefinition?) : Function0<ViewModel> {
    /**
     * The owner is produced again on every call. Creation extras fall back to the fragment's
     * defaults when extrasProducer is absent or returns null.
     */
    override fun invoke(): ViewModel = resolveViewModel(ActiveRideViewModel::class, ownerProducer.invoke().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}
