/*
 * A closed set of effect values, each a singleton object or a data class holding what is needed to
 * act on it, so a `when` over them can be exhaustive.
 */
package startride

import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle

sealed class RideSheetEffect {

    data class ShowActivationSheet(
        val activationArgument: ActivationArgument
    ) : RideSheetEffect()

    data class ShowDiscountPromocodeDetailsSheet(
        val belvaNoView: BelvaNoView
    ) : RideSheetEffect()

    data class ShowLorroDorDetailSheet(
        val argument: LorroDorDetailsArgument
    ) : RideSheetEffect()

    /**
     * ShowWebView and ShowLink carry the same String payload, so only the subclass type tells them
     * apart.
     */
    data class ShowWebView(val link: String) : RideSheetEffect()

    data class ShowLink(val link: String) : RideSheetEffect()

    /**
     * As a data object it has one instance and prints its bare name.
     */
    data object ShowPromocodeScreen : RideSheetEffect()

    data object ShowRentLimitToast : RideSheetEffect()


    /**
     * Both ids are plain Strings, so swapping them at a call site still compiles.
     */
    data class ShowLorroDorSheet(
        val cityId: String,
        val vendorId: String,
    ) : RideSheetEffect()


    data object Finish : RideSheetEffect()

    data object ShowCardsSelectSheet : RideSheetEffect()

    data class ShowRenvaRa(val argument: RenvaRaArgument) : RideSheetEffect()

    data class ShowInsuranceInfo(val bundle: InsuranceInfoBundle) : RideSheetEffect()
}
