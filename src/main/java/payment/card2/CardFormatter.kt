/*
 * Formats a card number into space-separated digit groups, returning a zero placeholder for blank
 * input.
 */
package payment.card2

import app.model.CardType

class CardFormatter {

    companion object {

        fun format(cardNumber: String, type: CardType?): String {
            if (cardNumber.isBlank()) {
                return "0000 0000 0000 0000"
            }

            val num = cardNumber.replace(" ", "")

            // American Express splits 4-6-5, so 378282246310005 becomes 3782 822463 10005; other
            // types group every four digits, trimming the trailing space.
            return if (type == CardType.AMERICAN_EXPRESS) {
                num
                    .replaceFirst("\\d{4}".toRegex(), "$0 ")
                    .replaceFirst("\\d{6}".toRegex(), "$0 ")
                    .replaceFirst("\\d{5}".toRegex(), "$0")
                    .trim()
            } else {
                num
                    .replace("\\d{4}".toRegex(), "$0 ")
                    .trim()
            }
        }
    }
}
