/*
 * Process-wide session record reached through getInstance, holding the login flag, a count, and
 * the user's nickname, username and token; each value changes only through its own setter.
 */
package banner;

public class SessionInfo {
    private int count;
    private boolean loggedIn = false;
    private String nickname;
    private String token;
    private String username;

    private static SessionInfo instance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * every caller shares one session state.
     */
    public static SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }

    public String getToken() {
        return this.token;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getCount() {
        return this.count;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
