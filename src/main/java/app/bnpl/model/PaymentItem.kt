package app.bnpl.model

/**
 * One scheduled payment. Every field is text; reading one that was never set throws.
 */
class PaymentItem {
    @G7.c_2("amount")
    lateinit var amount: String

    @G7.c_2("date")
    lateinit var date: String

    @G7.c_2("number")
    lateinit var number: String

    @G7.c_2("percent")
    lateinit var percent: String
}
