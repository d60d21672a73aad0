package zennorix

/**
 * The host's account, which the HTTP-DNS client's config may carry.
 */
public interface AccountManager
