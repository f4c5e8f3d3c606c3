/*
 * Process-wide settings for the rating prompt, read by GoodComment. Both start at 0, so unless
 * they are set, the prompt shows on every login and at once.
 */
package com.evvanor.common.model;

/**
 * The rating prompt's settings: shows a day (0 = no limit) and minutes after login before it
 * shows (0 = at once).
 */
public class GoodCommentInfo {

    private static final GoodCommentInfo instance = new GoodCommentInfo();
    private int display_times;
    /**
     * Minutes; GoodCommentTest shows that 2 delays the prompt by 120 seconds.
     */
    private int display_node;

    public static GoodCommentInfo getInstance() {
        return instance;
    }

    public int getDisplay_times() {
        return display_times;
    }

    public void setDisplay_times(int display_times) {
        this.display_times = display_times;
    }

    public int getDisplay_node() {
        return display_node;
    }

    public void setDisplay_node(int display_node) {
        this.display_node = display_node;
    }
}
