package subevent;

/**
 * Event service of the game sub-process, reached through QGIPC: the main process hands it the
 * events it posts on its own bus.
 */
public interface ISubEventService {

    void post(Object event);
}
