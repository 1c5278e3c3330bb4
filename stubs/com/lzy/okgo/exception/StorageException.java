// Working replacement for OkGo 3's com.lzy.okgo.exception.StorageException, written from the app's calls:
// a file to upload is missing or cannot be read.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
