/*
 * Enumerates six input kinds: card, card date, phone, bill, date and unknown.
 */
package app.inputmask2

enum class InputType {
  CARD,
  CARD_DATE,
  PHONE,
  BILL,
  DATE,
  UNKNOWN,
}
