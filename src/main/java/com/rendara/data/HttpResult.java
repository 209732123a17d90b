/*
 * A plain mutable holder for the outcome of one HTTP call. Callers fill the code, result and
 * errMsg fields through the setters and read them back. Nothing is checked or defaulted, so unset
 * text stays null and an unset code stays 0.
 */
package com.rendara.data;

/**
 * Outcome of an HTTP call: the status code, the body text, and the error message when the call
 * failed.
 */
public class HttpResult {
    private int code;
    private String result;
    private String errMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
