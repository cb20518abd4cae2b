package ru.alneria.sdk.androidauto

import android.graphics.Point

import kotlinx.coroutines.flow.FlowCollector

internal class AndroidAutoMapSessionLifecycleObserverOnCreateClosure1x1x2x1(
    private val session: AndroidAutoMapSession,
) : FlowCollector<Point> {
    override suspend fun emit(value: Point) {
        // Renderer access is confined to the main thread.
        session.checkMainThread()
        session.renderer?.setCopyright(
            session.copyright.copyrightBitmap.value,
            session.copyright.rendererPosition.value
        )
    }
}
