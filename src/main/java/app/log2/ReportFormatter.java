/*
 * Turns trace records into one text line and saves it through a ReportSink. buildMessage joins an
 * optional prefix, the formatted extras map and the body with "|" separators. Both report methods
 * save that line through the sink's cached save, under the record's name and category. Records
 * whose body is not a String are ignored.
 */
package app.log2;

import android.text.TextUtils;

import h6.ReportSink;
import j6.TraceRecord;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

public class ReportFormatter implements LogReporter
{
    private final ReportSink reporter;
    
    public ReportFormatter(final ReportSink reporter) {
        this.reporter = reporter;
    }
    
    /**
     * Example: prefix "P", extras {k=v} and body "b" give "P|k:v|b". With null extras the result
     * is "P|b".
     */
    private String buildMessage(final TraceRecord traceRecord) {
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty((CharSequence)traceRecord.getPrefix())) {
            sb.append(traceRecord.getPrefix());
            sb.append("|");
        }
        return sb.append(this.formatExtras(traceRecord)).append(traceRecord.getBody()).toString();
    }
    
    private String formatExtras(final TraceRecord traceRecord) {
        final StringBuilder sb = new StringBuilder();
        if (traceRecord.getExtras() != null) {
            final Iterator<Map.Entry<String, String>> iterator = traceRecord.getExtras().entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = iterator.next();
                String value = null;
                String key = null;
                try {
                    key = entry.getKey();
                    value = entry.getValue();
                }
                catch (Throwable t) {}
                // Entries with an empty key or value are skipped. The separator depends on whether
                // any entry follows, so {a=1, b=""} yields "a:1, |".
                if (!TextUtils.isEmpty((CharSequence)key) && !TextUtils.isEmpty((CharSequence)value)) {
                    // Memory and storage sizes are converted with toGigabytes and suffixed with
                    // "GB".
                    if ("RAMSize".equals(key)) {
                        value = this.toGigabytes(value) + "GB";
                    }
                    if ("InternalFreeSpace".equals(key)) {
                        value = this.toGigabytes(value) + "GB";
                    }
                    sb.append(key);
                    sb.append(":");
                    sb.append(value);
                    if (iterator.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            // The closing "|" is added whenever extras is non-null, even if the map is empty.
            sb.append("|");
        }
        return sb.toString();
    }
    
    /**
     * Parses a whole number, using 0 when parsing fails, divides it by 1048576 and formats it with
     * at most two decimals. For example, "1572864" gives "1.5" and "abc" gives "0".
     */
    private String toGigabytes(String format) {
        long long1;
        try {
            long1 = Long.parseLong(format);
        }
        catch (Throwable t) {
            long1 = 0L;
        }
        format = new DecimalFormat("##.##").format(long1 / 1048576.0f);
        return format;
    }
    
    @Override
    public void reportCached(final TraceRecord traceRecord, final int n) {
        // n goes to saveCached as its last argument, and the category takes the level position.
        if (traceRecord != null && this.reporter != null && traceRecord.getBody() instanceof String) {
            this.reporter.saveCached(traceRecord.getName(), this.buildMessage(traceRecord), traceRecord.getCategory(), n);
        }
    }
    
    @Override
    public void reportDirect(final TraceRecord traceRecord, final int n) {
        // Uses the same cached save as reportCached.
        if (traceRecord != null && this.reporter != null && traceRecord.getBody() instanceof String) {
            this.reporter.saveCached(traceRecord.getName(), this.buildMessage(traceRecord), traceRecord.getCategory(), n);
        }
    }
}
