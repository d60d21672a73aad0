package jumpsource;

/**
 * Where a jump to a game page came from, as the page reports it.
 */
public final class JumpSources {

    /**
     * A link handled by the in-app router.
     */
    public static final String ROUTER = "router";

    private JumpSources() {
    }
}
