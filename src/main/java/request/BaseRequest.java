package request;

/**
 * A request that a transaction sends for the program: where it goes, what it is called and what it
 * carries. Each kind of request gives what its sender reads.
 */
public abstract class BaseRequest {

    /**
     * The full address of the request; none for requests sent by name.
     */
    public String getUrl() {
        return null;
    }

    /**
     * The name (server path) of the request; none for requests sent by address.
     */
    public String getName() {
        return null;
    }

    /**
     * The protocol object the request carries as its body; none by default.
     */
    public Object getRequest() {
        return null;
    }

    /**
     * What the sender attaches to the network request: the body.
     */
    public Object getTag() {
        return getRequest();
    }
}
