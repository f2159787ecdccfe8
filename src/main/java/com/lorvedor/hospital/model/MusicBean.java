/*
 * Holds one reminder sound: a display name, a resource id in resources and a separate int id, each
 * with a getter and setter.
 */
package com.lorvedor.hospital.model;

/**
 * 提醒铃声：名字、raw资源id、SoundPool的声音id
 */
public class MusicBean {
	private String name;
	private int resources;
	private int id;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getResources() {
		return resources;
	}
	public void setResources(int resources) {
		this.resources = resources;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
