package app.bnpl.model

/**
 * isAllowed is kept as a string, not a Boolean; tariffs may be null.
 */
class TariffGroup {
    @G7.c_2("isAllowed")
    lateinit var isAllowed: String

    @G7.c_2("tariffs")
    var tariffs: List<TariffItem>? = null
}
