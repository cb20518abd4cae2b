package ru.altavan.data_mts_auth.impl

import app.auth2.ClientIdProvider
import jg.a_2
import jg.b_2
import xg.c_2

class ConnectedStatusServiceHolder : a_2 {

    val service by lazy(c_2.a.b()) {
        // Own scope when the component has one, otherwise the root scope
        val scope = if (this is b_2) this.a() else getKoin().g().d()
        // Lookup runs only when service is first read, not when the holder is constructed.
        scope.e(ClientIdProvider::class, null, null) as ClientIdProvider
    }

}
