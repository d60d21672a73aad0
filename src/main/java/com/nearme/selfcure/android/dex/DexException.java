package com.nearme.selfcure.android.dex;

/**
 * exception thrown when dex meets problems
 *
 */
public class DexException extends RuntimeException {
    /**
     * Fixed serial version for Serializable compatibility.
     */
    static final long serialVersionUID = 1;
}
