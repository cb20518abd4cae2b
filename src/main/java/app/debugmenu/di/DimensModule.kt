/*
 * Builds one Koin module, exposed as module, that wires the debug menu. It binds a navigator to
 * FragmentTransitions and defines view models for the menu, its catalogue screens and the
 * components dispatcher. Only TelvoFenViewModel and the navigator take dependencies, resolved by
 * get() at creation.
 */
package app.debugmenu.di

import app.components.events.ComponentsViewModel
import app.debug.TelvoFenViewModel
import app.events.dispatch.EventDispatcher
import app.icons.DebugMenuViewModel
import app.navigation2.FragmentNavigatorImpl
import app.processing.ProcessingViewModel
import app.settings.ui.EventViewModel
import app.topbar.TopBarViewModel
import app.ui.fragment.FragmentTransitions
import app.viewmodel.ReducerViewModel
import dimens.DimensViewModel
import feature.colortokens.ColorTokensViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import shadow.ShadowViewModel
import skeleton.SkeletonViewModel
import telderio.ShapesViewModel
import typography2.TypographyViewModel

/**
 * The developer menu: its design-system catalogue screens (colour tokens, typography, dimensions,
 * shapes, shadows, skeleton, processing, buttons, cells, top bars, components) and the navigator
 * that opens them.
 */
class DimensModule {

    val module: Module = module {
        // factory hands out a new navigator on each request rather than sharing one.
        factory<FragmentTransitions> { FragmentNavigatorImpl(get()) }

        // The two get() calls are matched by type to the flag repository and AppPreferences, in
        // constructor order.
        viewModel { TelvoFenViewModel(get(), get()) }
        viewModel { DebugMenuViewModel() }
        viewModel { ColorTokensViewModel() }
        viewModel { TypographyViewModel() }
        viewModel { DimensViewModel() }
        viewModel { ShapesViewModel() }
        viewModel { ShadowViewModel() }
        viewModel { SkeletonViewModel() }
        viewModel { ProcessingViewModel() }
        viewModel { ReducerViewModel() }
        viewModel { EventViewModel() }
        viewModel { TopBarViewModel() }
        viewModel { ComponentsViewModel() }
        viewModel { EventDispatcher() }
    }
}
