/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dorvatia.hezong.home.bean;

public class HotBean {

}
