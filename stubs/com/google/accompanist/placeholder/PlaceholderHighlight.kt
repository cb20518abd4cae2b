// Stand-in for Accompanist Placeholder (accompanist-placeholder-material3, not served by the registry): only the members this app calls.
package com.google.accompanist.placeholder

import androidx.compose.ui.graphics.Color

/** A highlight drawn over a placeholder; this stand-in draws it as a plain, still colour. */
interface PlaceholderHighlight {
    val color: Color

    companion object
}
