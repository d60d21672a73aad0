/*
 * Reports whether joining voice succeeded; the public flag stays false until assigned.
 */
package app.event;

public class VoiceJoinResultEvent{
    public boolean joinSuccess;

    @Override
    public String toString() {
        return "VoiceJoinResultEvent{" +
                "joinSuccess=" + joinSuccess +
                '}';
    }
}
