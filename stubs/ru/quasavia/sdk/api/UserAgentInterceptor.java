// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Passes every request on unchanged. */
public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
