package ru.telvolin.paysdkcore.data.model

import app.offer.*
import app.offer.OfferHolder

/** The pay SDK server's answer to getServiceScreen (PaySdkApiService), read by Gson: the fields of the OfferHolder it maps to. */
class PromoOfferResponse(
    val offerData: OfferData?
)

fun PromoOfferResponse.toPromoOffer() = OfferHolder(offerData)
