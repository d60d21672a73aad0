package app.host;

/**
 * The game hall's own answers: a release build that signs users in, searches, keeps the
 * play-time limits, installs the game engine and sends its stats in real time. Games start
 * without login unless the server's config asks for it.
 */
public class DefaultProvider implements AppDefaultProvider {
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean isZenvaRioEnabled() {
        return true;
    }

    @Override
    public boolean needsInstall() {
        return true;
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean getEventFlag() {
        return true;
    }

    @Override
    public boolean getStatInfo() {
        return true;
    }

    @Override
    public boolean getStatType() {
        return true;
    }
}
