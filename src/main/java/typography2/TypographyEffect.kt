/*
 * The only effect is Finish, which the view model posts when back is clicked.
 */
package typography2

sealed class TypographyEffect {
    data object Finish : TypographyEffect()
}
