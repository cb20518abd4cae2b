package ru.altavan.data_libverify_auth.impl

import ru.pelraro.libverify.controls.VerificationListener
import ru.pelraro.libverify.controls.a_2

/**
 * Supplies no-op bodies for every VerificationListener callback, so implementers override only the
 * ones they need.
 */
interface VerificationListenerDefaults : VerificationListener {
    override fun a(p0: String, p1: String, p2: String) = Unit
    override fun b() = Unit
    override fun c(p0: String) = Unit
    override fun d(p0: Boolean) = Unit
    override fun e(smsCode: String) = Unit
    override fun f(p0: a_2.c_2) = Unit
}
