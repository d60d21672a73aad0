package app.resources;

/**
 * Theme attributes that the welfare page's asset counts read.
 */
public final class BindRealNameRequest {

    /** The theme's title text colour, for asset counts with nothing soon to expire. */
    public static final int titleEndTop = android.R.attr.textColorPrimary;

    private BindRealNameRequest() {
    }
}
