/*
 * Holds one topic found by search, as an id and a tag name filled from JSON by SearchParser and
 * SearchMoreTopicParser.
 */
package com.dorvatia.hezong.search.bean;

import java.io.Serializable;

/**
 * 话题
 * 
 */
public class SearchTopic implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题id */
	public String topic_id;

	/** 话题名 */
	public String topic_tag;

	public String highlight;

	@Override
	public String toString() {
		return "SearchTopic [topic_id=" + topic_id + ", topic_tag=" + topic_tag
				+ ", highlight=" + highlight + "]";
	}

}
