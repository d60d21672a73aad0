package app.request2;

public class RouteRequest {

	/**
	 * The ready flag is set only here, so every constructed instance reports ready.
	 */
	public RouteRequest(int code, Object payload, int retries, Class type) {
		this.payload = code;
		this.code = payload;
		this.retries = retries;
		this.type = type;
		this.ready = true;
	}

	private final int payload;
	private final Object code;
	private final int retries;
	private final Class type;
	private final boolean ready;

	/*
	 get the payload of the request
	 */
	public Object getPayload() {
		return code;
	}

	/*
	 get the operation code of the request
	 */
	public int getCode() {
		return payload;
	}

	/*
	get the rsp type
	 */
	public Class getType() {
		return type;
	}

	/**
	 * Returns the retry count exactly as passed to the constructor.
	 */
	public int getRetries() {
		return retries;
	}

	/*
	 always true once constructed
	 */
	public boolean isReady() {
		return this.ready;
	}
}
