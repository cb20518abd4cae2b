/*
 * Supplies a UserAgentInterceptor to Dagger by calling the module's provides method. create and
 * the constructor only store the module, and each get forwards that module to the static helper.
 */
package ru.quasavia.sdk.dagger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.quasavia.sdk.api.UserAgentInterceptor;

public final class QuasaviaNetModule_ProvidesUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
    private final QuasaviaNetModule module;

    public QuasaviaNetModule_ProvidesUserAgentInterceptorFactory(QuasaviaNetModule quasaviaNetModule) {
        this.module = quasaviaNetModule;
    }

    public static QuasaviaNetModule_ProvidesUserAgentInterceptorFactory create(QuasaviaNetModule quasaviaNetModule) {
        return new QuasaviaNetModule_ProvidesUserAgentInterceptorFactory(quasaviaNetModule);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static UserAgentInterceptor providesUserAgentInterceptor(QuasaviaNetModule quasaviaNetModule) {
        return Preconditions.checkNotNullFromProvides(quasaviaNetModule.providesUserAgentInterceptor());
    }

    /**
     * Nothing is cached here. Every get call asks the module again, so whether instances are
     * shared depends on the module alone.
     */
    @Override
    public UserAgentInterceptor get() {
        return providesUserAgentInterceptor(this.module);
    }
}
