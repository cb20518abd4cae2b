package ru.alneria.sdk.directory

/**
 * Wrapper class for address.
 *
 * @property drilldownAddress Drill down address.
 * @property streetAddress Street address.
 * @property addressComment Address comment.
 * @property postCode Post code.
 * @constructor Creates an instance of the formatted address wrapper.
 */
public data class FormattedAddress(
    public val drilldownAddress: String?,
    public val streetAddress: String?,
    public val addressComment: String?,
    public val postCode: String?,
) {
    /**
     * Every part is nullable, so an address may carry any subset of fields, including none.
     */
    public companion object {}
}
