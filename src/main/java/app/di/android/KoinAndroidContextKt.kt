/*
 * Registers a given Android Context as a root-scope singleton in the AppStarter's Koin application
 * so that later lookups can get it. An Application instance is bound as Application and also as
 * Context, while any other Context is bound only as Context. Each branch builds one module and
 * loads it right away.
 */
package app.di.android

import android.app.Application
import android.content.Context
import org.koin.core.definition.BeanDefinition
import app.di.definition.DefinitionKind
import app.di.definition.DefinitionRegistrar
import org.koin.core.logger.Level
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.registry.ScopeRegistry
import app.di.single.SingleDefinition
import app.di22.AppStarter
import app.module.dsl.ModuleFactory
import app.module.dsl.registerClass

fun AppStarter.declareAndroidContext(androidContext: Context): AppStarter {
    // The info message is logged only when the logger is at INFO level.
    if (this.application.logger.isAt(Level.INFO)) {
        this.application.logger.info("[init] declare Android Context")
    }

    // This check comes first because an Application is also a Context and would otherwise take the
    // plain Context path.
    if (androidContext is Application) {
        this.application.loadModules(listOf(ModuleFactory.createModule { module ->
            val definition = { _: Scope, _: ParametersHolder -> androidContext }
            val singleDefinition = SingleDefinition(
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    Application::class,
                    null,
                    definition,
                    DefinitionKind.Singleton,
                    emptyList()
                )
            )
            module.registerFactory(singleDefinition)

            // The definition is also passed to addDefinition, but only when the module reports
            // isCreatedAtStart.
            if (module.isCreatedAtStart) {
                module.addDefinition(singleDefinition)
            }

            // the Application is also reachable as Context
            DefinitionRegistrar(module, singleDefinition).registerClass(Context::class)
        }))
        // Returning here keeps the plain Context path below from loading a second module.
        return this
    }

    this.application.loadModules(listOf(ModuleFactory.createModule { module ->
        val definition = { _: Scope, _: ParametersHolder -> androidContext }
        val singleDefinition = SingleDefinition(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                Context::class,
                null,
                definition,
                DefinitionKind.Singleton,
                emptyList()
            )
        )
        module.registerFactory(singleDefinition)

        if (module.isCreatedAtStart) {
            module.addDefinition(singleDefinition)
        }

        DefinitionRegistrar(module, singleDefinition)
    }))

    return this
}
