package com.nearme.log.upload;

import com.nearme.log.collect.LogRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the log SDK's uploader: keeps the records in memory and sends nothing.
public class LogUploader {

    private final List<LogRecord> records = Collections.synchronizedList(new ArrayList<>());

    public void upload(LogRecord record) {
        records.add(record);
    }

    /**
     * The records kept so far, oldest first.
     */
    public List<LogRecord> getRecords() {
        return new ArrayList<>(records);
    }
}
