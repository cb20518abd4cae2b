/*
 * Defines four composable typography presets, Large, Medium, Small and XSmall, each building a
 * TypographyOverrides by copying eleven base styles from AppTheme.typography and replacing only
 * fontSize, fontWeight and lineHeight. The four getters share no state and need no call order, and
 * none of them caches its result, so each read builds a fresh overrides object from whatever
 * AppTheme provides at that moment. No size or line height grows from one preset to the next
 * smaller one; for example, title0 goes 34, 34, 32, 30 sp and its line height goes 40, 40, 38, 36
 * sp. Within every preset, title0 through title4 strictly descend in size.
 */
package debugmenu.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import uikit.theme.AppTheme
import typography.TypographyOverrides
import androidx.compose.ui.text.font.FontWeight

/**
 * Type scale for the largest of four size presets (Large, Medium, Small, XSmall). All four presets
 * override the same eleven styles, and each style keeps one weight across every preset. For
 * example, title0 always uses weights.Bold and caption always uses weights.Normal. Only fontSize and
 * lineHeight vary between presets.
 */
internal val Large: TypographyOverrides
    @Composable
    get() {
        // The base styles come from AppTheme, and copy changes only the three named arguments, so
        // every other attribute of each theme style passes through unchanged.
        val appTheme = AppTheme
        // FontWeight companion object
        val weights = FontWeight.Companion
        // Two entries take their base from a differently named style: subtitle1 copies
        // typography.subtitle and body1 copies typography.body, while the other nine use the
        // same-named style. Here label and caption share 13 sp on an 18 sp line and differ only by
        // weight.
        return TypographyOverrides(
            title0 = appTheme.typography.title0.copy(
                fontSize = 34.sp,
                fontWeight = weights.Bold,
                lineHeight = 40.sp,
            ),
            title1 = appTheme.typography.title1.copy(
                fontSize = 28.sp,
                fontWeight = weights.Bold,
                lineHeight = 34.sp,
            ),
            title2 = appTheme.typography.title2.copy(
                fontSize = 24.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 30.sp,
            ),
            title3 = appTheme.typography.title3.copy(
                fontSize = 20.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            title4 = appTheme.typography.title4.copy(
                fontSize = 18.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            subtitle1 = appTheme.typography.subtitle.copy(
                fontSize = 17.sp,
                fontWeight = weights.Medium,
                lineHeight = 22.sp,
            ),
            subtitle2 = appTheme.typography.subtitle2.copy(
                fontSize = 15.sp,
                fontWeight = weights.Medium,
                lineHeight = 20.sp,
            ),
            body1 = appTheme.typography.body.copy(
                fontSize = 17.sp,
                fontWeight = weights.Normal,
                lineHeight = 24.sp,
            ),
            body2 = appTheme.typography.body2.copy(
                fontSize = 15.sp,
                fontWeight = weights.Normal,
                lineHeight = 20.sp,
            ),
            label = appTheme.typography.label.copy(
                fontSize = 13.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 18.sp,
            ),
            caption = appTheme.typography.caption.copy(
                fontSize = 13.sp,
                fontWeight = weights.Normal,
                lineHeight = 18.sp,
            ),
        )
    }

/**
 * Medium keeps Large's title0 (34 on 40) and title4 (18 on 26) and shrinks every other style by 1
 * to 2 sp; for example, body1 drops from 17 on 24 to 16 on 22 and title1 from 28 on 34 to 26 on
 * 32.
 */
internal val Medium: TypographyOverrides
    @Composable
    get() {
        val appTheme = AppTheme
        // FontWeight companion object
        val weights = FontWeight.Companion
        // In this preset subtitle1 matches body1 at 16 on 22 and subtitle2 matches body2 at 14 on
        // 20, so each pair differs only by Medium versus Normal weight, unlike Large, where body1
        // has a 24 sp line and subtitle1 a 22 sp line.
        return TypographyOverrides(
            title0 = appTheme.typography.title0.copy(
                fontSize = 34.sp,
                fontWeight = weights.Bold,
                lineHeight = 40.sp,
            ),
            title1 = appTheme.typography.title1.copy(
                fontSize = 26.sp,
                fontWeight = weights.Bold,
                lineHeight = 32.sp,
            ),
            title2 = appTheme.typography.title2.copy(
                fontSize = 23.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 28.sp,
            ),
            title3 = appTheme.typography.title3.copy(
                fontSize = 19.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            title4 = appTheme.typography.title4.copy(
                fontSize = 18.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            subtitle1 = appTheme.typography.subtitle.copy(
                fontSize = 16.sp,
                fontWeight = weights.Medium,
                lineHeight = 22.sp,
            ),
            subtitle2 = appTheme.typography.subtitle2.copy(
                fontSize = 14.sp,
                fontWeight = weights.Medium,
                lineHeight = 20.sp,
            ),
            body1 = appTheme.typography.body.copy(
                fontSize = 16.sp,
                fontWeight = weights.Normal,
                lineHeight = 22.sp,
            ),
            body2 = appTheme.typography.body2.copy(
                fontSize = 14.sp,
                fontWeight = weights.Normal,
                lineHeight = 20.sp,
            ),
            label = appTheme.typography.label.copy(
                fontSize = 12.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 16.sp,
            ),
            caption = appTheme.typography.caption.copy(
                fontSize = 12.sp,
                fontWeight = weights.Normal,
                lineHeight = 16.sp,
            ),
        )
    }

/**
 * Small matches Medium in title3 and in every style from subtitle1 to caption, and it differs only
 * in title0 (32 on 38), title1 (25 on 30), title2 (22 on 26) and title4 (17 on 24).
 */
internal val Small: TypographyOverrides
    @Composable
    get() {
        val appTheme = AppTheme
        // FontWeight companion object
        val weights = FontWeight.Companion
        // Across this preset, line height minus font size ranges from 4 sp (title2 at 22 on 26,
        // label and caption at 12 on 16) to 7 sp (title3 at 19 on 26, title4 at 17 on 24).
        return TypographyOverrides(
            title0 = appTheme.typography.title0.copy(
                fontSize = 32.sp,
                fontWeight = weights.Bold,
                lineHeight = 38.sp,
            ),
            title1 = appTheme.typography.title1.copy(
                fontSize = 25.sp,
                fontWeight = weights.Bold,
                lineHeight = 30.sp,
            ),
            title2 = appTheme.typography.title2.copy(
                fontSize = 22.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            title3 = appTheme.typography.title3.copy(
                fontSize = 19.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 26.sp,
            ),
            title4 = appTheme.typography.title4.copy(
                fontSize = 17.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 24.sp,
            ),
            subtitle1 = appTheme.typography.subtitle.copy(
                fontSize = 16.sp,
                fontWeight = weights.Medium,
                lineHeight = 22.sp,
            ),
            subtitle2 = appTheme.typography.subtitle2.copy(
                fontSize = 14.sp,
                fontWeight = weights.Medium,
                lineHeight = 20.sp,
            ),
            body1 = appTheme.typography.body.copy(
                fontSize = 16.sp,
                fontWeight = weights.Normal,
                lineHeight = 22.sp,
            ),
            body2 = appTheme.typography.body2.copy(
                fontSize = 14.sp,
                fontWeight = weights.Normal,
                lineHeight = 20.sp,
            ),
            label = appTheme.typography.label.copy(
                fontSize = 12.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 16.sp,
            ),
            caption = appTheme.typography.caption.copy(
                fontSize = 12.sp,
                fontWeight = weights.Normal,
                lineHeight = 16.sp,
            ),
        )
    }

/**
 * XSmall is the smallest preset: every style's size drops 1 to 2 sp from Small, and label and
 * caption reach the smallest values in all four presets at 11 sp on a 14 sp line.
 */
internal val XSmall: TypographyOverrides
    @Composable
    get() {
        val appTheme = AppTheme
        // FontWeight companion object
        val weights = FontWeight.Companion
        // Line heights collapse here: title1 keeps the 30 sp line it has in Small, and title2,
        // title3 and title4 all share a 24 sp line, so those three differ only by their sizes of
        // 20, 18 and 16 sp.
        return TypographyOverrides(
            title0 = appTheme.typography.title0.copy(
                fontSize = 30.sp,
                fontWeight = weights.Bold,
                lineHeight = 36.sp,
            ),
            title1 = appTheme.typography.title1.copy(
                fontSize = 24.sp,
                fontWeight = weights.Bold,
                lineHeight = 30.sp,
            ),
            title2 = appTheme.typography.title2.copy(
                fontSize = 20.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 24.sp,
            ),
            title3 = appTheme.typography.title3.copy(
                fontSize = 18.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 24.sp,
            ),
            title4 = appTheme.typography.title4.copy(
                fontSize = 16.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 24.sp,
            ),
            subtitle1 = appTheme.typography.subtitle.copy(
                fontSize = 15.sp,
                fontWeight = weights.Medium,
                lineHeight = 20.sp,
            ),
            subtitle2 = appTheme.typography.subtitle2.copy(
                fontSize = 13.sp,
                fontWeight = weights.Medium,
                lineHeight = 18.sp,
            ),
            body1 = appTheme.typography.body.copy(
                fontSize = 15.sp,
                fontWeight = weights.Normal,
                lineHeight = 20.sp,
            ),
            body2 = appTheme.typography.body2.copy(
                fontSize = 13.sp,
                fontWeight = weights.Normal,
                lineHeight = 18.sp,
            ),
            label = appTheme.typography.label.copy(
                fontSize = 11.sp,
                fontWeight = weights.SemiBold,
                lineHeight = 14.sp,
            ),
            caption = appTheme.typography.caption.copy(
                fontSize = 11.sp,
                fontWeight = weights.Normal,
                lineHeight = 14.sp,
            ),
        )
    }
