package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer with a list. minId and tbP are the paging cursors of the goods search.
 */
public class ResultListBean<T> implements Serializable {
    private boolean status;
    private String statusMessage;
    private List<T> data;
    private String resultValue;
    private int minId;
    private String tbP;

    public boolean getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<T> getData() {
        return data;
    }

    public String getResultValue() {
        return resultValue;
    }

    public int getMinId() {
        return minId;
    }

    public String getTbP() {
        return tbP;
    }
}
