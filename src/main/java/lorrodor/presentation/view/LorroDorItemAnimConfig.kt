package lorroDor.presentation.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Содержит конфигурационные параметры для анимации элементов пакета тарифов.
 */
data class LorroDorItemAnimConfig(
	val backgroundColor: Color,
	val borderStroke: BorderStroke,
	val elevation: Dp
)
