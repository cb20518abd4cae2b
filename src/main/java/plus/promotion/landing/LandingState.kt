package plus.promotion.landing

/**
 * Локальное для лендинга состояние загрузки.
 */
enum class LandingState { Loading, Content, Error }
