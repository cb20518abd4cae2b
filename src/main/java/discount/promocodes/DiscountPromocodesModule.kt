/*
 * Declares Koin bindings: each navigator lookup gets a new DiscountPromocodeRouter, and the view
 * model is built from a DiscountPromocodeArgument.
 */
package discount.promocodes

import promo.details.DiscountPromocodeViewModel
import app.navigation.discount.DiscountPromocodeNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import discount.promocode.navigation.DiscountPromocodeRouter
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument

class DiscountPromocodesModule {
    private val module = module {
        factory<DiscountPromocodeNavigator> { DiscountPromocodeRouter() }
        // Callers must pass the DiscountPromocodeArgument as a Koin parameter when resolving this
        // view model.
        viewModel { (argument: DiscountPromocodeArgument) -> DiscountPromocodeViewModel(argument) }
    }

    fun getModule(): Module = module
}
