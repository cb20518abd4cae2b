package mercado.binding.state

/** Status of the Mercado Pago card form's screen: entering, loading, done, failed or data fetch failed. */
enum class CardBindingStatus {
    CardEntering,
    Loading,
    Success,
    Error,
    GetDataFail
}
