/*
 * Chooses the picture for a transport model. It returns a remote image when the model carries a
 * URL that the current service state allows; otherwise it returns a built-in placeholder picked by
 * transport type. The branches are tried in order, so a usable remote URL always wins over a
 * placeholder.
 */
package transport

import app.auth2.AuthSession
import app.resources.DrawableResources
import app.transport2.TransportRepository
import app.util3.FeatureCheck
import payment.enums.ImageSource
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType

internal class DefaultTransportImageResolver(
    private val endpointResolver: AuthSession,
) : TransportRepository {
    override suspend fun estimate(model: TransportModel): ImageSource {
        return when {
            // Если изображение еще не пришло используем моковые изображения
            FeatureCheck.isServiceUnavailable() && model.imgUrl.isNotBlank() -> {
                // The address is the endpoint resolver's string with imgUrl appended directly,
                // with no separator added.
                ImageSource.Remote("${endpointResolver.getRefreshToken()}${model.imgUrl}")
            }

            // This branch is reached only when the first one did not match, and it uses jetImgUrl
            // instead of imgUrl.
            FeatureCheck.isServiceAvailable() && model.jetImgUrl.isNotBlank() -> {
                ImageSource.Remote("${endpointResolver.getRefreshToken()}${model.jetImgUrl}")
            }

            // NA shares the scooter placeholder, so a model whose type was missing still gets an
            // image.
            model.transportType == TransportType.Scooter || model.transportType == TransportType.NA -> {
                val res = DrawableResources.scooterPlaceholder
                ImageSource.Local(res)
            }

            // A type not listed in these branches that has no usable URL falls through to the
            // throw below.
            model.transportType == TransportType.Bike || model.transportType == TransportType.EBike -> {
                val res = DrawableResources.bikePlaceholder
                ImageSource.Local(res)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
