/*
 * Upgrade failure that holds an actual and an expected MD5 string, and optionally a file name, and
 * builds its message from them on demand.
 */
package com.heytap.upgrade.exception;

import android.text.TextUtils;

public class CheckMd5Exception extends UpgradeException{

    private final String expectedMd5;
    private final String actualMd5;

    String fileName;

    public CheckMd5Exception(String actualMd5,String expectedMd5){
        this.actualMd5=actualMd5;
        this.expectedMd5=expectedMd5;
    }

    public CheckMd5Exception(String fileName,String actualMd5,String expectedMd5){
        this.actualMd5=actualMd5;
        this.expectedMd5=expectedMd5;
        this.fileName = fileName;
    }


    @Override
    public String getMessage() {
        // A null or empty file name falls back to the word "file", so ("abc", "def") yields "file
        // md5 is abc expected : def".
        String file = TextUtils.isEmpty(fileName) ? "file" : fileName;
        return file + " md5 is "+actualMd5 +" expected : "+ expectedMd5;
    }
}
