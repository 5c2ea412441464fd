/*
 * Wraps one message string in a Serializable holder.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

/**
 * Fragment 之间传值 javabean
 *
 */
public class FragmentMessageBean implements Serializable {
	/**
	 * Changing this UID breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 8478213046958935717L;
	public String msg;

	@Override
	public String toString() {
		return "FragmentMessageBean [msg=" + msg + "]";
	}

}
