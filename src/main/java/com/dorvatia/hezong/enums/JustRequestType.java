/*
 * Gathers the text of every constant into a set; as all three constants carry the same text,
 * getSets returns a set holding one string.
 */
package com.dorvatia.hezong.enums;

import java.util.HashSet;
import java.util.Set;

public enum JustRequestType {
    URL1("http://alive.example"),
    URL2("http://alive.example"),
    URL3("http://alive.example");

    private String text;

    JustRequestType(String text) {
        this.text = text;
    }

    public static Set<String> getSets() {
        Set<String> sets = new HashSet<>();
        for (JustRequestType obj : JustRequestType.values()
                ) {
            sets.add(obj.text);
        }
        return sets;
    }
}
