/*
 * Names the card form's input stages: number, date, CVV and Filled.
 */
package cardbinding

enum class CardInputField {
    Number,
    Date,
    Cvv,
    Filled
}
