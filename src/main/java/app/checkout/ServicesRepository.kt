/*
 * Declares the store for the service list and the phone or bill the user entered. Setters and
 * getters keep the current ServiceList, phone and bill, and clearServices resets the list. The
 * show methods take the service params plus a title, an image and a flag for returning to the
 * input screen. getSimpleServices loads a list from a parameter map, with an optional session id,
 * as an RxJava Single.
 */
package app.checkout

import app.services.ServiceList
import app.services.SimpleServiceParams
import io.reactivex.Single

interface ServicesRepository {
    fun setServices(services: ServiceList)
    /**
     * The bill argument may be null, so callers can pass an unset bill here directly.
     */
    fun isBillValid(bill: String?): Boolean
    fun getServices(): ServiceList
    fun getPhone(): String
    fun showServices(
        servicesParams: SimpleServiceParams,
        phone: String,
        title: String?,
        imageUrl: String?,
        backToInputFragment: Boolean,
    )

    /**
     * The parameter map is the request body (PaymentApi.simpleInitServices); the session id is optional.
     */
    fun getSimpleServices(
        servicesParams: Map<String, String>,
        sessionId: String? = null,
    ): Single<ServiceList>

    fun clearServices()
    fun getBill(): String
    fun showBillServices(
        servicesParams: SimpleServiceParams,
        bill: String,
        title: String?,
        imageUrl: String?,
        backToInputFragment: Boolean,
    )

    fun setPhone(phone: String)
    fun setBill(bill: String)
}
