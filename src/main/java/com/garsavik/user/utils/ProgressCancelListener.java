/*
 * Callback used to report that a cancelable progress dialog was cancelled.
 */
package com.garsavik.user.utils;

public interface ProgressCancelListener {
    void onCancelProgress();
}
