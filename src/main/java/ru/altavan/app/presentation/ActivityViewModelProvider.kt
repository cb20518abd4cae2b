/*
 * Builds the activity's AppViewModel through Koin when invoked as a zero-argument function. It
 * takes the activity's ViewModelStore and Koin scope, picks the creation extras, and passes them
 * with the optional qualifier and parameters to resolveViewModel.
 */
package ru.altavan.app.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

public class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<ViewModel> {
    public override fun invoke(): ViewModel {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // A supplied producer replaces the activity's default extras, and it runs on every invoke.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return resolveViewModel(
            AppViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
