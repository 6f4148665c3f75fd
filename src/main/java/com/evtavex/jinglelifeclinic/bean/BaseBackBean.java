/*
 * Common response fields (an error flag, a numeric code and a message), which the response beans
 * in this package extend, each adding its own Data payload.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class BaseBackBean implements Serializable {

    private boolean IsError;
    private int Code;
    private String Message;

    public boolean isError() {
        return IsError;
    }

    public void setError(boolean error) {
        IsError = error;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
