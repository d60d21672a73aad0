/*
 * Stores log messages through a ReportSink, echoes them to Logcat and triggers trace flushing. The
 * full constructor installs a dispatcher built from this logger, the formatter and the sink, so
 * leveled calls become records submitted there. logRecord uploads a record when the trace context
 * allows its level, and dispatch turns trace records into the same kind of record. The deprecated
 * print path writes to the sink directly and moves any trace id into the tag. Both print and
 * logRecord return without output when no trace context is set, as with the single-argument
 * constructor.
 */
package app.log2;

import android.text.TextUtils;
import android.util.Log;

import g6.LogContext;
import h6.ReportSink;
import j6.TraceFilter;
import j6.TraceRecord;
import app.trace.upload.TraceContext;
import m6.UploadRecord;

public class FileLogger extends BaseLogger
{
    /**
     * Minimum gap in milliseconds between flushes in logRecord: 5000 for the first flush, then
     * 3000.
     */
    private long flushInterval;
    private long lastFlushTime;
    private ReportFormatter logReporter;
    private final ReportSink reporter;
    LogContext uploader;
    
    public FileLogger(final ReportSink reporter) {
        this.flushInterval = 5000L;
        this.uploader = null;
        this.reporter = reporter;
        this.lastFlushTime = System.currentTimeMillis();
    }
    
    public FileLogger(final ReportSink reporter, final TraceContext traceConfig, final TraceFilter traceFilter, final AccountManager accountManager, final ReportFormatter logReporter, final LogContext uploader) {
        super(accountManager);
        this.flushInterval = 5000L;
        this.uploader = null;
        this.logReporter = logReporter;
        // This replaces the AccountManager passed to super, so the dispatcher always wraps this
        // logger, the formatter and the sink.
        this.dispatcher = new AccountManager(this, this.logReporter, reporter);
        this.reporter = reporter;
        this.traceConfig = traceConfig;
        this.traceFilter = traceFilter;
        this.uploader = uploader;
        this.lastFlushTime = System.currentTimeMillis();
    }
    
    /**
     * Cached save. It is skipped when the tag or message is empty or no sink is set.
     */
    private void writeRecord(final String s, final String s2, final byte b) {
        if (!TextUtils.isEmpty((CharSequence)s) && !TextUtils.isEmpty((CharSequence)s2) && this.reporter != null) {
            this.reporter.saveCached(s, s2, b, this.getVersion());
        }
    }
    
    /**
     * Same checks as writeRecord, but saves directly and passes the last flag through.
     */
    private void logRecordSync(final String s, final String s2, final byte b, final boolean b2) {
        if (!TextUtils.isEmpty((CharSequence)s) && !TextUtils.isEmpty((CharSequence)s2) && this.reporter != null) {
            this.reporter.saveDirect(s, s2, b, this.getVersion(), b2);
        }
    }
    
    private void uploadRecord(final CardSettings cardSettings) {
        if (cardSettings == null) {
            return;
        }
        if (!TextUtils.isEmpty((CharSequence)cardSettings.getTag()) && !TextUtils.isEmpty((CharSequence)cardSettings.getMessage()) && this.reporter != null) {
            this.reporter.upload(this.toRecord(cardSettings));
        }
    }
    
    /**
     * Copies the record's fields into an UploadRecord and stamps it with getVersion.
     */
    private UploadRecord toRecord(final CardSettings cardSettings) {
        if (cardSettings == null) {
            return null;
        }
        final UploadRecord uploadRecord = new UploadRecord();
        uploadRecord.setTag(cardSettings.getTag());
        uploadRecord.setMessage(cardSettings.getMessage());
        uploadRecord.setLevel(cardSettings.getLevel());
        uploadRecord.setTraceId(cardSettings.getTraceId());
        uploadRecord.setThreadName(cardSettings.getThreadName());
        uploadRecord.setVersion(this.getVersion());
        uploadRecord.setPid(cardSettings.getPid());
        return uploadRecord;
    }
    
