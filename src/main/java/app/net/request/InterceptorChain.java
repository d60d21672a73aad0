/*
 * Runs the registered interceptors around a network request: preIntercept runs before the request
 * is sent, and afterIntercept runs with the response or exception. The list is fetched from
 * InterceptorRegistry and sorted in place once, when the chain is built. Each pass goes through
 * the sorted list from the lowest priority value upward.
 */
package app.net.request;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

import app.net.RequestListener;
import interceptor.Interceptor;
import interceptor.InterceptorRegistry;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InterceptorChain implements RequestListener {

    private List<Interceptor> interceptors;

    private class PriorityComparator implements Comparator<Interceptor>{

        @Override
        public int compare(Interceptor o1, Interceptor o2) {
            // Ascending order by priority, so lower values run first; for priorities 5, 1 and 3
            // the run order is 1, 3, 5, and equal priorities keep their registry order because
            // Collections.sort is stable.
            if (o1.getPriority() == o2.getPriority()) {
                return 0;
            } else if (o1.getPriority() < o2.getPriority()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public InterceptorChain(){
        super();
        sortInterceptors();
    }

    private void sortInterceptors() {
        interceptors = InterceptorRegistry.getInterceptors();
        Collections.sort(interceptors,new PriorityComparator());
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse networkResponse,
            Exception exception) {
        // Null entries are skipped; the loop ends early only when an interceptor both returns true
        // from handleAfter and reports stopsChain(). One that handles the call without stopping
        // lets the later ones run too.
        for (Interceptor interceptor : interceptors) {
            if(interceptor!=null){
                if(interceptor.handleAfter(request, networkResponse, exception)){
                    if(interceptor.stopsChain()){
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void preIntercept(Request request) {
        // Same stop rule as afterIntercept, applied to handlePre.
        for (Interceptor interceptor : interceptors) {
            if(interceptor!=null){
                if(interceptor.handlePre(request)){
                    if(interceptor.stopsChain()){
                        break;
                    }
                }
            }
        }
    }
}
