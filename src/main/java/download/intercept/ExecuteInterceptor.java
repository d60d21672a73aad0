package download.intercept;

import androidx.annotation.NonNull;

import f9.a_2;
import h9.f_2;

import java.io.IOException;

import j9.c_2;

/**
 * The interceptor represents the final interior interceptor which talking to
 * Server.
 */
public class ExecuteInterceptor implements c_2 {

    @NonNull
    @Override
    public a_2.a_3 b(f_2 chain) throws IOException {
        // Calls go through the shared instance's f() component before the request runs; nothing is
        // sent until both return.
        com.liulishuo.okdownload.c_2.k().f().f(chain.n());
        com.liulishuo.okdownload.c_2.k().f().e();

        // Whatever the connection returns goes straight back up the chain, with no retry here.
        return chain.i().execute();
    }
}
