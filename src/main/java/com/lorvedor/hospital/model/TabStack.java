/*
 * Keeps string ids in push order with the newest at the end; top reads that end, while popLast
 * removes from the opposite end.
 */
package com.lorvedor.hospital.model;

import java.util.LinkedList;

/**
 * 子Activity标识的堆栈，最新的在顶部
 */
public class TabStack {
	private LinkedList<String> list = new LinkedList<String>();

	public void push(String id) {
		list.addLast(id);
	}

	/** 栈顶（最新）的标识，空时为null */
	public String top() {
		return list.isEmpty() ? null : list.getLast();
	}

	public int size() {
		return list.size();
	}

	/** 移除最早的标识 */
	public String popLast() {
		// Throws NoSuchElementException when the stack is empty, unlike top, which returns null.
		return list.removeFirst();
	}
}
