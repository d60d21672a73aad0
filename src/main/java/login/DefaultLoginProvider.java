package login;

/**
 * The login the app uses unless another provider is set.
 */
public class DefaultLoginProvider implements LoginProvider {
}
