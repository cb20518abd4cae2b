/*
 * Value object holding four int limits: longLengthIndex, longLength, length and nestingDepth. It
 * provides field-by-field equality, a matching hash and a readable toString.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public final class ShrinkStageConfig {
    public final int length;
    public final int longLength;
    public final int longLengthIndex;
    public final int nestingDepth;

    /**
     * The constructor takes longLengthIndex, longLength, length, nestingDepth in that order, which
     * differs from the field declaration order. Swapping arguments silently builds a different
     * config.
     */
    public ShrinkStageConfig(int i, int i2, int i3, int i4) {
        this.longLengthIndex = i;
        this.longLength = i2;
        this.length = i3;
        this.nestingDepth = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShrinkStageConfig)) {
            return false;
        }
        ShrinkStageConfig shrinkStageConfig = (ShrinkStageConfig) obj;
        // Two configs are equal only when all four fields match, and equal configs produce the
        // same hashCode.
        return this.longLengthIndex == shrinkStageConfig.longLengthIndex && this.longLength == shrinkStageConfig.longLength && this.length == shrinkStageConfig.length && this.nestingDepth == shrinkStageConfig.nestingDepth;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in the order longLengthIndex, longLength, length,
        // nestingDepth, passing 31 to HashUtils.combineHash at each step.
        return Integer.hashCode(this.nestingDepth) + HashUtils.combineHash(this.length, HashUtils.combineHash(this.longLength, Integer.hashCode(this.longLengthIndex) * 31, 31), 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return "ShrinkStageCfg(longLengthIndex=" + this.longLengthIndex + ", longLength=" + this.longLength + ", length=" + this.length + ", nestingDepth=" + this.nestingDepth + ")";
    }
}
