/*
 * Identity function object that returns a service list unchanged for map calls.
 */
package app.checkout

import app.services.ServiceList

private fun identityServicesMapper(item: ServiceList): ServiceList = item

internal object IdentityServicesMapper : (ServiceList) -> ServiceList by ::identityServicesMapper
