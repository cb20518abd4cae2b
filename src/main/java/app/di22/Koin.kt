package app.di22

import app.di.logger.EmptyLogger
import org.koin.core.logger.Logger
import app.di23.KoinModule
import app.di23.flattenModules
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.InstanceRegistry
import org.koin.core.registry.PropertyRegistry
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import app.di.time.measureDuration
import app.koin.KoinScopeRegistry

class Koin {

    val scopeRegistry = ScopeRegistry(this)

    val instanceRegistry = InstanceRegistry(this)

    private val propertyRegistry = PropertyRegistry(this)

    private val resolver = KoinScopeRegistry(this)

    /**
     * Logger instance
     */
    var logger: Logger = EmptyLogger()
        private set

    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        val measureD = measureDuration {
            instanceRegistry.createEagerInstances()
        }
        // measureD.second is the elapsed time reported by measureDuration.
        logger.debug("Created eager instances in ${measureD.second} ms")
    }

    /**
     * Create a new Scope for given scope id / qualifier
     */
    fun createScope(scopeId: String, qualifier: Qualifier, source: Any? = null): Scope =
        scopeRegistry.createScope(scopeId, qualifier, source)

    /**
     * Get scope instance or null if no scope with given id
     */
    fun getScope(scopeId: String): Scope? = scopeRegistry.getScopeOrNull(scopeId)

    /**
     * Load Koin modules
     * @param modules
     * @param createEagerInstances - create eager instances
     * @param allowOverride - allow override definition
     */
    fun loadModules(
        modules: List<KoinModule>,
        allowOverride: Boolean = true,
        createEagerInstances: Boolean = false,
    ) {
        // Included modules are flattened first, so nested definitions load with their parents.
        val flattenedModules = flattenModules(modules)
        // Instance definitions are registered before scope definitions, and both read the same
        // flattened list.
        instanceRegistry.loadModules(flattenedModules, allowOverride = allowOverride)
        scopeRegistry.loadScopes(flattenedModules)
        // Eager creation runs only after every module and scope is loaded, so eager definitions
        // can resolve their dependencies.
        if (createEagerInstances) {
            createEagerInstances()
        }
    }
}
