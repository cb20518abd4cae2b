package cyvirio.status

/**
 * Перечисление режимов отображения пояснения об ограниченном функционале экрана аренды
 */
enum class BannerMode { Alert, Block, Empty }
