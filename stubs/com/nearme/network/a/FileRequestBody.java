// Stand-in for the network library's FileRequestBody: a request body that streams one file.
package com.nearme.network.a;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileRequestBody extends RequestBody {

    private final MediaType contentType;
    private final File file;

    public FileRequestBody(String contentType, File file) {
        this.contentType = MediaType.parse(contentType);
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
