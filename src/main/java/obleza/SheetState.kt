/*
 * Immutable sheet state that the view model replaces through copy. Defaults stand until
 * OnFetchSheet fills the fields.
 */
package obleza

data class SheetState(
    val freezeDays: Int = 0,
    val oldSubscriptionName: String = "",
    val cashbackPolicy: String = "",
    val premiumPolicy: String = "",
    val advantagesInfoLink: String = ""
) {

    /**
     * Overrides the generated toString to print a different class name, with the same fields in
     * declaration order.
     */
    override fun toString(): String {
        return "SubscriptionChangeToObleZaState(" +
            "freezeDays=$freezeDays, " +
            "oldSubscriptionName=$oldSubscriptionName, " +
            "cashbackPolicy=$cashbackPolicy, " +
            "premiumPolicy=$premiumPolicy, " +
            "advantagesInfoLink=$advantagesInfoLink" +
            ")"
    }
}
