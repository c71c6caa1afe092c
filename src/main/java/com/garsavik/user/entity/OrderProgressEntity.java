package com.garsavik.user.entity;

/**
 * One progress step of an order: 1 taken, 2 picked up, 3 delivered, with the courier's phone and
 * the step's time.
 */
public class OrderProgressEntity {
    private final String title;
    private final boolean done;
    private final int index;
    private final String mobile;
    private final String time;

    public OrderProgressEntity(String title, boolean done, int index, String mobile, String time) {
        this.title = title;
        this.done = done;
        this.index = index;
        this.mobile = mobile;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDone() {
        return done;
    }

    public int getIndex() {
        return index;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTime() {
        return time;
    }
}
