/*
 * Builds a Koin module of factory bindings for the promo and referral screens; each get() resolves
 * a constructor argument from the container when the object is requested, and every request yields
 * a new instance.
 */
package app.promo.di

import ixlebex.presentation.BrabeRoViewModel
import app.domain.promo.ReferralInteractor
import app.goal.sheet.GoalSheetLauncher
import kotlinx.coroutines.Dispatchers
import mitenix.GoalSheetViewModel
import mapping.ReferralBelverexMapper
import org.koin.dsl.module
import promo.goalsheet.GoalSheetNavigator
import promo.referral.sheet.ReferralSheetPresenter
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument

class JalsaZoModule {

    val module = module {
        // Binds the GoalSheetNavigator interface to GoalSheetLauncher, so callers request the
        // interface type rather than the launcher.
        factory<GoalSheetNavigator> {
            GoalSheetLauncher(get())
        }

        factory {
            ReferralInteractor(
                profileRepository = get(),
                geoLocationProvider = get(),
                referralBelverexMapper = get(),
                pricingRepository = get(),
            )
        }
        // Dispatchers come from Dispatchers.IO rather than the container, so this view model ignores any
        // dispatcher binding in Koin.
        factory {
            BrabeRoViewModel(
                flagrConfigRepository = get(),
                interactor = get(),
                pushWooshEventsRepository = get(),
                discountPromocodesInteractor = get(),
                appMetricLogger = get(),
                dispatcher = Dispatchers.IO,
                promoAndReferralMapper = get()
            )
        }
        // The argument is destructured from caller-supplied parameters, as in the
        // GoalSheetViewModel binding below, so it must be passed, for example with parametersOf,
        // when resolving.
        factory { (argument: ReferralSheetArgument) ->
            ReferralSheetPresenter(get(), argument)
        }
        factory { (argument: GoalSheetArgument) ->
            GoalSheetViewModel(get(), argument)
        }
        // Supplies the referralBelverexMapper that the ReferralInteractor factory above resolves
        // through get().
        factory {
            ReferralBelverexMapper(
                endpointResolver = get(),
            )
        }
    }
}
