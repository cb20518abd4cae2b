package app.checkout

import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData

/**
 * Keeps the receipt delivery choice: contact method, phone and email.
 */
interface FiscalDataStore {

    /**
     * Get current fiscal data
     *
     * @return [FiscalData]
     */
    fun getFiscalData(): FiscalData

    /**
     * Set current fiscal data
     *
     * @param fiscalData Fiscal data
     */
    fun setFiscalData(fiscalData: FiscalData)

    /**
     * Set contact options
     *
     * @param checkType Check type: email, phone or none. [ContactMethod]
     */
    fun setCheckType(checkType: ContactMethod)

    /**
     * Set phone for checks
     *
     * @param phone Phone number for sending checks
     */
    fun setPhone(phone: String)

    /**
     * Set email for checks
     *
     * @param email Email for sending checks
     */
    fun setEmail(email: String)
}
