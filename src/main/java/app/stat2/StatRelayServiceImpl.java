package app.stat2;

/**
 * The main process's side of StatRelayService: an event relayed from a sub-process is sent here,
 * where it takes the main process's send path.
 */
public class StatRelayServiceImpl implements StatRelayService {

    @Override
    public void relay(StatAgent agent) {
        agent.send();
    }
}
