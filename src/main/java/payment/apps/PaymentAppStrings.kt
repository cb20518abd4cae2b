package payment.apps

import ru.altavan.app.R

/**
 * String resources holding the package names of the two bank apps whose installation the payment
 * method checks.
 */
object PaymentAppStrings {
    val sberAppPackage: Int get() = R.string.sberAppPackage
    val tinkoffAppPackage: Int get() = R.string.tinkoffAppPackage
}
