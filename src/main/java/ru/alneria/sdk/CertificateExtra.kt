package ru.alneria.sdk

import ru.alneria.sdk.platform.Certificate
import ru.alneria.sdk.platform.CertificateFromAsset
import ru.alneria.sdk.platform.SystemCertificate

/**
 * Список системных сертификатов ОС и пользовательских из ассета ru.alneria.sdk/cert-ru.pem
 */
val Certificate.Companion.default: List<Certificate> get() = listOf(
    Certificate(SystemCertificate()),
    Certificate(CertificateFromAsset("ru.alneria.sdk/cert-ru.pem"))
)
