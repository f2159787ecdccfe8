/*
 * Static helpers shared by activities. They start another activity with optional extras, fill the
 * title bar, wire its back button to GroupControl, show toasts, read the app's version name, print
 * debug lines to standard output and send an SMS. The title helpers need R.id.title in the current
 * layout, and the back variants also need R.id.backbutton.
 */
package com.lorvedor.hospital.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.activity.RemindActivity;

/**
 * UI控制类
 *
 */
public class UiControl {
	/**
	 * 跳转页面，可以带Bundle对象
	 * @param context
	 * @param resultClass
	 * @param bundle
	 * @param isfinsh
	 */
	public static <T> void jump(Activity context,Class<T> resultClass,Bundle bundle,boolean isfinsh){
		Intent intent=new Intent(context, resultClass);
        // CLEAR_TOP removes the activities above the target if the target is already in the task.
        // Calling finish first does not end this method, so startActivity still runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle!=null){
          intent.putExtras(bundle);        
        }
		if(isfinsh)
		  context.finish();
		context.startActivity(intent);
	}
	
	/**
	 * 跳转页面，不带参数
	 * @param <T>
	 * @param context
	 * @param resultClass
	 * @param isfinsh
	 */
	public static <T> void jump(Activity context,Class<T> resultClass,boolean isfinsh){
		jump(context,resultClass,null,isfinsh);
	}
	/**
	 * 设置title
	 * @param context
	 */
	public static void setTitle(Activity context,Object titleStr){	
		// If the layout has no R.id.title, findViewById returns null and setText fails. A null
		// title or any type other than String or Integer leaves the text unchanged.
		TextView title=(TextView)context.findViewById(R.id.title);
		if(titleStr!=null){
			if(titleStr instanceof String){
				title.setText((String)titleStr);
			}
			if(titleStr instanceof Integer){
				// setText(int) treats the value as a string resource id, so pass R.string ids, not
				// numbers to display.
				title.setText(((Integer)titleStr).intValue());
			}
		}
	}

	/**
	 * Same title handling as setTitle, plus a back button that hands this activity to
	 * GroupControl.backEyePlan.
	 */
	public static void setTitleBackEyePlan(final Activity context,Object titleobj){
		  setTitle(context,titleobj);
		  TextView back=(TextView)context.findViewById(R.id.backbutton);
		  back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				GroupControl.backEyePlan(context);
			}
		  });	
	}
	
	/**
	 * Back goes through GroupControl.backActivity under the key "remind" with an Intent for
	 * RemindActivity.
	 */
	public static void setTitleBackRemind(final Activity context,Object titleobj){
		setTitle(context,titleobj);
		TextView back=(TextView)context.findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent backintent=new Intent(context, RemindActivity.class);
				GroupControl.backActivity(context, "remind",backintent);
			}
		});	
	}
	
	/**
	 * Toast短暂信息提示
	 * @param context
	 * @param text
	 * @param islong
	 */
		public static void messageBox(Context context, String text,Boolean islong) {
			// islong is a boxed Boolean, so passing null throws on unboxing.
			if(islong){
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}		
		}	
		
       /**
        * 获得程序版本号
        * @param context
        * @return
        */
		 public static String getAppVersionName(Context context) {
		    // Starts as "" so that both a missing version name and a failed lookup return an empty
		    // string.
		    String versionName = "";
		    try {
		        PackageManager pm = context.getPackageManager();
		        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
		        versionName = pi.versionName;
		        if (versionName == null || versionName.length() <= 0) {
		            return "";
		        }else{
		        	System.out.println("versionName"+versionName);
		        }
		    } catch (Exception e) {
		        
		        e.printStackTrace();
		    }
		    return versionName;
		}
		 
		/**
		* 调试
		* @param o 调试语句
		*/
		public static void println(Object o){
			System.out.println("Debug: "+o);
		}
		public static void println(){
			System.out.println("Debug:--------------------------------------------");
		}
		
		public static boolean sendSMS(Context context,String telNumber,String message){
			boolean isSucess=false;
			SmsManager smsManager= SmsManager.getDefault();
        	try {
				// Sent with no sent or delivery intents, so true means only that the call did not
				// throw, not that the message arrived.
				smsManager.sendTextMessage(telNumber, null, message, null, null);
				isSucess=true;
			} catch (Exception e) {
				println(e);
			}			
			return isSucess;			
		}
		
}
