package payment.auth

/**
 * A null obvimex means no contact details were supplied for it.
 */
class AdditionalProcess(
        val obvimex: ContactInfo?
)
