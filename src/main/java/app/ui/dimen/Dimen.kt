package app.ui.dimen

import E1.h_2
import j0.a
import j0.b_2

/**
 * Grouped dimension defaults; each group is a data class, so one value can be overridden with copy
 * while the rest stay the same.
 */
data class Dimen(
    val radius: Radius = Radius(),
    val space: Space = Space(),
    val size: Size = Size(),
) {
    data class Radius(
        val r12: h_2 = h_2.h(12),
        val r16: h_2 = h_2.h(16),
        val r20: h_2 = h_2.h(20),
        val r24: h_2 = h_2.h(24),
        val full: b_2 = a(50)
    )

    /**
     * Each property name carries its numeric value, so s24 holds 24; renaming one without changing
     * its value would mislead every caller.
     */
    data class Size(
        val s2: h_2 = h_2.h(2),
        val s4: h_2 = h_2.h(4),
        val s8: h_2 = h_2.h(8),
        val s12: h_2 = h_2.h(12),
        val s16: h_2 = h_2.h(16),
        val s20: h_2 = h_2.h(20),
        val s24: h_2 = h_2.h(24),
        val s32: h_2 = h_2.h(32),
        val s36: h_2 = h_2.h(36),
        val s40: h_2 = h_2.h(40),
        val s48: h_2 = h_2.h(48),
        val s52: h_2 = h_2.h(52),
        val s56: h_2 = h_2.h(56),
        val s64: h_2 = h_2.h(64),
        val s72: h_2 = h_2.h(72),
        val s80: h_2 = h_2.h(80),
        val s96: h_2 = h_2.h(96),
        val s128: h_2 = h_2.h(128),
        val s160: h_2 = h_2.h(160),
        val s192: h_2 = h_2.h(192),
        val s224: h_2 = h_2.h(224),
        val s264: h_2 = h_2.h(264)
    )

    data class Space(
        val s2: h_2 = h_2.h(2),
        val s4: h_2 = h_2.h(4),
        val s8: h_2 = h_2.h(8),
        val s10: h_2 = h_2.h(10),
        val s12: h_2 = h_2.h(12),
        val s16: h_2 = h_2.h(16),
        val s20: h_2 = h_2.h(20),
        val s24: h_2 = h_2.h(24),
        val s32: h_2 = h_2.h(32),
        val s40: h_2 = h_2.h(40),
        val s48: h_2 = h_2.h(48),
    )
}
