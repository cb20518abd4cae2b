/*
 * Builds the map's marker images: count badges, scooter and e-bike activity markers, a bike
 * activity marker, a title bubble and a schedule-zone label. It does this in two ways. Count and
 * scooter/e-bike markers decode a drawable into a mutable bitmap and draw text and a charge icon
 * onto it with Paints, converting dp offsets to pixels through the display density. Bubble, bike
 * and zone icons are assembled as Android view trees, then rasterised into an Images pair of
 * Google Maps descriptor and bitmap. The Paints and charge bitmaps are created on first use and
 * reused for every later marker.
 */
package app.map.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.scale

import app.resources.DrawableResources
import app.resources.DimenResources as FontResources
import app.resources.StyleResources
import app.util3.dpToPxRounded

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import widgets.LabelTextView

import androidx.compose.ui.graphics.toArgb

import uikit.theme.AppTheme
import app.resources2.DimenIds
import app.resources.DimenResources as FontIds

import ui.geometry.packOffset

import ru.altavan.base_transport.api.entity.Charge

import ru.alneria.sdk.map.Anchor
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker

/**
 * Keeps the application context and its screen density; every canvas offset below is written in dp
 * and multiplied by that density.
 */
class MapIconUtils(applicationContext: Context) {
    private val appContext = applicationContext
    /**
     * Pixels per dp, used by Float.dp(); at density 3, a 13 dp text size becomes 39 px.
     */
    private val density = applicationContext.resources.displayMetrics.density
    /**
     * Decoding into mutable bitmaps lets a Canvas draw straight onto them, since Canvas(bitmap)
     * throws IllegalStateException for an immutable bitmap; drawCountMarker and
     * drawBitmapWithLabel share these options.
     */
    private val decodeOptions = BitmapFactory.Options().apply { inMutable = true }

    /**
     * Positions in dp used by drawBitmapWithLabel: label start x, the extra width added to the
     * minimum width, charge icon y and label baseline y.
     */
    companion object {
        private const val LABEL_X = 40f
        private const val LABEL_WIDTH_STEP = 10f
        private const val STROKE_Y = 15f
        private const val LABEL_Y = 32f
    }

    /**
     * Each Paint loads its font and reads the theme accent colour only on first access, so that
     * colour is fixed for the rest of this instance's life.
     */
    private val identifierPaint by lazy { createIdentifierPaint() }
    private val smallCountPaint by lazy { createSmallCountPaint() }
    private val smallCountCenteredPaint by lazy { createSmallCountCenteredPaint() }
    private val countPaint by lazy { createCountPaint() }
    private val countCenteredPaint by lazy { createCountCenteredPaint() }

    /**
     * Anchors at the horizontal centre and 85% of the height, so the lower part of the image, not
     * its middle, sits on the map coordinate.
     */
    fun getCenterAnchor() = Anchor(0.5f, 0.85f)

    /**
     * Same anchor point packed into a Long for callers that take packed offsets.
     */
    fun getCenterAnchorPacked(): Long = packOffset(0.5f, 0.85f)

    /** The same anchor as a Compose offset, for maps-compose markers. */
    fun markerTag() = androidx.compose.ui.geometry.Offset(0.5f, 0.85f)

    /**
     * Renders the title as white text on the bubble background; the view is rasterised twice, once
     * for the descriptor and once for the bitmap, and the descriptor is null if that first
     * conversion throws.
     */
    fun createBubbleIcon(title: String): Images {
        val iconWithTextView = LabelTextView(appContext).apply {
            background = ContextCompat.getDrawable(appContext, DrawableResources.titleMarkerBackground)

            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setText(title)
            setTextAppearance(StyleResources.titleMarkerText)
            setTextColor(Color.WHITE)
            // Keeps the existing padding and only pushes the text down by titleMarkerTopOffset,
            // truncated to whole pixels.
            setPadding(
                paddingLeft,
                paddingTop + appContext.resources.getDimension(DimenIds.titleMarkerTopOffset).toInt(),
                paddingRight,
                paddingBottom,
            )
        }
        return Images(iconWithTextView.toBitmapDescriptor(), iconWithTextView.toBitmap())
    }

