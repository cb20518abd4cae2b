// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.dagger2;

import ru.quasavia.sdk.api.UserAgentInterceptor;

/** The SDK's network module: a new pass-through interceptor on each call. */
public class QuasaviaNetModule {
    public UserAgentInterceptor providesUserAgentInterceptor() {
        return new UserAgentInterceptor();
    }
}
