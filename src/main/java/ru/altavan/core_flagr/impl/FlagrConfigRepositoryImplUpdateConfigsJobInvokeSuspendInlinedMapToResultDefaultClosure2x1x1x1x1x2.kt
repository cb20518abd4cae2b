package ru.altavan.core_flagr.impl

import jg.a_2
import jg.b_2
import ru.altavan.core_logger.api.Logger
import xg.c_2

class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x2 : a_2 {

    /**
     * Resolved lazily from the component's scope, or from the root scope of its Koin instance.
     */
    val logger: Logger by lazy(c_2.a.b()) {
        // The scope choice depends on whether this instance also implements b_2; otherwise it
        // falls back to the Koin root scope.
        val component: a_2 = this
        val scope = if (component is b_2) component.a() else component.getKoin().g().d()
        // No qualifier or parameters are passed, so the default Logger binding is resolved.
        scope.e<Logger>(Logger::class, null, null)
    }
}
