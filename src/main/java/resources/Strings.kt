/*
 * Maps each debts-sheet string name to its R.string id through a getter that returns that id.
 * Several entries come in per-vehicle variants and numbered steps, and nothing here picks among
 * them, so the caller chooses the id. Snake-case names keep the resource name they point to.
 */
package resources

import ru.altavan.app.R

/**
 * String resources of the active-ride debts sheet.
 */
object Strings {
    val debtTitle: Int get() = R.string.debtTitle
    val debtDescription: Int get() = R.string.debtDescription
    val scooterSpeedDown: Int get() = R.string.scooterSpeedDown
    val eBikeSpeedDown: Int get() = R.string.eBikeSpeedDown
    val emptyCardTitle: Int get() = R.string.emptyCardTitle
    val replenish: Int get() = R.string.replenish
    val retry: Int get() = R.string.retry
    /**
     * The activation title has three steps. The first step has Bike, EBike and Scooter forms,
     * while the second and third have only a Bike form and a generic Vehicle form.
     */
    val activationTitleBike: Int get() = R.string.activationTitleBike
    val activationTitleEBike: Int get() = R.string.activationTitleEBike
    val activationTitleScooter: Int get() = R.string.activationTitleScooter
    val activationTitleBikeSecond: Int get() = R.string.activationTitleBikeSecond
    val activationTitleVehicleSecond: Int get() = R.string.activationTitleVehicleSecond
    val activationTitleBikeThird: Int get() = R.string.activationTitleBikeThird
    val activationTitleVehicleThird: Int get() = R.string.activationTitleVehicleThird
    val tryAgain: Int get() = R.string.tryAgain
    val welviRexSaveUp: Int get() = R.string.welviRexSaveUp
    val welviRexOption: Int get() = R.string.welviRexOption
    val activationErrorText: Int get() = R.string.activationErrorText
    val subscription_pay_card: Int get() = R.string.subscription_pay_card
    val subscriptions_pay: Int get() = R.string.subscriptions_pay
    val subscription_pre_freeze_last_purchase_description: Int get() = R.string.subscription_pre_freeze_last_purchase_description
    val subscription_pre_freeze_description_without_params: Int get() = R.string.subscription_pre_freeze_description_without_params
    val twoInOneLockChecked: Int get() = R.string.twoInOneLockChecked
    val twoInOneLockUnchecked: Int get() = R.string.twoInOneLockUnchecked
}
