package transform

import android.graphics.Bitmap
import coil.size.Size

/** A definition for a transformation that can be applied to [Bitmap]s. */
public interface ImageTransformation {

    /** A key identifying this transformation. */
    public val key: String

    /** Apply the transformation to [input]. */
    public suspend fun transform(input: Bitmap, size: Size): Bitmap
}
