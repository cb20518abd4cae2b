package simpleparams

/** A payment of a service (PaySdkApiService.sendSimpleParams): the service's id, the amount as the caller formatted it, its parameters. */
class SimpleParamsRequest(val id: String, val amount: String, val params: Map<String, String>?)
