package insurance

import app.resources.R

/**
 * Leading icons of the insurer cards in the order details.
 */
object InsuranceIcons {
    val ingosstrahIconRes: Int = R.drawable.ic_insurance_ingosstrah
    val renaissanceIconRes: Int = R.drawable.ic_insurance_renaissance
}
