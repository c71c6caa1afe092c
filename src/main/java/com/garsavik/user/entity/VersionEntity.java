/*
 * Describes an app release: a version text, a version code, a download URL, update notes and a
 * force flag.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionEntity implements Serializable {
    /**
     * A String, so comparing it with an installed version number needs a parse that can fail on
     * non-digits.
     */
    private String enabledVersionCode;
    private String version;
    private String downloadUrl;
    private int forceUpdate;
    private String enabledContent;

    public String getEnabledVersionCode() {
        return enabledVersionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getEnabledContent() {
        return enabledContent;
    }
}