    /**
     * Draws "P" left-aligned 12 dp from the left and the count centred 20 dp in from the right
     * edge, both on a 22 dp baseline.
     */
    fun createParkingCountBitmap(transportCount: Int): Bitmap {
        return drawCountMarker(
            drawableRes = DrawableResources.countMarkerBackground,
            count = transportCount,
            textStartX = 12f,
            countTextEndX = 20f,
            textY = 22f,
            textPaint = countPaint,
            countTextPaint = countCenteredPaint
        )
    }

    /**
     * Same layout as the parking badge, on the larger background with offsets scaled up to match.
     */
    fun createActivityCountBitmap(transportCount: Int): Bitmap {
        return drawCountMarker(
            drawableRes = DrawableResources.largeCountMarkerBackground,
            count = transportCount,
            textStartX = 16f,
            countTextEndX = 25f,
            textY = 26f,
            textPaint = countPaint,
            countTextPaint = countCenteredPaint
        )
    }

    /**
     * Compact cluster badge with the 12 dp paints and tighter offsets.
     */
    fun createClusterBitmap(transportCount: Int): Bitmap {
        return drawCountMarker(
            drawableRes = DrawableResources.compactCountMarkerBackground,
            count = transportCount,
            textStartX = 8f,
            countTextEndX = 14f,
            textY = 15f,
            textPaint = smallCountPaint,
            countTextPaint = smallCountCenteredPaint
        )
    }

    /**
     * The background depends on charge and selection, the inner icon on charge alone; a null
     * displayedIdentifier becomes an empty label, which gives the minimum width.
     */
    fun createActivityBitmap(websocketActivity: ActivityMarker, isSelected: Boolean): Bitmap {
        val backgroundRes = getScooterBackgroundResource(websocketActivity.charge, isSelected)
        val chargeBitmap = getScooterChargeBitmap(websocketActivity.charge)
        return drawBitmapWithLabel(
            backgroundRes = backgroundRes,
            markerBitmap = chargeBitmap,
            displayName = websocketActivity.displayedIdentifier.orEmpty()
        )
    }

    /**
     * E-bike version of createActivityBitmap, with identical sizing and only the drawables
     * swapped.
     */
    fun createEBikeActivityBitmap(websocketActivity: ActivityMarker, isSelected: Boolean): Bitmap {
        val backgroundRes = getEbikeBackgroundResource(websocketActivity.charge, isSelected)
        val chargeBitmap = getEbikeChargeBitmap(websocketActivity.charge)
        return drawBitmapWithLabel(
            backgroundRes = backgroundRes,
            markerBitmap = chargeBitmap,
            displayName = websocketActivity.displayedIdentifier.orEmpty()
        )
    }

