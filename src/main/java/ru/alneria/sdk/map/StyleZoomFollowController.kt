package ru.alneria.sdk.map

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.Duration

/** Контроллер, который синхронизирует стилевой зум с положением камеры. */
public class StyleZoomFollowController(nativePtr: Long) : FollowController(nativePtr) {
    /**
     * The default animation lasts 300 ms. The native controller is created first, and its handle
     * is handed to FollowController.
     */
    public constructor(animationDuration: Duration = Duration.ofMilliseconds(300L)) : this(_constructor(animationDuration)
    )

    /** Установить стилевой зум. */
    public external fun setStyleZoom(styleZoom: StyleZoom)

    /** Установить минимальное и максимальное значения стилевого зума. */
    public external fun setStyleZoomRange(minStyleZoom: StyleZoom, maxStyleZoom: StyleZoom)
    public companion object {
        @JvmStatic
        private external fun _constructor(animationDuration: Duration): Long
    }
}
