/*
 * Builds Android view trees used as map marker icons. Each tree has a background image from the
 * marker's icon resource, centred in a wrap-content FrameLayout, plus an optional image pinned to
 * the top-end corner. The cluster variant also adds an empty horizontal LinearLayout between the
 * two. The corner image is still added last, so it is drawn on top.
 */
package app.map

import app.map.model.MapMarker
import app.map.model.MapTheme2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Creates a cluster view with an optional corner icon
 */
fun Context.createClusterView(marker: MapMarker.CustomMarker): View {
    val density = resources.getDisplayMetrics().density

    // Only the dark and light styles are supported
    val isDarkStyle = when (marker.internalPartStyle) {
        // Because when is used as an expression here, it must cover every MapTheme2 value, and
        // adding a theme stops this from compiling until the new theme is mapped.
        MapTheme2.Dark -> true
        MapTheme2.Light -> false
    }

    // Main container
    val container = FrameLayout(this).apply {
        // The CENTER gravity only takes effect once the container is placed in a FrameLayout
        // parent. WRAP_CONTENT makes the container as large as its largest child.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    // Background icon
    val backgroundIcon = ImageView(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        setImageResource(marker.icon)
    }

    // Cluster badge container
    val badgeContainer = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    // Text and inner icon are read but not shown
    marker.text to marker.internalIcon to marker.text

    // Assemble the view hierarchy
    container.addView(backgroundIcon)
    container.addView(badgeContainer)

    // A null cornerIcon skips the corner image; otherwise the value is converted to Int and used
    // as a drawable resource id.
    marker.cornerIcon?.toInt()?.let { icon ->
        val icon = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // TOP or END puts the image at the top-right in left-to-right layouts and at the
                // top-left in right-to-left ones.
                gravity = Gravity.TOP or Gravity.END
            }
            setImageResource(icon)
        }
        container.addView(icon)
    }

    return container
}

/**
 * Creates a simple marker view with corner icon
 */
fun Context.createSimpleView(marker: MapMarker.Single): View {
    // Main container
    val container = FrameLayout(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    // Background icon
    val backgroundIcon = ImageView(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        setImageResource(marker.icon)
    }

    // Same structure as the cluster view without the badge layer. The background goes in first, so
    // the corner image added next is drawn above it.
    container.addView(backgroundIcon)

    marker.cornerIcon?.toInt()?.let { icon ->
        val icon = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
            }
            setImageResource(icon)
        }
        container.addView(icon)
    }

    return container
}