    /**
     * Submits to the dispatcher when one exists. Otherwise it falls back to the formatter's cached
     * report, and does nothing if neither is set.
     */
    public void dispatch(final TraceRecord traceRecord, final int n) {
        if (traceRecord != null) {
            final CardSettings record = new CardSettings(traceRecord, n);
            if (this.dispatcher != null) {
                this.dispatcher.submit(record);
                return;
            }
            if (this.logReporter != null) {
                this.logReporter.reportCached(traceRecord, n);
            }
        }
    }
    
    @Override
    @Deprecated
    public void print(String attachTrace, String s, final boolean b, final byte b2) {
        if (!TextUtils.isEmpty((CharSequence)attachTrace) && !TextUtils.isEmpty((CharSequence)s) && this.traceConfig != null) {
            // Before writing, a pending flush request from the trace context is passed to the
            // uploader if one exists.
            if (this.traceConfig.needsFlush()) {
                if (this.uploader != null) {
                    this.uploader.flushTrace(null, false);
                }
            }
            // When the filter is present but disabled, the tag gets a "_back" suffix, so "Net"
            // becomes "Net_back".
            if (this.traceFilter != null) {
                boolean enabled = false;
                if (!this.traceFilter.isEnabled()) {
                    enabled = true;
                }
                if (enabled) {
                    attachTrace = attachTrace + "_back";
                }
            }
            if (this.traceConfig.shouldWrite(b2)) {
                final String traceId = this.traceConfig.getTraceId();
                // a trace context carried in the message ("traceContext...;body") moves into the tag
                if (s.contains("traceContext")) {
                    // Example: "traceContext:ab12;payload" with tag "Net" gives tag
                    // "traceContext:ab12 Net" and message "payload". Text after a second semicolon
                    // is dropped. A message with no semicolon keeps its text, while its whole
                    // content is prefixed to the tag.
                    final String[] split = s.split(";");
                    if (split != null && split.length > 0 && split[0].contains("traceContext")) {
                        attachTrace = split[0] + " " + attachTrace;
                        if (split.length > 1) {
                            s = split[1];
                        }
                    }
                }
                else if (!TextUtils.isEmpty((CharSequence)traceId) && !traceId.contains("000000")) {
                    attachTrace = "traceContext:" + this.traceConfig.getTraceId() + " " + attachTrace;
                }
                // The result of attachTrace picks a direct save over a cached one.
                if (this.traceConfig.attachTrace(attachTrace, s)) {
                    this.logRecordSync(attachTrace, s, b2, true);
                }
                else {
                    this.writeRecord(attachTrace, s, b2);
                }
            }
            // The force flag bypasses the context's print check.
            if (b || this.traceConfig.shouldPrint(b2)) {
                switch (b2) {
                    case 5: {
                        Log.e(attachTrace, s);
                        break;
                    }
                    case 4: {
                        Log.w(attachTrace, s);
                        break;
                    }
                    case 3: {
                        Log.i(attachTrace, s);
                        break;
                    }
                    case 2: {
                        Log.d(attachTrace, s);
                        break;
                    }
                    case 1: {
                        Log.v(attachTrace, s);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Returns early on an empty tag or message, or when the trace context is missing.
     */
    public void logRecord(final CardSettings cardSettings) {
        if (cardSettings == null) {
            return;
        }
        final String tag = cardSettings.getTag();
        final String message = cardSettings.getMessage();
        final byte level = cardSettings.getLevel();
        if (TextUtils.isEmpty((CharSequence)tag) || TextUtils.isEmpty((CharSequence)message) || this.traceConfig == null) {
            return;
        }
        // Example: for a logger built at t=0, a record at t=6000 ms exceeds 5000, flushes and
        // lowers the gap to 3000. The next flush then needs t above 9000.
        final long n = System.currentTimeMillis() - this.lastFlushTime;
        if (this.uploader.getFlusher() != null && n > this.flushInterval) {
            this.lastFlushTime = System.currentTimeMillis();
            this.flushInterval = 3000L;
            this.uploader.getFlusher().flush();
        }
        // The boolean from attachTrace is stored on the record before the record is converted and
        // uploaded.
        if (this.traceConfig.shouldWrite(level)) {
            cardSettings.setTraceInfo(this.traceConfig.attachTrace(tag, message));
            this.uploadRecord(cardSettings);
        }
    }
}
