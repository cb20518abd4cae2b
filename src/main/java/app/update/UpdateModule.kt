/*
 * Builds a Koin module for the update flow. The navigator and the store link manager are
 * singletons. An UpdateViewModel is created on each request, using the version name and code
 * captured from the constructor.
 */
package app.update

import updateapi.UpdateNavigator
import update.UpdateDialogNavigator
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import update2.StoreLinkManager
import update2.UpdateViewModel
import ru.altavan.core_flagr.api.entity.UpdateType

class UpdateModule(
    versionName: String,
    versionCode: Int,
) {
    val module: Module = module {
        single<UpdateNavigator> { UpdateDialogNavigator(get()) }
        single { StoreLinkManager(get(), androidApplication()) }
        // The update type must be passed as a parameter when the view model is requested; the last
        // dependency is resolved from the graph.
        viewModel { (updateType: UpdateType) -> UpdateViewModel(updateType, versionName, versionCode, get()) }
    }
}
