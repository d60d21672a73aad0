/*
 * Reporting contract taking a trace record and an int, in cached and direct forms.
 */
package app.log2;

import j6.TraceRecord;

public interface LogReporter
{
    void reportCached(final TraceRecord p0, final int p1);
    
    void reportDirect(final TraceRecord p0, final int p1);
}
