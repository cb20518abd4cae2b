package ru.altavan.data_mts_auth.impl

import jg.a_2
import jg.b_2
import ru.altavan.core_logger.api.Logger
import xg.c_2

class ConnectedStatusLoggerHolder : a_2 {

    val logger by lazy(c_2.a.b()) {
        // Own scope when the component has one, otherwise the root scope
        val scope = if (this is b_2) this.a() else getKoin().g().d()
        // Resolved once on first access; every later read returns this same Logger instance.
        scope.e(Logger::class, null, null) as Logger
    }

}
