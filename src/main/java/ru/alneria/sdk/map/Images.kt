package ru.alneria.sdk.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.TypedValue
import java.io.ByteArrayOutputStream
import ru.alneria.sdk.Context
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.globalApplicationContext

/**
 * Creates an image from asset by name.
 * @param context Map rendering context.
 * @param assetName Asset name.
 * @param size Size of the image.
 * @return Image for displaying on the map.
 */
public fun imageFromAsset(context: Context, assetName: String, size: Size? = null): Image {
    // Only the text after the last dot counts, and the match is case-sensitive: "a.b.svg" gives
    // "svg", "icon.SVG" and "icon" fall to the bitmap branch.
    val extensionIndex = assetName.lastIndexOf('.')
    val extension = if (extensionIndex == -1) "" else assetName.substring(extensionIndex + 1)
    return when (extension) {
        "svg" -> imageFromSvg(context) { loadFromAsset(assetName) }
        "json" -> imageFromLottieJSON(context) { loadFromAsset(assetName) }
        else -> imageFromBitmap(context) { loadBitmapFromAsset(assetName, size) }
    }
}

/**
 * Creates an image from the bitmap.
 * @param context Map rendering context.
 * @param loader Loader for creating a bitmap.
 * @return Image for displaying on the map.
 */
public fun imageFromBitmap(context: Context, loader: () -> Bitmap): Image =
    createImage(context, object : ImageLoader {
        // The loader runs on every load call, and each result is re-encoded to PNG.
        override fun load(): ImageData = loader().toImageData()
    })

/**
 * Creates an image from Canvas.
 * @param context Map rendering context.
 * @param size Size of the image.
 * @param block Canvas drawing method.
 * @return Image for displaying on the map.
 */
public fun imageFromCanvas(context: Context, size: Size, block: (Canvas) -> Unit): Image =
    imageFromBitmap(context) {
        // Creating the bitmap throws IllegalArgumentException when width or height is zero or
        // negative.
        Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            block(canvas)
        }
    }

/**
 * Creates an image from data in LOTTIE JSON format.
 * @param context Map rendering context.
 * @param data Sequence of bytes in LOTTIE JSON format.
 * @return Image for displaying on the map.
 */
public fun imageFromLottieJSON(context: Context, data: ByteArray): Image =
    createImage(context, object : ImageLoader {
        // SVG and LOTTIE data are passed with a default ScreenSize, so no size is taken from the
        // bytes here.
        override fun load(): ImageData = ImageData(ScreenSize(), ImageFormat.LOTTIE_JSON, data)
    })

/**
 * Creates an image from the resource bundle.
 * @param context Map rendering context.
 * @param resourceId Resource ID.
 * @param size Size of the image.
 * @return Image for displaying on the map.
 */
public fun imageFromResource(context: Context, resourceId: Int, size: Size? = null): Image {
    val typedValue = TypedValue()
    // With resolveRefs true, an aliased resource resolves to its final file, whose path is in
    // typedValue.string.
    globalApplicationContext.resources.getValue(resourceId, typedValue, true)
    // A null string yields null from takeLast and goes to the bitmap branch; ".json" is checked
    // only after ".svg" fails.
    return when (typedValue.string?.takeLast(4)) {
        ".svg" -> imageFromSvg(context) {
            globalApplicationContext.resources.openRawResource(resourceId).use { it.readBytes() }
        }

        else -> when (typedValue.string?.takeLast(5)) {
            ".json" -> imageFromLottieJSON(context) {
                globalApplicationContext.resources.openRawResource(resourceId).use { it.readBytes() }
            }

            else -> imageFromBitmap(context) { loadBitmapFromResource(resourceId, size) }
        }
    }
}

/**
 * Creates an image from data in SVG format.
 * @param context Map rendering context.
 * @param data Sequence of bytes in SVG format.
 * @return Image for displaying on the map.
 */
public fun imageFromSvg(context: Context, data: ByteArray): Image =
    createImage(context, object : ImageLoader {
        override fun load(): ImageData = ImageData(ScreenSize(), ImageFormat.SVG, data)
    })