    /**
     * Builds a vertical stack: a row holding a 20 dp icon and the label, with a pointer image
     * below it. Selection swaps both the row background and the pointer drawable, and the charge
     * does not affect this marker.
     */
    fun createBikeActivityIcon(websocketActivity: ActivityMarker, isSelected: Boolean): Images {
        val iconWithTextView = LinearLayout(appContext).apply {
            orientation = LinearLayout.VERTICAL
        }
        val viewForIconWithText = LinearLayout(appContext)
        val textViewForIcon = LabelTextView(appContext)
        val imageView = ImageView(appContext)
        val selectedMarkerBottomDrawable = ImageView(appContext)
        if (isSelected) {
            viewForIconWithText.setBackgroundResource(DrawableResources.transportMarkerSelectedBackground)
            selectedMarkerBottomDrawable.setImageResource(DrawableResources.transportMarkerSelectedPointer)
        } else {
            viewForIconWithText.setBackgroundResource(DrawableResources.transportMarkerBackground)
            selectedMarkerBottomDrawable.setImageResource(DrawableResources.transportMarkerPointer)
        }

        imageView.setImageResource(DrawableResources.transportMarkerIcon)
        // Fixed 20 dp square, converted to whole pixels by dpToPxRounded.
        imageView.layoutParams = ViewGroup.LayoutParams(20.dpToPxRounded(), 20.dpToPxRounded())

        with(textViewForIcon) {
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            text = websocketActivity.displayedIdentifier.orEmpty()
            setTextAppearance(StyleResources.transportMarkerText)
            setTextColor(Color.WHITE)
        }

        // Each offset is added to the view's current padding; getDimension returns pixels as a
        // Float, and toInt truncates the fraction.
        imageView.setPadding(
            imageView.paddingLeft,
            imageView.paddingTop + appContext.resources.getDimension(DimenIds.markerTopOffset).toInt(),
            imageView.paddingRight,
            imageView.paddingBottom
        )

        textViewForIcon.setPadding(
            textViewForIcon.paddingLeft + appContext.resources.getDimension(DimenIds.labelStartOffset).toInt(),
            textViewForIcon.paddingTop + appContext.resources.getDimension(DimenIds.labelTopOffset).toInt(),
            textViewForIcon.paddingRight,
            textViewForIcon.paddingBottom
        )

        // Extra end padding widens the pointer view on its right side.
        selectedMarkerBottomDrawable.setPadding(
            selectedMarkerBottomDrawable.paddingLeft,
            selectedMarkerBottomDrawable.paddingTop,
            selectedMarkerBottomDrawable.paddingRight + appContext.resources.getDimension(DimenIds.markerEndOffset).toInt(),
            selectedMarkerBottomDrawable.paddingBottom
        )

        // The order of the addView calls sets the layout: icon before label in the row, then the
        // row above the pointer.
        viewForIconWithText.addView(imageView)
        viewForIconWithText.addView(textViewForIcon)

        iconWithTextView.addView(viewForIconWithText)
        iconWithTextView.addView(selectedMarkerBottomDrawable)

        return Images(iconWithTextView.toBitmapDescriptor(), iconWithTextView.toBitmap())
    }

