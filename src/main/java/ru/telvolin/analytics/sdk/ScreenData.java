/*
 * Immutable value holding screen width and height as ints and x and y dpi as floats, with value
 * equality, matching hash codes and a readable string form.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public final class ScreenData {
    public final int width;
    public final int height;
    public final float xDpi;
    public final float yDpi;

    public ScreenData(int width, int height, float xDpi, float yDpi) {
        this.width = width;
        this.height = height;
        this.xDpi = xDpi;
        this.yDpi = yDpi;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final float getXDpi() {
        return this.xDpi;
    }

    public final float getYDpi() {
        return this.yDpi;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenData)) {
            return false;
        }
        ScreenData screenData = (ScreenData) other;
        // Float.compare makes NaN equal NaN and tells 0.0f apart from -0.0f, unlike ==.
        return this.width == screenData.width && this.height == screenData.height && Float.compare(this.xDpi, screenData.xDpi) == 0 && Float.compare(this.yDpi, screenData.yDpi) == 0;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over width, height, xDpi and yDpi: width 1 and height 2 give
        // combineHash(2, 31, 31) = 1023, then (hash(xDpi) + 1023) * 31 + hash(yDpi).
        return Float.hashCode(this.yDpi) + ((Float.hashCode(this.xDpi) + HashUtils.combineHash(this.height, Integer.hashCode(this.width) * 31, 31)) * 31);
    }

    @Override
    @NotNull
    public String toString() {
        int width = this.width;
        int height = this.height;
        float xDpi = this.xDpi;
        float yDpi = this.yDpi;
        return "ScreenData(width=" + width + ", height=" + height + ", xDpi=" + xDpi + ", yDpi=" + yDpi + ')';
    }
}
