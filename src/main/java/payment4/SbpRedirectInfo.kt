/*
 * Carries a redirect URL and a token-creation flag; either may be null.
 */
package payment4

class SbpRedirectInfo(
  val redirectUrl: String?,
  val isSbpTokenCreate: Boolean?,
)
