package welcome

import ru.altavan.app.R

/**
 * The six welcome screen icons, in the order SequenceCycler shows them.
 */
object IconIds {
    val firstIcon: Int get() = R.drawable.welcome_first_icon
    val secondIcon: Int get() = R.drawable.welcome_second_icon
    val thirdIcon: Int get() = R.drawable.welcome_third_icon
    val fourthIcon: Int get() = R.drawable.welcome_fourth_icon
    val fifthIcon: Int get() = R.drawable.welcome_fifth_icon
    val sixthIcon: Int get() = R.drawable.welcome_sixth_icon
}
