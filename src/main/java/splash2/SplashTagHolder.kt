package splash2

/**
 * The log tag of the splash's start-up messages.
 */
object SplashTagHolder {

    val tag: String = "splash_tech"
}
