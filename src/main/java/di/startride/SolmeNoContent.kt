package di.startride

import ru.altavan.app.R

/**
 * Logos of the insurers shown in the insurance promo sheet's branded header.
 */
object SolmeNoContent {
    val renaissanceIcon: Int get() = R.drawable.ic_renaissance_logo
    val ingosstrahIcon: Int get() = R.drawable.ic_ingosstrah_logo
}
