/*
 * Immutable event carrying a single list row index; nothing checks its range.
 */
package com.dorvatia.hezong.event;

/**
 * 列表中被点击关注的行
 */
public class PositionEvent {
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
