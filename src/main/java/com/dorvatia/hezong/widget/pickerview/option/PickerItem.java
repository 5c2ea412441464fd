package com.dorvatia.hezong.widget.pickerview.option;

/**
 * 选择器中的一项
 */
public class PickerItem {
    private long id;
    private String name;

    public PickerItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
