/*
 * Holds one news row; only title and content have getters, which feed the list rows and the detail
 * page, while the other fields are only ever set.
 */
package com.lorvedor.hospital.model;

/**
 * 资讯
 */
public class MessageBean {
	private String id;
	private String title;
	private String content;
	private String time;
	private String author;
	private String typeid;
	private boolean ishot;

	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setIshot(boolean ishot) {
		this.ishot = ishot;
	}
}
