package ru.alneria.sdk.androidauto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.alneria.sdk.R
import ru.alneria.sdk.map.ProductType

/**
 * Рассчитывает координаты логотипа на экране, учитывая его выравнивание и отступы.
 *
 * @param screenSize Размер экрана.
 * @param copyrightSize Размер логотипа.
 * @param copyrightGravity Выравнивание логотипа.
 * @param copyrightMargins Отступы логотипа.
 * @param isLtrLayout true, если используется раскладка слева направо.
 * @return Координаты логотипа.
 */
internal fun calculateCopyrightPosition(
    screenSize: Size,
    copyrightSize: Size,
    copyrightGravity: Int,
    copyrightMargins: CopyrightMargins,
    isLtrLayout: Boolean,
): Point {
    // Clamping keeps margin-based positions on screen; the centered positions ignore margins.
    val margins = correctCopyrightMargins(copyrightMargins, copyrightSize, screenSize)

    var copyX = screenSize.width - copyrightSize.width - margins.right
    // START and END contain the LEFT and RIGHT bits, so they are tested first. RTL swaps which
    // margin applies.
    if ((copyrightGravity and Gravity.START) == Gravity.START) {
        copyX = if (isLtrLayout) margins.left else screenSize.width - copyrightSize.width - margins.right
    } else if ((copyrightGravity and Gravity.END) == Gravity.END) {
        copyX = if (isLtrLayout) screenSize.width - copyrightSize.width - margins.right else margins.left
    } else if ((copyrightGravity and Gravity.LEFT) == Gravity.LEFT) {
        copyX = margins.left
    } else if ((copyrightGravity and Gravity.RIGHT) != Gravity.RIGHT) {
        if ((copyrightGravity and Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            copyX = (screenSize.width - copyrightSize.width) / 2
        } else {
            copyX = margins.left
        }
    }

    // BOTTOM yields y = margins.bottom and TOP keeps this default. TOP and BOTTOM contain the
    // CENTER_VERTICAL bit, so they are tested before it.
    var copyY = screenSize.height - copyrightSize.height - margins.top
    if ((copyrightGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
        copyY = margins.bottom
    } else if ((copyrightGravity and Gravity.TOP) != Gravity.TOP) {
        if ((copyrightGravity and Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            copyY = (screenSize.height - copyrightSize.height) / 2
        } else {
            copyY = margins.bottom
        }
    }

    return Point(copyX, copyY)
}

/**
 * Вычисляет размеры логотипа на основе размера экрана и базовых размеров.
 *
 * @param screenSize Размер экрана.
 * @param baseScreenSize Исходный размер экрана для масштабирования.
 * @param copyrightBaseSize Базовый размер логотипа.
 * @return Масштабированный размер логотипа.
 */
internal fun calculateCopyrightSize(screenSize: Size, baseScreenSize: Size, copyrightBaseSize: Size): Size {
    // Axes scale independently and truncate: 1600x800 gives 90x48, 800x800 gives 45x48, and a zero
    // screen gives 0x0.
    val scaleX = screenSize.width.toFloat() / baseScreenSize.width
    val scaleY = screenSize.height.toFloat() / baseScreenSize.height
    val scaledWidth = (copyrightBaseSize.width * scaleX).toInt()
    val scaledHeight = (copyrightBaseSize.height * scaleY).toInt()

    return Size(scaledWidth, scaledHeight)
}

/**
 * Конвертирует VectorDrawable в Bitmap заданного размера.
 *
 * @param drawable Изображение.
 * @param size Целевой размер.
 * @return Результат конвертации.
 */
internal fun convertVectorDrawableToBitmap(drawable: Drawable, size: Size): Bitmap {
    // Width and height must be positive; createBitmap throws otherwise.
    val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds fill the whole bitmap, so the drawable stretches to the given size whatever its own
    // aspect ratio.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Корректирует отступы логотипа, чтобы он не выходил за границы экрана.
 *
 * @param margins Входные отступы.
 * @param copyrightSize Размер логотипа.
 * @param screenSize Размер экрана.
 * @return Скорректированные отступы.
 */
internal fun correctCopyrightMargins(
    margins: CopyrightMargins, copyrightSize: Size, screenSize: Size
): CopyrightMargins {
    // Negative when the logo exceeds the screen. coerceAtMost is applied last, so it wins and the
    // margin goes negative.
    val maxCopyrightX = (screenSize.width - copyrightSize.width)
    val maxCopyrightY = (screenSize.height - copyrightSize.height)

    // Example: screen 800x400 and logo 45x24 turn left 1000 into 755 and top -5 into 0.
    val left = margins.left.coerceAtLeast(0).coerceAtMost(maxCopyrightX)
    val top = margins.top.coerceAtLeast(0).coerceAtMost(maxCopyrightY)
    val right = margins.right.coerceAtLeast(0).coerceAtMost(maxCopyrightX)
    val bottom = margins.bottom.coerceAtLeast(0).coerceAtMost(maxCopyrightY)

    return CopyrightMargins(left, top, right, bottom)
}

/**
 * Создаёт Bitmap с логотипом.
 *
 * @param copyrightSize Размер логотипа.
 * @param productType Тип продукта.
 * @param context Контекст.
 * @return Bitmap с логотипом.
 */
internal fun createCopyrightBitmap(copyrightSize: Size, productType: ProductType, context: Context): Bitmap {
    // Throws NullPointerException if the resource cannot be loaded.
    val copyrightDrawable = ContextCompat.getDrawable(context, productType.getCopyrightDrawableRes())!!
    return convertVectorDrawableToBitmap(copyrightDrawable, copyrightSize)
}

/**
 * Возвращает ресурс для логотипа продукта.
 *
 * @receiver Тип продукта.
 * @return Логотип.
 */
@DrawableRes
internal fun ProductType.getCopyrightDrawableRes(): Int {
    // The when has no else, so every ProductType value must be mapped here or this stops
    // compiling.
    return when (this) {
        ProductType.DGIS -> R.drawable.dgis_ic_2gis
        ProductType.URBI -> R.drawable.dgis_ic_urbi
    }
}
