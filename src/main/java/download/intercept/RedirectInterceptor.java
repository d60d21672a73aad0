/*
 * Follows HTTP redirects. Each pass takes the response from chain.r() and returns it when its code
 * is not a redirect; otherwise it moves the chain to a new connection built from the Location
 * header and asks again.
 */
package download.intercept;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.exception.InterruptException;

import f9.a_2;
import h9.f_2;

import java.io.IOException;
import java.net.ProtocolException;

import j9.c_2;

/**
 * The interceptor represents the interior interceptor which follows the redirect
 * response codes 300, 301, 302, 303, 307 and 308.
 */
public class RedirectInterceptor implements c_2 {

    @NonNull
    @Override
    public a_2.a_3 b(f_2 chain) throws IOException {
        a_2 connection = chain.i();

        int responseCode;
        a_2.a_3 response;
        // Counts the redirect responses seen so far. The request fails when the count reaches 10,
        // so at most 9 redirects are followed.
        int redirectCount = 0;

        // When this check turns true, the loop stops and the interrupt signal below is thrown
        // instead of returning a response.
        while(!chain.g().f()) {
            response = chain.r();
            responseCode = response.getResponseCode();

            // don't redirect
            if (!isRedirectCode(responseCode)) {
                return response;
            }

            redirectCount++;

            if (redirectCount >= 10) {
                throw new ProtocolException(
                        "Too many redirect requests: " + redirectCount);
            }

            String location = response.b("Location");
            if (location == null) {
                throw new ProtocolException(
                        "Response code is " + responseCode + " but can't find Location field");
            }

            // The old connection is released before it is replaced. The chain then gets both the
            // new connection and the redirect location.
            connection.release();
            connection = com.liulishuo.okdownload.c_2.k().c().a(location);
            chain.u(connection);
            chain.v(location);
        }

        throw InterruptException.SIGNAL;
    }

    private static boolean isRedirectCode(int responseCode) {
        return responseCode == 301 || responseCode == 302
                || responseCode == 303 || responseCode == 300
                || responseCode == 307 || responseCode == 308;
    }
}
