/*
 * Defines Finish, the only effect, sent after a back click.
 */
package feature.colortokens

sealed class ColorTokensEffect {
    data object Finish : ColorTokensEffect()
}