private fun loadBitmapFromAsset(assetName: String, size: Size?): Bitmap =
    globalApplicationContext.assets.open(assetName).use {
        // decodeStream returns null for undecodable data, which becomes an exception; use closes
        // the stream either way.
        BitmapFactory.decodeStream(it)?.scale(size)
            ?: throw RuntimeException("Failed to load bitmap asset: '$assetName'")
    }

private fun loadBitmapFromResource(resourceId: Int, size: Size?): Bitmap =
    globalApplicationContext.getDrawable(resourceId)?.let { drawable ->
        if (drawable is BitmapDrawable) drawable.bitmap.scale(size)
        else {
            drawable.mutate()
            // With no size given, a drawable whose intrinsic size is -1 makes createBitmap throw.
            Bitmap.createBitmap(
                size?.width ?: drawable.intrinsicWidth,
                size?.height ?: drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).also { image ->
                val canvas = Canvas(image)
                // A drawable's bounds start empty, so without this nothing would be drawn.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
    } ?: throw RuntimeException("Failed to load bitmap resource: '$resourceId'")

private fun loadFromAsset(assetName: String): ByteArray =
    globalApplicationContext.assets.open(assetName).use { it.readBytes() }

private fun Bitmap.scale(size: Size?): Bitmap {
    return when {
        // When the size is null or already matches, the same instance is returned; otherwise it is
        // resampled with filtering.
        size != null && (width != size.width || height != size.height) ->
            Bitmap.createScaledBitmap(this, size.width, size.height, true)

        else -> this
    }
}

internal fun ImageData.toBitmap(): Bitmap {
    require(format == ImageFormat.RGBA_8888) { "image.format must be ImageFormat.RGBA_8888" }
    val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    // data must hold at least 4 * width * height bytes in R, G, B, A order, or indexing throws.
    val count = size.height * size.width
    var index = 0
    val colors = IntArray(count) {
        // Masking with 0xff undoes sign extension: the byte 0x80 would otherwise become
        // 0xFFFFFF80.
        val r = data[index].toInt() and 0xff
        val g = data[index + 1].toInt() and 0xff
        val b = data[index + 2].toInt() and 0xff
        val a = data[index + 3].toInt() and 0xff
        // Repacked as ARGB: bytes 0x10, 0x20, 0x30, 0xFF give 0xFF102030.
        val color = (a shl 24) or (r shl 16) or (g shl 8) or b
        index += 4
        color
    }
    // The stride equals the width because rows are packed with no padding.
    bitmap.setPixels(colors, 0, size.width, 0, 0, size.width, size.height)

    return bitmap
}

private fun Bitmap.toImageData(): ImageData {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument is ignored; width and height come from the bitmap.
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return ImageData(ScreenSize(width, height), ImageFormat.PNG, stream.toByteArray())
}

/**
 * Creates an image from the bitmap.
 * @param context Map rendering context.
 * @param bitmap Bitmap.
 * @return Image for displaying on the map.
 */
public fun imageFromBitmap(context: Context, bitmap: Bitmap): Image = imageFromBitmap(context) { bitmap }

/**
 * Creates an image from data in LOTTIE JSON format.
 * @param context Map rendering context.
 * @param loader Loader for creating a sequence of bytes in LOTTIE JSON format.
 * @return Image for displaying on the map.
 */
public fun imageFromLottieJSON(context: Context, loader: () -> ByteArray): Image =
    createImage(context, object : ImageLoader {
        // The loader runs again on every load call.
        override fun load(): ImageData = ImageData(ScreenSize(), ImageFormat.LOTTIE_JSON, loader())
    })

/**
 * Creates an image from data in SVG format.
 * @param context Map rendering context.
 * @param loader Loader for creating a sequence of bytes in SVG format.
 * @return Image for displaying on the map.
 */
public fun imageFromSvg(context: Context, loader: () -> ByteArray): Image =
    createImage(context, object : ImageLoader {
        override fun load(): ImageData = ImageData(ScreenSize(), ImageFormat.SVG, loader())
    })
