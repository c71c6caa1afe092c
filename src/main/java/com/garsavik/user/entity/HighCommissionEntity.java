/*
 * Carries one goods item's converted links in several forms: a password text, an app scheme URL, a
 * short web URL and a nested mini-program target. Nothing in the class sets a field, so all values
 * come from outside.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 高佣转链: the converted links of one goods item.
 */
public class HighCommissionEntity implements Serializable {
    private String tbkPwd;
    private String schemaUrl;
    private String shortUrl;
    /**
     * Stays null when the answer has no mini-program part, so check it before reading userName or
     * pagePath.
     */
    private WeAppInfoBean weAppInfo;

    public String getTbkPwd() {
        return tbkPwd;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public WeAppInfoBean getWeAppInfo() {
        return weAppInfo;
    }

    /**
     * The WeChat mini-program that opens the item.
     */
    public static class WeAppInfoBean implements Serializable {
        private String userName;
        private String pagePath;

        public String getUserName() {
            return userName;
        }

        public String getPagePath() {
            return pagePath;
        }
    }
}
