/*
 * Event describing one profile edit; which fields are filled depends on type, and setContent
 * returns this so it chains after the constructor.
 */
package com.dorvatia.hezong.event;

/**
 * 个人资料修改的事件：type 1 年龄与星座，2 昵称，3 个性签名（后两者在 content 中）
 */
public class EventMessage {
    private int type;
    private String content;
    private String age;
    private String constellation;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns this for chaining, e.g. new EventMessage(2).setContent(name).
     */
    public EventMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }
}
