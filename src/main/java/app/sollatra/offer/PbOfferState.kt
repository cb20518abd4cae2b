package app.sollatra.offer

import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer

/**
 * Набор данных, необходимых для рендера экрана "Акция".
 *
 * @property offer сведения об акции.
 */

public data class PbOfferState(val offer: SollaTraOffer)
