/*
 * Reports whether an operation succeeded through one boolean callback.
 */
package com.dorvatia.hezong.interfaces;

public interface CallBackInterface {
    void operation(boolean isSuccess);
}
