package app.sharedata

/** A card the card-scan screens read: its number as shown (masked) and its expiry (MM/yy). */
data class ScannedCard(val cardNumber: String, val expiryDate: String)
