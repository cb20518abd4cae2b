package landing.di

import app.info.landing.SolmeNoNavigator
import app.payment.ui3.RedirectHandler
import buildinfo.BuildInfo
import solmeno.SolmeNoViewModel
import solmeno.impl.SolmeNoNavigatorImpl
import ru.altavan.fenridex.api.SolmeNoArgument
import kotlin.reflect.KClass

class SolmeNoFeatureModule {
    /**
     * The builder call receives the declarations as a lambda; the module's contents are fixed when
     * this property is first initialised.
     */
    val module: qg.a_2 = vg.b_2.b(false, { target: qg.a_2 ->
        declareFeature(target)
    }, 1, null)

    // Registers the navigator and the view model as factory definitions in the root scope.
    private fun declareFeature(module: qg.a_2) {
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // Navigator is a factory: every lookup builds a new instance with the BuildInfo taken
            // from the same scope.
            val definition2 = lg.a_2<SolmeNoNavigator>(
                tg.c_2.e.a(),
                SolmeNoNavigator::class,
                null,
                { scope: ug.a_2, params: rg.a_2 -> scope.createSolmeNoFactory(params) },
                lg.d_2.Factory,
                secondaryTypes2
            )
            val single2 = og.a_2<SolmeNoNavigator>(definition2)
            module1.f(single2)
            lg.e_2(module1, single2)
            single2
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // The view model is also a factory, so each screen gets its own instance tied to its
            // own argument.
            val definition2 = lg.a_2<SolmeNoViewModel>(
                tg.c_2.e.a(),
                SolmeNoViewModel::class,
                null,
                { scope: ug.a_2, params: rg.a_2 -> scope.createSolmeNoViewModel(params) },
                lg.d_2.Factory,
                secondaryTypes2
            )
            val single3 = og.a_2<SolmeNoViewModel>(definition2)
            module1.f(single3)
            lg.e_2(module1, single3)
            single3
        }
    }
    private fun ug.a_2.createSolmeNoFactory(params: rg.a_2): SolmeNoNavigator {
        // BuildInfo must already be declared in some loaded module, or resolution fails when the
        // navigator is requested.
        return SolmeNoNavigatorImpl(e<BuildInfo>(BuildInfo::class, null, null))
    }
    private fun ug.a_2.createSolmeNoViewModel(params: rg.a_2): SolmeNoViewModel {
        return SolmeNoViewModel(
            params.a<SolmeNoArgument>(0, SolmeNoArgument::class),
            e<RedirectHandler>(RedirectHandler::class, null, null)
        )
    }
}
