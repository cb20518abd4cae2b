package app.uikit.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import uikit.theme.AppTheme

/**
 * Компонент левой части ячейки с поддержкой различных типов изображений и фонов.
 * 
 * Комплексный компонент, позволяющий отображать различные элементы в левой части ячейки:
 * - Иконки с настраиваемыми стилями и фонами.
 * - Локальные изображения.
 * - Сетевые изображения с индикаторами загрузки.
 * - Текстовые элементы с фонами.
 * 
 * Поддерживает различные размеры, формы и цветовые схемы для разных типов контента.
 * Автоматически адаптируется к теме приложения.
 */
sealed interface LeftPart {

    /**
     * Отображает левую часть в соответствии с её конфигурацией.
     */
    @Composable
    fun Invoke()

    /**
     * Определяет типы фоновых стилей для иконок.
     */
    enum class BackgroundType {
        /** Большой фон. */
        BigBackground,
        /** Средний фон со стандартными отступами. */
        MediumBackground,
        /** Маленький фон с уменьшенными внутренними отступами. */
        SmallBackground,
        /** Без фона - только иконка без контейнера. */
        WithoutBackground,
    }

    /**
     * Определяет размеры текстовых элементов.
     */
    enum class TextSize {
        /** Большой размер текста. */
        Big,
        /** Средний размер текста (по умолчанию). */
        Medium,
        /** Маленький размер текста. */
        Small
    }

    /**
     * Определяет размеры изображений.
     */
    enum class ImageSize {
        /** Большие изображения. */
        Big,
        /** Средние изображения (по умолчанию). */
        Medium,
        /** Маленькие изображения. */
        Small
    }

    /**
     * Определяет формы элементов.
     */
    enum class Shape {
        /** Круглая форма. */
        Circle,
        /** Форма "суркл" с закругленными углами (по умолчанию). */
        Squircle
    }

