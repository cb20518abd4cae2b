/*
 * Identifies a card's brand from its number by testing each brand's regex in declaration order.
 * Each brand also carries a display mask, length limits and a drawable id. Declaration order
 * decides which brand wins when patterns overlap, and UNKNOWN is the fallback.
 */
package app.inputmask2

import app.resources2.DrawableIds

enum class CardBrand(
  val cardPattern: Regex,
  val mask: String,
  val cardMinLength :Int,
  val cardMaxLength :Int,
  val resId: Int,
) {
  /**
   * The Mastercard, Visa and Mir patterns end in .*, so they already match partial input, for
   * example "41" gives VISA. The other brands need the full number.
   */
  MASTERCARD(
    cardPattern = Regex("^5[1-5][0-9].*$"),
    mask = "#### #### #### ####",cardMinLength=16,cardMaxLength=16,
    resId = DrawableIds.icMastercard,
  ),
  VISA(
    cardPattern = Regex("^4[0-9].*$"),
    mask = "#### #### #### ####",cardMinLength=16,cardMaxLength=16,
    resId = DrawableIds.icVisa,
  ),
  MIR(
    cardPattern = Regex("^220[0-4].*$"),
    mask = "#### #### #### #### ###",cardMinLength=16,cardMaxLength=19,
    resId = DrawableIds.icMir,
  ),
  MAESTRO(
    cardPattern = Regex(
      "^(5018|5020|5038|5893|6304|6759|6761|6762|6763)[0-9]{8,15}$"
    ),
    mask = "#### #### #### #### ###",cardMinLength = 16,cardMaxLength = 19,
    resId = DrawableIds.icMaestro,
  ),
  AMEX(
    cardPattern = Regex("^3[47][0-9]{13}$"),
    mask = "#### #### #### #### ###",cardMinLength = 15,cardMaxLength = 19,
    resId = DrawableIds.icAmex,
  ),
  /**
   * DISCOVER is declared before UNION, so a number that both patterns match resolves to DISCOVER,
   * for example 622126 followed by ten digits.
   */
  DISCOVER(
    cardPattern = Regex(
      "^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})"
    ),
    mask = "#### #### #### #### ###",cardMinLength = 16,cardMaxLength = 19,
    resId = DrawableIds.icDiscover,
  ),
  JCB(
    cardPattern = Regex("^(?:2131|1800|35\\d{3})\\d{11}$"),
    mask = "#### #### #### ####",cardMinLength = 16,cardMaxLength = 16,
    resId = DrawableIds.icJcb,
  ),
  UNION(
    cardPattern = Regex("^(62[0-9]{14,17})$"),
    mask = "#### #### #### #### ###" ,cardMinLength = 16,cardMaxLength = 19,
    resId = DrawableIds.icUnion,
  ),
  UNKNOWN(
    cardPattern = Regex(""),
    mask = "#### #### #### #### ###",
    resId = 0,cardMinLength = 16,cardMaxLength = 19,
  );

  companion object {
    /**
     * matches requires the whole string to fit the pattern, so when nothing fits, or the input is
     * empty, the result is UNKNOWN.
     */
    fun detect(cardNumber: String): CardBrand {
      return entries.find { it.cardPattern.matches(cardNumber) } ?: UNKNOWN
    }
  }
}
