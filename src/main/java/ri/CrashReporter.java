package ri;

import mi.CrashInfo;

/**
 * Takes the report of a crash that the crash handler caught.
 */
public interface CrashReporter {

    void report(CrashInfo crashInfo);
}