    /**
     * Компонент иконки с настраиваемыми фонами и стилями.
     * 
     * Отображает иконки с возможностью настройки размера фона, цвета,
     * цвета иконки и формы контейнера.
     * 
     * @property type Тип фона для иконки, влияющий на отступы и размеры (по умолчанию MediumBackground).
     * @property iconId Ресурс иконки для отображения.
     * @property iconColor Цвет иконки (по умолчанию без тонирования).
     * @property backgroundShape Форма фона иконки (по умолчанию Squircle).
     * @property backgroundColor Цвет фона иконки (по умолчанию цвет из темы).
     */
    data class Icon(
        val type: BackgroundType = BackgroundType.MediumBackground,
        val iconId: Int,
        val iconColor: Color? = null,
        val backgroundShape: Shape = Shape.Squircle,
        val backgroundColor: Color = AppTheme.colors.fill1.primaryInversionTertiary,
    ) : LeftPart {
        /**
         * Modifier order matters here. The background is applied before padding and size, so it
         * fills the padded box. The icon itself is drawn at the inner size, which makes the outer
         * box size plus twice the padding on each side.
         */
        @Composable
        override fun Invoke() {
            var modifier: Modifier = Modifier
            // WithoutBackground adds no background, so backgroundColor and backgroundShape are
            // ignored for that type.
            when (type) {
                BackgroundType.WithoutBackground -> {
                }
                else -> {
                    val containerColor = backgroundColor
                    val containerShapes = when (backgroundShape) {
                        Shape.Circle -> AppTheme.shapes.circle
                        Shape.Squircle -> AppTheme.shapes.squircle
                    }
                    modifier = modifier.background(color = containerColor, shape = containerShapes)
                }
            }
            // Padding comes after background, so it sits inside the coloured area. With zero
            // padding for WithoutBackground the modifier reduces to the bare icon size.
            modifier = modifier.padding(
                all = when (type) {
                    BackgroundType.WithoutBackground -> Dp(0f)
                    // Big and Medium share the same padding; they differ only in icon size below.
                    BackgroundType.BigBackground -> AppTheme.spaces.space.space16
                    BackgroundType.MediumBackground -> AppTheme.spaces.space.space16
                    BackgroundType.SmallBackground -> AppTheme.spaces.space.space12
                }
            )
            // The size is set after padding, so it sizes the icon content rather than the whole
            // container. For example, SmallBackground gives a container of size12 plus twice
            // space12.
            modifier = modifier.size(
                size = when (type) {
                    BackgroundType.BigBackground -> AppTheme.spaces.size.size14
                    else -> AppTheme.spaces.size.size12
                }
            )
            // contentDescription is null, so the icon is treated as decorative. A null iconColor
            // leaves the drawable's own colours untinted.
            androidx.compose.foundation.Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = modifier,
                colorFilter = iconColor?.let { ColorFilter.tint(it) },
            )
        }
    }

    /**
     * Компонент локального изображения с настраиваемыми размерами и формой.
     * 
     * Отображает локальные ресурсы изображений с возможностью настройки размера
     * и формы контейнера.
     * 
     * @property type Размер изображения (по умолчанию Medium).
     * @property imageId Ресурс изображения для отображения.
     * @property imageShape Форма изображения (по умолчанию Squircle).
     */
    data class Image(
        val type: ImageSize = ImageSize.Medium,
        val imageId: Int,
        val imageShape: Shape = Shape.Squircle
    ) : LeftPart {

        @Composable
        override fun Invoke() {
            // The same size table is used by NetworkImage and Text (the latter by TextSize), so
            // all three stay aligned in a list.
            when (type) {
                ImageSize.Big -> AppTheme.spaces.size.size96
                ImageSize.Medium -> AppTheme.spaces.size.size64
                ImageSize.Small ->  AppTheme.spaces.size.size56
            }
                .let { size -> Modifier.size(size) }
                .let { updatedModifier ->
                    when (imageShape) {
                        Shape.Circle -> AppTheme.shapes.circle
                        Shape.Squircle -> AppTheme.shapes.squircle
                    }.let { shape -> updatedModifier.clip(shape = shape) }

                }.let { finalModifier ->
                    androidx.compose.foundation.Image(
                        painter = painterResource(id = imageId),
                        contentDescription = null,
                        modifier = finalModifier,
                        contentScale = ContentScale.Crop,
                    )
                }
        }
    }

    /**
     * Компонент сетевого изображения с индикатором загрузки.
     * 
     * Отображает изображения, загружаемые из сети, с показом шиммер-эффекта
     * во время загрузки.
     * 
     * @property type Размер изображения (по умолчанию Medium).
     * @property imageUrl URL изображения для загрузки.
     * @property imageShape Форма изображения (по умолчанию Squircle).
     */
    data class NetworkImage(
        val type: ImageSize = ImageSize.Medium,
        val imageUrl: String,
        val imageShape: Shape = Shape.Squircle
    ) : LeftPart {

        @Composable
        override fun Invoke() {
            // This starts as false, so the shimmer appears only once onLoading fires. The state is
            // not keyed on imageUrl, so it carries over when the URL changes within the same
            // composition.
            var isLoading by remember { mutableStateOf(value = false) }

            when (type) {
                ImageSize.Big -> AppTheme.spaces.size.size96
                ImageSize.Medium -> AppTheme.spaces.size.size64
                ImageSize.Small ->  AppTheme.spaces.size.size56
            }
                .let { Modifier.size(it) }
                .let { clippedModifier ->
                    when (imageShape) {
                        Shape.Circle -> AppTheme.shapes.circle
                        Shape.Squircle -> AppTheme.shapes.squircle
                    }.let { clippedModifier.clip(shape = it) }
                }
                .let { finalModifier ->
                    Box(modifier = finalModifier) {
                        // AsyncImage fills the clipped box, so the loaded image takes the shape of
                        // the container. onSuccess and onError both clear the flag, so the shimmer
                        // is removed even when loading fails and no image is shown.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(imageUrl)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            onLoading = { isLoading = true },
                            onSuccess = { isLoading = false },
                            onError = { isLoading = false },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        )

                        // Пока изображение загружается, поверх показывается шиммер
                        if (isLoading) {
                            // The placeholder is drawn after AsyncImage in the Box, so it sits on
                            // top. Because it fills the same clipped box, the shimmer keeps the
                            // container's shape.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .placeholder(
                                        visible = true,
                                        color = AppTheme.colors.fill1.primaryInversionTertiary,
                                        highlight = PlaceholderHighlight.shimmer(),
                                    ),
                            )
                        }
                    }
                }
        }
    }

    /**
     * Компонент текстового элемента с настраиваемыми размерами, цветами и формой.
     * 
     * Отображает текст в контейнере с настраиваемым фоном и цветом текста.
     * Поддерживает различные размеры текста и форм контейнера.
     * 
     * @property text Текст для отображения.
     * @property textShape Форма контейнера текста (по умолчанию Squircle).
     * @property textColor Цвет текста (по умолчанию цвет из темы).
     * @property backgroundColor Цвет фона контейнера (по умолчанию цвет из темы).
     * @property textType Размер текста (по умолчанию Medium).
     */
    data class Text(
        val text: String,
        val textShape: Shape = Shape.Squircle,
        val textColor: Color = AppTheme.colors.content.onFillTask,
        val backgroundColor: Color = AppTheme.colors.fill1.primary,
        val textType: TextSize = TextSize.Medium
    ) : LeftPart {

        @Composable
        override fun Invoke() {
            // This bare Modifier is reused for the inner Text, so the Text does not inherit the
            // size, background or padding of the container.
            val modifier: Modifier = Modifier
            // The chain order is size, then background, then horizontal padding. The container
            // stays a fixed square with a full background, and the padding only narrows the area
            // left for the text.
            val newModifier = when (textType) {
                TextSize.Big -> AppTheme.spaces.size.size96
                TextSize.Medium -> AppTheme.spaces.size.size64
                TextSize.Small ->  AppTheme.spaces.size.size56
            }.let { modifier.size(it) }.let { sizails ->
                when (textShape) {
                    Shape.Circle -> AppTheme.shapes.circle
                    Shape.Squircle -> AppTheme.shapes.squircle
                }.let { sizails.background(backgroundColor, it)

                }

            }.padding(
                horizontal = when (textType) {
                    TextSize.Big -> AppTheme.spaces.space.space20
                    TextSize.Medium -> AppTheme.spaces.size.textPadding
                    TextSize.Small -> AppTheme.spaces.size.textPadding
                }

            )
            // The Text is centred in the box. Its horizontal room is the square size minus twice
            // the horizontal padding.
            Box(modifier = newModifier) {
                // Text longer than the available width is cut to one line with an ellipsis, never
                // wrapped. An empty string leaves only the coloured shape visible.
                androidx.compose.material3.Text(
                    text = text,
                    modifier = modifier.align(Alignment.Center),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = when (textType) {
                        TextSize.Big -> AppTheme.typography.h6
                        TextSize.Medium -> AppTheme.typography.subtitle
                        TextSize.Small -> AppTheme.typography.caption
                    },
                )
            }
        }

    }
}
