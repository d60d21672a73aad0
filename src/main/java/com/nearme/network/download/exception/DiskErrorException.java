package com.nearme.network.download.exception;

/**
 * Indicate that dir error or diskSpace error
 */
public abstract class DiskErrorException extends DownloadException {
    /**
     * Subclasses supply the text through errorMessage, which getMessage returns unchanged.
     */
    private static final long serialVersionUID = 0x01L;  
    
        
    String errorMessage;
    
    @Override
    public String getMessage() {
        // Returns null when errorMessage was never set; there is no fallback to the superclass
        // message.
        return this.errorMessage;
    }  
}
