package app.offer2

import G7.c_2

class OfferWrapper {
    /**
     * Stays null when the payload has no "offerData" key; callers must check before use.
     */
    @c_2("offerData")
    var offerData: OfferMeta? = null
        private set
}
