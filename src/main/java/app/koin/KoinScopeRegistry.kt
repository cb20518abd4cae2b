package app.koin

import org.koin.core.Koin

/**
 * Holds a string-keyed map of instances; the Koin reference is kept but not read here.
 */
class KoinScopeRegistry(private val _koin: Koin) {
    
    // Map de valores armazenados por chave
    private val instances = HashMap<String, Any>()

}
