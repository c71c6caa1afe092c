package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * The server's answer with one object: status, a message, the data and a single text value.
 */
public class ResultObBean<T> implements Serializable {
    private boolean status;
    private String statusMessage;
    private T data;
    private String resultValue;

    public boolean getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public T getData() {
        return data;
    }

    public String getResultValue() {
        return resultValue;
    }
}
