package ru.alneria.sdk.androidauto

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectRendererPosition(copyright: Copyright, session: AndroidAutoMapSession) {
    // The StateFlow emits its current position first and never completes, so this returns only on
    // cancellation.
    copyright.rendererPosition.collect(AndroidAutoMapSessionLifecycleObserverOnCreateClosure1x1x2x1(session))
}
