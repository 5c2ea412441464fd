/*
 * Callback contract that hands an implementer a single string through operation.
 */
package com.dorvatia.hezong.my.interfaces;

public interface ConfirmInterface {

	public void operation(String number);

}
