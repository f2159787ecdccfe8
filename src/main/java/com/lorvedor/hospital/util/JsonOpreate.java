package com.lorvedor.hospital.util;

import android.content.Context;

import com.lorvedor.hospital.sqlite.SqlOpreate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据处理成sqlite数据
 *
 */
public class JsonOpreate {
	private Context context;
	public JsonOpreate(Context context){
		this.context=context;
	}
	/**
	 * 转换成数据库
	 * @param result
	 * @return 返回版本号
	 */
	public String init(String result){
		// Full reload. Returns "vno:vpath" from the payload, or "1.0:vpath" on any error.
		return jsonToSql(result,"init");
	}
	
	private void jsonToType(JSONArray jarr,SqlOpreate sql) throws JSONException{
		for(int i=0;i<jarr.length();i++){
			JSONObject obj =jarr.getJSONObject(i);
			sql.insertMessageType(obj.getString("tid"),obj.getString("tname"),obj.getString("tsummary"));
		}
	}
	
	private void jsonToNews(JSONArray jarr,SqlOpreate sql) throws JSONException{
		for(int i=0;i<jarr.length();i++){
			JSONObject obj =jarr.getJSONObject(i);
			// The fifth column is always stored as null here.
			sql.insertMessage(obj.getString("nid"), obj.getString("ntitle"), obj.getString("ncontent"), obj.getString("ndate"),null, obj.getString("tid"),obj.getString("nhot"));
		}
		
	}
	/**
	 * 将json类型的字符串保存到sqlite数据库
	 * @param result json数据
	 * @param tid 消息id（是全部消息还是某一类消息） 
	 * @return
	 */
	private String jsonToSql(String result,String tid){
		// Default value reported when parsing fails anywhere.
		String vpath="1.0:vpath";
		SqlOpreate sql=new SqlOpreate(context);
		sql.beginTransaction();
		try {
			JSONObject jsonobj = new JSONObject(result);
			JSONArray message=jsonobj.getJSONArray("news");
			JSONObject version=jsonobj.getJSONObject("version");
			// All changes are one transaction, so a payload that fails anywhere leaves the tables
			// as they were. A null tid clears hot entries only. "init" clears all messages and
			// types and reloads types. Any other tid clears that type's messages.
			if(tid==null){
				sql.deleteHot();
			}else{
				if(tid.equals("init")){
					sql.deleteMessage();
					sql.deleteMessageType();
					
					JSONArray type=jsonobj.getJSONArray("type");
					jsonToType(type,sql);
				}
				else{
					sql.deleteMessage(tid);
				}
			}
			
			jsonToNews(message,sql);
			
			// For example, vno "2.0" and vpath "a.apk" give "2.0:a.apk".
			vpath=version.getString("vno")+":"+version.getString("vpath");
			sql.setTransactionSuccessful();
		} catch (Exception e) {
			vpath="1.0:vpath";
		}finally{
			// Ended and closed on both the success and the failure path.
			sql.endTransaction();
			sql.close();
		}
		return vpath;
	}
	
	/**
	 * 刷新数据库，某一类消息或者最新消息
	 * @param result
	 * @param tid
	 */
	public void refresh(String result,String tid){
		jsonToSql(result,tid);
	}
}
