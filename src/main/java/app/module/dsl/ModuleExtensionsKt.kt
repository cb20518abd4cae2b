/*
 * Lets one DefinitionRegistrar definition be bound under extra class types. Each given class is
 * appended to the definition's option types, then registered in the registry under a key built
 * from that class and the definition's qualifier and scope. Both functions return the receiver, so
 * calls can be chained.
 */
package app.module.dsl

import kotlin.reflect.KClass
import beans.DefinitionRegistrar
import beans.RegistryKeys

fun <S : Any> DefinitionRegistrar<out S>.registerClass(clazz: KClass<S>): DefinitionRegistrar<out S> = also {
    definition.options.types += clazz
    registry.register(
        RegistryKeys.keyFor(clazz, definition.options.qualifier, definition.options.scope),
        definition
    )
}

fun DefinitionRegistrar<*>.registerClasses(classes: Array<KClass<*>>): DefinitionRegistrar<*> = also {
    definition.options.types += classes
    classes.forEach { kClass ->
        registry.register(
            RegistryKeys.keyFor(
                kClass,
                definition.options.qualifier,
                definition.options.scope
            ),
            definition
        )
    }
}
