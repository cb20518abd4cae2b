/*
 * Executes the request through the chain's RequestTask and stamps the response with wall-clock
 * start and end times. It returns null when no response comes back, and the chain must be a
 * RequestChain or the cast fails.
 */
package interceptor;

import errors.NetworkException;
import errors.RequestException;
import logging.Logger;
import okhttp3.Interceptor;
import network.RequestChain;
import okhttp3.Response;

import java.io.IOException;

public class TimingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException, NetworkException, RequestException {
        Response timedResponse;
        RequestChain requestChain = (RequestChain) chain;
        long startTime = System.currentTimeMillis();
        Logger.log("CallHttpSDKInterceptor", "RequestTask execute start");
        // The task runs directly instead of through chain.proceed, so no later interceptor in the
        // chain runs.
        Response response = requestChain.getRequestTask().execute(chain.request());
        if (response == null || (timedResponse = response.newBuilder().setStartTime(startTime).setEndTime(System.currentTimeMillis()).build()) == null) {
            return null;
        }
        return timedResponse;
    }
}
