/*
 * Immutable state that holds three lists of theme dimensions (radius, space and size), which of
 * the three is active, and a current value for each. Each list entry pairs a theme value with a
 * fixed text label. Every default is read from AppTheme.dimens when an instance is built. Each
 * current value starts at the first entry of its list. The current values hold only the Dp or
 * CornerSize, not the item, so finding a selection's label means matching the value against its
 * list; changes are made with copy, which keeps the lists unless new ones are passed.
 */
package legal.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.CornerSize
import uikit.theme.AppTheme

/**
 * The lists hold 5 radius, 11 space and 22 size entries, ordered from smallest label to largest,
 * with full last for radius. Labels are string literals, so changing a theme value does not change
 * its label: if AppTheme.dimens.space.x3 changed, its entry would still read 12px. Labels also
 * repeat across lists (12px appears under both radius and space), so a label alone does not
 * identify an entry without its group.
 */
data class DimensState(
    val selectedDimensGroup: DimensGroup = DimensGroup.Radius,

    val radius: CornerSize = CornerSize(AppTheme.dimens.radius.extraSmall),

    val radiusList: List<RadiusItem> = listOf(
        RadiusItem(
            radius = CornerSize(AppTheme.dimens.radius.extraSmall),
            name = "12px"
        ),
        RadiusItem(
            radius = CornerSize(AppTheme.dimens.radius.small),
            name = "16px"
        ),
        RadiusItem(
            radius = CornerSize(AppTheme.dimens.radius.medium),
            name = "20px"
        ),
        RadiusItem(
            radius = CornerSize(AppTheme.dimens.radius.large),
            name = "24px"
        ),
        RadiusItem(
            radius = CornerSize(AppTheme.dimens.radius.full),
            name = "full"
        )
    ),

    val space: Dp = AppTheme.dimens.space.x05,

    val spaceList: List<SpaceItem> = listOf(
        SpaceItem(
            space = AppTheme.dimens.space.x05,
            name = "2px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x1,
            name = "4px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x2,
            name = "8px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x2_5,
            name = "10px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x3,
            name = "12px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x4,
            name = "16px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x5,
            name = "20px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x6,
            name = "24px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x8,
            name = "32px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x10,
            name = "40px"
        ),
        SpaceItem(
            space = AppTheme.dimens.space.x12,
            name = "48px"
        )
    ),

    val size: Dp = AppTheme.dimens.size.x05,

    val sizeList: List<SizeItem> = listOf(
        SizeItem(
            size = AppTheme.dimens.size.x05,
            name = "2px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x1,
            name = "4px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x2,
            name = "8px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x3,
            name = "12px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x4,
            name = "16px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x5,
            name = "20px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x6,
            name = "24px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x8,
            name = "32px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x9,
            name = "36px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x10,
            name = "40px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x12,
            name = "48px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x13,
            name = "52px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x14,
            name = "56px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x16,
            name = "64px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x18,
            name = "72px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x20,
            name = "80px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x24,
            name = "96px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x32,
            name = "128px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x40,
            name = "160px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x48,
            name = "192px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x56,
            name = "224px"
        ),
        SizeItem(
            size = AppTheme.dimens.size.x66,
            name = "264px"
        )
    )
) {

    // Picks which of radiusList, spaceList or sizeList is active, and starts at Radius; a new
    // constant here needs its own list, value field and item type in DimensState.
    enum class DimensGroup {
        Radius, Space, Size
    }

    // The name is only a display label and is never derived from the radius. Four entries wrap a
    // theme radius in CornerSize, but "full" takes AppTheme.dimens.radius.full as it is. Because this
    // is a data class, two items are equal only when both radius and label match.
    data class RadiusItem (
        val radius: CornerSize,
        val name: String
    )

    // One space option: a theme Dp and its label. As a data class, equality compares both fields,
    // so two items with the same Dp but different labels are distinct.
    data class SpaceItem (
        val space: Dp,
        val name: String
    )

    // One size option, built like SpaceItem; its 22 defaults run from size.x05, labelled 2px, to
    // size.x66, labelled 264px.
    data class SizeItem (
        val size: Dp,
        val name: String
    )
}
