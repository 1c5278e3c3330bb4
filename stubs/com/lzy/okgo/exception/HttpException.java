// Working replacement for OkGo 3's com.lzy.okgo.exception.HttpException, written from the app's calls:
// the server answered 404 or 5xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
