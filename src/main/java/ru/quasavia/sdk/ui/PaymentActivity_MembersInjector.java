/*
 * Dagger members injector that fills PaymentActivity's api field from the given provider, either
 * through injectMembers or by calling the static injectApi directly.
 */
package ru.quasavia.sdk.ui;

import javax.inject.Provider;

import ru.quasavia.sdk.api.QuasaviaApi;

import dagger.MembersInjector;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<QuasaviaApi> apiProvider;

  public PaymentActivity_MembersInjector(final Provider<QuasaviaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      final Provider<QuasaviaApi> apiProvider) {
    return new PaymentActivity_MembersInjector(apiProvider);
  }

  public static void injectApi(final PaymentActivity instance, final QuasaviaApi api) {
    instance.api = api;
  }

  @Override
  public void injectMembers(final PaymentActivity instance) {
    // Calls get() on every injection, so the provider's binding decides whether activities share
    // one API object.
    injectApi(instance, apiProvider.get());
  }
}
