/*
 * Each contact choice carries the string resource id for its button label.
 */
package app.checkout.options

enum class ContactMethod (val buttonResId: Int) {
    EMAIL(app.payment.resources.R.string.gpt_card_stc_email_btn),
    PHONE(app.payment.resources.R.string.gpt_card_stc_phone_btn),
    NONE(app.payment.resources.R.string.gpt_card_stc_btn)
}
