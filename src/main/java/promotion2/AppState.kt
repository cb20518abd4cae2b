package promotion2

/**
 * The promo's show limits from the flagr promo config: showings a day and active days.
 */
data class AppState(val amountShows: Int, val activeDays: Int)
