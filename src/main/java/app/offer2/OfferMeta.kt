package app.offer2

import G7.c_2

/**
 * Every property is lateinit, so reading one that the payload did not fill throws instead of
 * returning null.
 */
class OfferMeta {
    @c_2("offerId")
    lateinit var offerId: String
        private set

    @c_2("channel")
    lateinit var channel: String
        private set

    @c_2("patternNumber")
    lateinit var patternNumber: String
        private set

    @c_2("template")
    lateinit var template: OfferTemplate
        private set
}
