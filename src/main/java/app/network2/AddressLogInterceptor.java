package app.network2;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AddressLogInterceptor implements Interceptor {

    // Hands the remote address of the current connection to AddressReporter before proceeding.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Any failure resolving the route or address is only printed, so address reporting can
        // never stop the request from going out.
        try {
            InetAddress address = chain.connection().route().socketAddress().getAddress();
            AddressReporter.report(address);
        }catch (Exception e){
            e.printStackTrace();
        }
        return chain.proceed(chain.request());
    }

}
