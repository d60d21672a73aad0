package recorder;

import java.util.HashMap;
import java.util.Map;

import delegate.IStatRecorder;

import log.Logger2;

/**
 * The recorder of the games' play states: the last state of each game, kept in the process.
 */
public class StatRecorders {

    private static final Recorder recorder = new Recorder();

    public static IStatRecorder get() {
        return recorder;
    }

    private static class Recorder implements IStatRecorder {

        private final Map<String, Integer> playStates = new HashMap<>();

        @Override
        public synchronized void record(String pkgName, int playing) {
            playStates.put(pkgName, playing);
            Logger2.info("StatRecorders", "play state " + pkgName + " = " + playing);
        }
    }
}
