package interceptor;

import config.SdkConfig;
import config.TokenInfo;
import errors.NetworkException;
import errors.RequestException;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Interceptor that adds the stored token headers before passing the request down the chain; the
 * chain's response is returned unchanged.
 */
public class AuthTokenInterceptor implements Interceptor {
    // Attaches the current token and its expiry time; the request is left as is when no token is known.
    private Request addTokenHeaders(Request request) {
        TokenInfo tokenInfo = SdkConfig.getInstance().getTokenInfo();
        if (tokenInfo == null) {
            return request;
        }
        // The expiry time is sent as its decimal string form; both headers are added, not set, so
        // existing values with those names are kept.
        return request.newBuilder().addHeader("expireTime", String.valueOf(tokenInfo.getExpireTime())).addHeader("token", tokenInfo.getToken()).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException, NetworkException, RequestException {
        // The token is read on every call, so a token stored later applies to the next request
        // without rebuilding the chain.
        return chain.proceed(addTokenHeaders(chain.request()));
    }
}
