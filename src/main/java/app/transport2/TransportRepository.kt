/*
 * Declares one suspending estimate call that maps a TransportModel to an ImageSource.
 */
package app.transport2

import payment.enums.ImageSource
import ru.altavan.base_transport.api.entity.TransportModel

interface TransportRepository {
    suspend fun estimate(model: TransportModel): ImageSource
}
