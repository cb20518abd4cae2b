/*
 * Holds the definitions a dependency-injection module declares: factories keyed by an index string
 * built from type, qualifier and scope, single-instance factories, scope qualifiers and included
 * modules. Identity comes from an id generated per instance, not from contents.
 */
package app.di23

import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.mp.KoinPlatformTools
import org.koin.core.qualifier.Qualifier

class KoinModule(private val createdAtStart: Boolean) {

    private val moduleKey = KoinPlatformTools.generateId()

    /**
     * Modules built without arguments are not created at start.
     */
    constructor() : this(createdAtStart = false)

    /**
     * Single instance factories of this module
     */
    val definitions: HashSet<SingleInstanceFactory<*>> = HashSet()

    /**
     * Definitions Factory in module
     */
    val factories: HashMap<String, InstanceFactory<*>> = HashMap()

    /**
     * Set of scope definitions
     */
    val scopes: HashSet<Qualifier> = HashSet()

    /**
     * Modules included by this module
     */
    val includedModules: MutableList<KoinModule> = mutableListOf()

    val isCreatedAtStart: Boolean
        get() = createdAtStart

    /**
     * Declare given Factory definition
     */
    fun registerFactory(instanceFactory: InstanceFactory<*>) {
        val beanDefinition = instanceFactory.beanDefinition
        val mapping = indexKey(
            beanDefinition.primaryType,
            beanDefinition.qualifier,
            beanDefinition.scopeQualifier
        )
        // A later factory with the same type, qualifier and scope replaces the earlier one in
        // factories without error.
        registerMapping(mapping, instanceFactory)
    }

    fun addDefinition(definition: SingleInstanceFactory<*>) {
        definitions.add(definition)
    }

    @PublishedApi
    internal fun registerMapping(mapping: String, instanceFactory: InstanceFactory<*>) {
        factories[mapping] = instanceFactory
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two modules with identical definitions are still unequal, since each has its own
        // generated key; subclasses never equal this class.
        if (other == null || KoinModule::class.java != other::class.java) return false
        return moduleKey == (other as KoinModule).moduleKey
    }

    override fun hashCode(): Int = moduleKey.hashCode()

}
