/*
 * Callback reporting a chosen position together with its string data.
 */
package com.dorvatia.hezong.interfaces;

public interface SelectInterface {
    void select(int position,String data);
}
