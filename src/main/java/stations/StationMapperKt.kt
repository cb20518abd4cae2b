/*
 * Maps a network station model into the domain SollaTraModelItem, including its brand and pin
 * images. mapStation fetches the prefix string once from getRefreshToken() and passes it to
 * mapBrand and mapPin, which prepend it to each non-null image path. Null paths stay null, and
 * legalAgreementUrl is copied without a prefix.
 */
package stations

import app.auth2.AuthSession
import ru.altavan.data_powerbank.api.entity.SollaTraModelResponse
import stationmodel.SollaTraModelItem

suspend fun SollaTraModelResponse.SollaTraModel.mapStation(endpointResolver: AuthSession): SollaTraModelItem {
    // A null result becomes an empty string, so image paths then pass through unchanged.
    val filesUrl = endpointResolver.getRefreshToken().orEmpty()
    return SollaTraModelItem(
        id,
        name,
        imgUrl?.let { "$filesUrl${it}" },
        this.displayName,
        this.brandId,
        this.brand?.let { mapBrand(it, filesUrl) }
    )
}

private fun mapPin(
    pbPin: SollaTraModelResponse.SollaTraModel.SollaTraModelBrand.SollaTraModelPin,
    filesUrl: String
): SollaTraModelItem.SollaTraModelBrand.SollaTraModelPin {
    return SollaTraModelItem.SollaTraModelBrand.SollaTraModelPin(
        pbPin.dotImageUrl?.let { "$filesUrl${it}" },
        pbPin.smallImageUrl?.let { "$filesUrl${it}" },
        pbPin.largeImageUrl?.let { "$filesUrl${it}" },
        pbPin.selectedImageUrl?.let { "$filesUrl${it}" }
    )
}

private fun mapBrand(
    pbBrand: SollaTraModelResponse.SollaTraModel.SollaTraModelBrand,
    filesUrl: String
): SollaTraModelItem.SollaTraModelBrand {
    // Becomes null when the brand has no color or it cannot be parsed.
    val color = parseColor(pbBrand.color)
    return SollaTraModelItem.SollaTraModelBrand(
        pbBrand.name,
        pbBrand.displayName,
        color,
        pbBrand.labelImageUrl?.let { "$filesUrl${it}" },
        pbBrand.logoImageUrl?.let { "$filesUrl${it}" },
        pbBrand.rentImageUrl?.let { "$filesUrl${it}" },
        pbBrand.legalAgreementUrl,
        pbBrand.pin?.let { mapPin(it, filesUrl) }
    )
}

// Parses "#AARRGGBB" or "#RRGGBB" (given full alpha) into an ARGB value; anything else yields null.
private fun parseColor(color: String?): Long? {
    return color
        ?.replace("#", "")
        ?.let {
            // Non-hex characters, e.g. "GGGGGG", make toLong throw NumberFormatException, and
            // runCatching turns that into null.
            runCatching {
                when (it.length) {
                    8 -> it.toLong(16)
                    // Example: "#1A2B3C" becomes "ff1A2B3C", which parses to 0xFF1A2B3C.
                    6 -> "ff$it".toLong(16)
                    else -> null
                }
            }.getOrNull()
        }
}
