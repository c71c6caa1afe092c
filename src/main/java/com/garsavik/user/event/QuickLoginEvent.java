package com.garsavik.user.event;

/**
 * Asks MainActivity to open a login screen; type 666 is the one it handles.
 */
public class QuickLoginEvent {
    private final int type;

    public QuickLoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
