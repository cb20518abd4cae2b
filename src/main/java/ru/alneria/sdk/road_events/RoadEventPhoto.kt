/*
 * Wraps a native road-event photo. Each property calls into native code on every access,
 * previewUrl returns a URL for a requested size, and report returns a Future of ActionResult.
 */
package ru.alneria.sdk.road_events

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.TimePoint

class RoadEventPhoto internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    val photoUrl: String get() = _photoUrl()
    val author: AuthorInfo get() = _author()
    val timestamp: TimePoint get() = _timestamp()
    val remover: Remover? get() = _remover()

    external fun previewUrl(desiredSize: ScreenSize): String
    external fun report(): Future<ActionResult>

    private external fun _photoUrl(): String
    private external fun _author(): AuthorInfo
    private external fun _timestamp(): TimePoint
    private external fun _remover(): Remover?

    companion object
}
