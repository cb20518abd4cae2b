/*
 * Builds a ServiceList from app.autopayment.available AvailableAutoPayments by delegating to the
 * toRecordList extension function.
 */
package app.cache

import app.autopayment.available.AvailableAutoPayments
import app.mapper.toRecordList
import app.services.ServiceList

/**
 * Mapper for service list data
 */
internal object ServiceListMapper : (AvailableAutoPayments) -> ServiceList {
    override fun invoke(data: AvailableAutoPayments): ServiceList = data.toRecordList()
}
