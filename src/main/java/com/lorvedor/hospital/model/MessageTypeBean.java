/*
 * Holds one news category; content is the label shown on its radio button, and id is passed to the
 * message query.
 */
package com.lorvedor.hospital.model;

/**
 * 资讯分类
 */
public class MessageTypeBean {
	private String id;
	private String keywords;
	private String content;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
