package app.data

import jf.f_2

/**
 * Exposes the flag as a stream, so collectors receive later changes rather than one snapshot.
 */
interface FlagSource {
    fun observeEnabled(): f_2<Boolean>
}
