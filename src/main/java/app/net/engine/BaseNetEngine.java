package app.net.engine;

import com.nearme.play.net.core.responsor.BaseResponsor;

/**
 * One way of sending the program's requests: engine type 2 sends HTTP requests, type 1 socket
 * messages. NetClient keeps one engine per type and hands each request to it.
 *
 * @param <T> the request the engine sends
 */
public abstract class BaseNetEngine<T> {

    private final int engineType;

    public BaseNetEngine(int engineType) {
        this.engineType = engineType;
    }

    public int getEngineType() {
        return engineType;
    }

    /**
     * Sends the request; the outcome goes to the responsor.
     */
    public <R> void execute(T request, BaseResponsor<R> responsor) {
        executeRequest(request, responsor);
    }

    protected abstract <R> void executeRequest(T request, BaseResponsor<R> responsor);
}
