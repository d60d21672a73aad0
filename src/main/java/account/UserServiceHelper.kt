/*
 * Reaches the UserService through ServiceLocator for a login and for the platform token, which is
 * null unless the session is ready.
 */
package account

object UserServiceHelper {
    @JvmStatic
    fun platformToken(): String? =
        if (UserSession.isReady() && app.instance.ServiceLocator.getInstance(UserService::class.java).getUser() != null)
            app.instance.ServiceLocator.getInstance(UserService::class.java).getUser().getPlatformToken()
        else null

    @JvmStatic
    fun login() {
        app.instance.ServiceLocator.getInstance(UserService::class.java)?.login()
    }
}
