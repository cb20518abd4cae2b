package payment.model

/** The notice a payment tool must show before paying with it: the same data the backend sends. */
typealias PaymentMandatoryInfo = app.payment.response.PaymentMandatoryInfo
