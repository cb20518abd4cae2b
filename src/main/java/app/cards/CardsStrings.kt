package app.cards

import ru.altavan.app.R

/**
 * String resources holding the package names of the two apps whose installation the cards screen
 * checks.
 */
object CardsStrings {
    val firstAppPackage: Int get() = R.string.firstAppPackage
    val secondAppPackage: Int get() = R.string.secondAppPackage
}
