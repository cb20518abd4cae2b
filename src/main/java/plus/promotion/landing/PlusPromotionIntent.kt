/*
 * Events sent to the promotion view model; the fragment sends OnFetchData and OnInitObservers from
 * onCreate.
 */
package plus.promotion.landing

sealed class PlusPromotionIntent {
    data object OnFetchData : PlusPromotionIntent()
    data object OnInitObservers : PlusPromotionIntent()
    data object OnBuyClicked : PlusPromotionIntent()
    data object OnCloseClicked : PlusPromotionIntent()
    data object Default : PlusPromotionIntent()
}
