/*
 * One-off commands the presenter emits for the sheet host to carry out: open terms, share an
 * invitation, copy text, or close the sheet.
 */
package promo.referral.sheet

sealed class SideEffect {
   data class ShowTermsAndRules(val url: String) : SideEffect()
   data class ShowShare(
      val url: String,
      val promo: String,
      val bonuses: String,
      val numberOfTripsForFriend: Int,
      val isUrent: Boolean
   ) : SideEffect()

   data class CopyToClipboard(val text: String) : SideEffect()

   data object Finish : SideEffect()
}
