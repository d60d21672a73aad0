package app.request;

import java.io.File;

import app.net.RequestBody;

/**
 * A body sent from a file rather than from memory.
 */
public class FileRequestBody implements RequestBody {

    private final String type;
    private final File file;

    public FileRequestBody(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Null: the content is in the file.
     */
    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public String getType() {
        return type;
    }
}
