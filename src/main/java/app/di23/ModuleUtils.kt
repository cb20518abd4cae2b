/*
 * Flattens a module tree into a set and builds the error for a duplicate definition.
 */
package app.di23

import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

fun flattenModules(modules: List<KoinModule>): Set<KoinModule> {
    return mutableSetOf<KoinModule>().apply {
        collectModules(modules, this)
    }
}

/**
 * Walks depth-first, adding each module before its included modules; the set keeps one entry per
 * module key.
 */
private fun collectModules(modules: List<KoinModule>, out: MutableSet<KoinModule>) {
    modules.forEach { module ->
        out += module
        collectModules(module.includedModules, out)
    }
}

@PublishedApi
internal fun throwDuplicateDefinition(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionOverrideException(
        "Already existing definition for ${factory.beanDefinition} at $mapping"
    )
}