    /**
     * Stacks a background image, a centred title and an optional indicator in a FrameLayout.
     * SPEED_LIMIT_NOT_ACTIVE picks the inactive background; every other type, DEFAULT included,
     * uses the normal one.
     */
    fun createSpeedLimitIcon(title: String, scheduleType: GeneralZonesResponse.ScheduleType): Images {
        val iconWithTextLayout = FrameLayout(appContext)
        val backgroundDrawableRes = when (scheduleType) {
            GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE -> DrawableResources.scheduleZoneInactiveBackground
            else -> DrawableResources.scheduleZoneBackground
        }
        iconWithTextLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val markerWithTextView = LabelTextView(appContext)

        val scheduleMapIcon = ImageView(appContext)
        scheduleMapIcon.setImageResource(backgroundDrawableRes)
        scheduleMapIcon.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        markerWithTextView.text = title
        markerWithTextView.gravity = Gravity.CENTER
        markerWithTextView.setTextAppearance(StyleResources.scheduleLabelText)
        markerWithTextView.typeface = Typeface.DEFAULT_BOLD
        markerWithTextView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        // The extra end and bottom padding moves the centred text off the exact middle, towards
        // the start and the top.
        markerWithTextView.setPadding(
            markerWithTextView.paddingLeft,
            markerWithTextView.paddingTop,
            markerWithTextView.paddingRight + appContext.resources.getDimension(DimenIds.markerEndOffset).toInt(),
            markerWithTextView.paddingBottom + appContext.resources.getDimension(DimenIds.labelBottomOffset).toInt()
        )

        // Children draw in the order they are added, so the title sits over the background and the
        // indicator over both.
        iconWithTextLayout.addView(scheduleMapIcon)
        iconWithTextLayout.addView(markerWithTextView)

        // The indicator appears for every type except DEFAULT, including SPEED_LIMIT_NOT_ACTIVE.
        if (scheduleType != GeneralZonesResponse.ScheduleType.DEFAULT) {
            val triangleIcon = ImageView(appContext)
            triangleIcon.setImageResource(DrawableResources.scheduleIndicator)
            triangleIcon.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
            }

            triangleIcon.setPadding(
                triangleIcon.paddingLeft,
                triangleIcon.paddingTop + appContext.resources.getDimension(DimenIds.markerTopOffset).toInt(),
                triangleIcon.paddingRight + appContext.resources.getDimension(DimenIds.indicatorEndOffset).toInt(),
                triangleIcon.paddingBottom
            )

            iconWithTextLayout.addView(triangleIcon)
        }
        return Images(iconWithTextLayout.toBitmapDescriptor(), iconWithTextLayout.toBitmap())
    }

    /**
     * Each call decodes a new bitmap, so earlier counts never remain on the background. Worked
     * example: density 2, compact badge 60 px wide; the count is centred at x = 60 − 14·2 = 32 px
     * on a baseline of 15·2 = 30 px.
     */
    private fun drawCountMarker(
        @DrawableRes drawableRes: Int,
        count: Int,
        textStartX: Float,
        countTextEndX: Float,
        textY: Float,
        textPaint: Paint,
        countTextPaint: Paint
    ): Bitmap {
        val bitmap = BitmapFactory.decodeResource(appContext.resources, drawableRes, decodeOptions)
        val canvas = Canvas(bitmap)

        canvas.drawText("P", textStartX * density, textY * density, textPaint)
        // The count paint is centre-aligned, so a longer number grows equally to both sides of
        // that x.
        canvas.drawText(count.toString(), bitmap.width - (countTextEndX * density), textY * density, countTextPaint)

        return bitmap
    }

    /**
     * The background width is interpolated by label length, taking seven characters as the full
     * decoded width. Example at density 2 with a 200 px background: minWidth = 80 + 20 = 100 px.
     * Length 0 gives 100 px, length 3 gives 100 + 100·3/7 ≈ 142 px, length 7 gives 200 px and
     * length 14 gives 300 px, wider than the source.
     */
    private fun drawBitmapWithLabel(@DrawableRes backgroundRes: Int, markerBitmap: Bitmap, displayName: String): Bitmap {
        val bitmap = BitmapFactory.decodeResource(appContext.resources, backgroundRes, decodeOptions)
        val minWidth = LABEL_X.dp() + LABEL_WIDTH_STEP.dp()
        val widthIncrement = (bitmap.width - minWidth) * (displayName.length / 7.0)
        // Only the width is stretched, and with filter = false the resize uses nearest-neighbour
        // sampling; the height stays the decoded height.
        val adjustedBitmap = bitmap.scale(
            width = (minWidth + widthIncrement).toInt(),
            height = bitmap.height,
            filter = false
        )
        val canvas = Canvas(adjustedBitmap)

        // The charge icon goes at (16 dp, 15 dp) with no Paint, and the label baseline starts at
        // 40 dp, past the icon.
        canvas.drawBitmap(markerBitmap, 16f.dp(), STROKE_Y.dp(), null)
        canvas.drawText(displayName, LABEL_X.dp(), LABEL_Y.dp(), identifierPaint)

        return adjustedBitmap
    }

    /**
     * Label paint: 13 dp, anti-aliased, linear text scaling, label font, accent colour,
     * left-aligned by default so x marks the text start.
     */
    private fun createIdentifierPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(appContext, FontIds.labelFont)
        textSize = 13f.dp()
        color = AppTheme.theme.palette.accent.toArgb()
    }

    /**
     * Same as the label paint but at 12 dp, for the "P" on compact badges.
     */
    private fun createSmallCountPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(appContext, FontIds.labelFont)
        textSize = 12f.dp()
        color = AppTheme.theme.palette.accent.toArgb()
    }

    /**
     * Centre-aligned 12 dp variant, so the x passed to drawText is the middle of the count.
     */
    private fun createSmallCountCenteredPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(appContext, FontIds.labelFont)
        textSize = 12f.dp()
        color = AppTheme.theme.palette.accent.toArgb()
        textAlign = Paint.Align.CENTER
    }

    /**
     * 14 dp with the count-marker font, for the "P" on parking and activity badges.
     */
    private fun createCountPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(appContext, FontResources.countMarkerFont)
        textSize = 14f.dp()
        color = AppTheme.theme.palette.accent.toArgb()
    }

    /**
     * Centre-aligned 14 dp count paint for parking and activity badges.
     */
    private fun createCountCenteredPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(appContext, FontResources.countMarkerFont)
        textSize = 14f.dp()
        color = AppTheme.theme.palette.accent.toArgb()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Converts a dp value to pixels, e.g. 16f.dp() = 32 px at density 2.
     */
    private fun Float.dp() = this * density

    /**
     * An unselected marker always gets the plain background whatever the charge; a selected one
     * gets the low-charge variant only for LowCharge, and the normal selected background for null
     * or any other charge.
     */
    @DrawableRes
    private fun getScooterBackgroundResource(charge: Charge?, isSelected: Boolean): Int {
        if (isSelected) {
            return when (charge) {
                is LowCharge -> DrawableResources.scooterMarkerSelectedLowChargeBackground
                else -> DrawableResources.scooterMarkerSelectedBackground
            }
        }
        return DrawableResources.scooterMarkerBackground
    }

    /**
     * Decoded once without decodeOptions, so these bitmaps are immutable; they are only drawn onto
     * other canvases and are shared by every scooter marker.
     */
    private val scooterFullChargeBitmap by lazy { decodeScooterFullBitmap() }
    private val scooterHighChargeBitmap by lazy { decodeScooterHighBitmap() }
    private val scooterMediumChargeBitmap by lazy { decodeScooterMediumBitmap() }
    private val scooterLowChargeBitmap by lazy { decodeScooterLowBitmap() }

    /**
     * A null charge, or any charge other than the three listed, shows the full-charge icon.
     */
    private fun getScooterChargeBitmap(charge: Charge?): Bitmap {
        return when (charge) {
            HighCharge -> scooterHighChargeBitmap
            MediumCharge -> scooterMediumChargeBitmap
            LowCharge -> scooterLowChargeBitmap
            else -> scooterFullChargeBitmap
        }
    }

    private fun decodeScooterFullBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.scooterFullCharge)

    private fun decodeScooterHighBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.scooterHighCharge)

    private fun decodeScooterLowBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.scooterLowCharge)

    private fun decodeScooterMediumBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.scooterMediumCharge)

    /**
     * Same selection rule as the scooter background, using the e-bike drawables.
     */
    private fun getEbikeBackgroundResource(charge: Charge?, isSelected: Boolean): Int {
        if (isSelected) {
            return when (charge) {
                is LowCharge -> DrawableResources.ebikeMarkerSelectedLowChargeBackground
                else -> DrawableResources.ebikeMarkerSelectedBackground
            }
        }
        return DrawableResources.ebikeMarkerBackground
    }

    /**
     * Shared immutable e-bike charge icons, decoded once on first use.
     */
    private val ebikeFullChargeBitmap by lazy { decodeEbikeFullBitmap() }
    private val ebikeHighChargeBitmap by lazy { decodeEbikeHighBitmap() }
    private val ebikeMediumChargeBitmap by lazy { decodeEbikeMediumBitmap() }
    private val ebikeLowChargeBitmap by lazy { decodeEbikeLowBitmap() }

    /**
     * A null or unmatched charge falls back to the full-charge e-bike icon.
     */
    private fun getEbikeChargeBitmap(charge: Charge?): Bitmap {
        return when (charge) {
            HighCharge -> ebikeHighChargeBitmap
            MediumCharge -> ebikeMediumChargeBitmap
            LowCharge -> ebikeLowChargeBitmap
            else -> ebikeFullChargeBitmap
        }
    }

    private fun decodeEbikeFullBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.ebikeFullCharge)

    private fun decodeEbikeHighBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.ebikeHighCharge)

    private fun decodeEbikeLowBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.ebikeLowCharge)

    private fun decodeEbikeMediumBitmap(): Bitmap =
        BitmapFactory.decodeResource(appContext.resources, DrawableResources.ebikeMediumCharge)

    /**
     * Any exception from rasterising the view or building the descriptor becomes null;
     * Images.toBitmapDescriptor then builds the descriptor from the stored bitmap when it is asked
     * for.
     */
    private fun View.toBitmapDescriptor(): BitmapDescriptor? {
        return kotlin.runCatching {
            val bitmap = toBitmap()
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }.getOrNull()
    }
}
