package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 拼多多授权页: the mini-program (user_name, page_path) and the web page (url).
 */
public class PddDetailEntity implements Serializable {
    private String user_name;
    private String page_path;
    private String url;

    public String getUser_name() {
        return user_name;
    }

    public String getPage_path() {
        return page_path;
    }

    public String getUrl() {
        return url;
    }
}
