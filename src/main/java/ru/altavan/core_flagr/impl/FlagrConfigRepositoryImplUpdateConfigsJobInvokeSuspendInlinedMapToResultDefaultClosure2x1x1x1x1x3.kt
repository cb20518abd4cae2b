package ru.altavan.core_flagr.impl

import errors.ErrorMessagesResolver
import jg.a_2
import jg.b_2
import xg.c_2

class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x3 : a_2 {

    /**
     * Resolved lazily from the component's scope, or from the root scope of its Koin instance.
     */
    val errorMessagesResolver: ErrorMessagesResolver by lazy(c_2.a.b()) {
        // Resolution happens on first access only; later reads reuse the same resolver instance.
        val component: a_2 = this
        val scope = if (component is b_2) component.a() else component.getKoin().g().d()
        // Looked up by class with no qualifier, so exactly one default ErrorMessagesResolver
        // binding is expected.
        scope.e<ErrorMessagesResolver>(ErrorMessagesResolver::class, null, null)
    }
}
