/*
 * Reads and writes the message and messagetype tables through one writable SQLite database opened
 * in the constructor through SqlHelper. Reads turn cursor rows into MessageTypeBean or MessageBean
 * lists; writes use bound parameters or whole-table deletes. The transaction methods pass straight
 * to the database and must be called in the order begin, successful, end on the same instance. No
 * method here reopens the database after close.
 */
package com.lorvedor.hospital.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvedor.hospital.model.MessageBean;
import com.lorvedor.hospital.model.MessageTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SqlOpreate 
{
	private SQLiteDatabase db;
	
	public SqlOpreate(Context context)
	{
		SqlHelper sql = new SqlHelper(context);
		db = sql.getWritableDatabase();
	}
	
	/**
	 *获取资讯分类
	 * @return
	 */
	public List<MessageTypeBean> getMessageType()
	{
		Cursor cursor = db.query("messagetype", new String[]{"typeid,keywords,content"}, null, null, null, null, null);
		List<MessageTypeBean> list = new ArrayList<MessageTypeBean>();
		
		// The list always starts with a fixed entry that has no id and literal keywords and
		// content, ahead of every stored row, so position 0 never comes from the table.
		MessageTypeBean bean = new MessageTypeBean();
		bean.setContent("\u70ed\u70b9\u8d44\u8baf");
		bean.setKeywords("\u70ed\u70b9");
		list.add(bean);
		
		while(cursor.moveToNext())
		{
			bean = new MessageTypeBean();
			bean.setId(cursor.getString(cursor.getColumnIndex("typeid")));
			bean.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
			bean.setContent(cursor.getString(cursor.getColumnIndex("content")));		
			list.add(bean);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 根据类型查询信息
	 * @param typeid
	 * @return
	 */
	public List<MessageBean> getMessage(String typeid) 
	{
		List<MessageBean> list = new ArrayList<MessageBean>();
		Cursor cursor;
		// A null typeid selects the hot rows of every type, which is how getHot uses it; any other
		// value is bound as a parameter and matched exactly against typeid.
		if(typeid == null)
			cursor = db.query("message", new String[]{"id,title,content,time,author,typeid,hot"}, "hot='on'", null, null, null, null);
		else {
			cursor = db.query("message", new String[]{"id,title,content,time,author,typeid,hot"}, "typeid=?", new String[]{typeid}, null, null, null);
		}
		
		while(cursor.moveToNext())
		{
			MessageBean bean = new MessageBean();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			bean.setTypeid(cursor.getString(cursor.getColumnIndex("typeid")));
			// Reported as hot only when the stored text is exactly "on", as the hot query above.
			bean.setIshot(cursor.getString(cursor.getColumnIndex("hot")).equals("on"));
			list.add(bean);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 获得最热内容
	 * @return
	 */
	public List<MessageBean> getHot()
	{
		return getMessage(null);
	}
	
	/**
	 * 向Message添加记录
	 * @param id
	 * @param title
	 * @param content
	 * @param time
	 * @param author
	 * @param typeid
	 * @param ishot
	 */
	public void insertMessage(String id,String title,String content,String time,String author,String typeid,String ishot) 
	{
		String sql = "insert into message(id,title,content,time,author,typeid,hot)" +
				" values (?,?,?,?,?,?,?)";
		// Every argument goes through String.valueOf, so a null one is stored as the text null
		// rather than SQL NULL; getMessage later reads hot as true only when the stored text is
		// exactly on.
		db.execSQL(sql, new Object[]{String.valueOf(id), String.valueOf(title), String.valueOf(content),
				String.valueOf(time), String.valueOf(author), String.valueOf(typeid), String.valueOf(ishot)});
	}
	
	/**
	 * 插入新的类别
	 * @param typeid
	 * @param keywords
	 * @param content
	 */
	public void insertMessageType(String typeid, String keywords, String content) 
	{
		String sql = "insert into messagetype(typeid,keywords,content) values (?,?,?)";
		db.execSQL(sql, new Object[]{String.valueOf(typeid), String.valueOf(keywords), String.valueOf(content)});
	}
	
	/**
	 * 更新类别
	 * @param typeid
	 * @param keywords
	 * @param content
	 */
	public void updateMessageType(String typeid,String keywords,String content)
	{
		String sql = "update messagetype set keywords=?,content=? where typeid=?";
		db.execSQL(sql, new Object[]{String.valueOf(keywords), String.valueOf(content), String.valueOf(typeid)});
	}
	
	/**
	 * 删除Message的所有记录
	 */
	public void deleteMessage()
	{
		db.delete("message", null, null);
	}
	/**
	 * 删除MessageType的所有记录
	 */
	public void deleteMessageType()
	{
		db.delete("messagetype", null, null);
	}
	
	/**
	 * 在Messsage中删除某些类别的信息
	 * @param id
	 */
	public void deleteMessage(String id)
	{
		// Despite the parameter name, rows are matched on typeid, so this removes every message of
		// one type.
		db.delete("message", "typeid=?", new String[]{id});
	}
	
	/**
	 * 删除最热的内容
	 */
	public void deleteHot() 
	{
		// Removes the same rows that getHot returns, whatever their type.
		db.delete("message", "hot='on'", null);
	}
	
	/**
	 * 删除messageType中的某类别
	 * @param typeid
	 */
	public void deleteMessageType(String typeid)
	{
		db.delete("messagetype", "typeid=?", new String[]{typeid});
	}
	
	/**
	 * 事务：endTransaction前没有setTransactionSuccessful时，其间的改动全部撤销
	 */
	public void beginTransaction()
	{
		db.beginTransaction();
	}
	
	public void setTransactionSuccessful()
	{
		// Call once, after the last change of the transaction and before endTransaction.
		db.setTransactionSuccessful();
	}
	
	public void endTransaction()
	{
		db.endTransaction();
	}
	
	public void close()
	{
		db.close();
	}
}
