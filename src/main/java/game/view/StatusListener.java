package game.view;

public interface StatusListener {
    void onStatusChanged(String gameId, int status);
}
