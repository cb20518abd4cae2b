package M3

import android.graphics.Bitmap
import coil.size.Size

/**
 * Transforms an input [Bitmap]. Two instances are equal when their cache keys are equal.
 */
abstract class a_2 {

    /** A key that uniquely identifies this transformation instance. */
    abstract fun a(): String

    abstract suspend fun b(input: Bitmap, size: Size): Bitmap

    /**
     * Equality rests only on a(), so two instances with the same key count as the same
     * transformation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is a_2 && a() == other.a()
    }

    /**
     * Uses the same key as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        return a().hashCode()
    }

    override fun toString(): String {
        return "Transformation(cacheKey=${a()})"
    }
}
