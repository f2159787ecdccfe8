/*
 * Holds one pending back target in static fields (the activity to return from, a child screen id
 * and an intent) and switches tab screens with it. setJumpParam hides the keyboard and records the
 * target. On Back, BaseGroup.onKeyDown calls backActivityBase, which restarts that screen in the
 * recorded activity's parent BaseGroup or, with nothing recorded, asks whether to quit. backRemind
 * and backEyePlan switch the caller's own BaseGroup straight to a fixed screen.
 */
package com.lorvedor.hospital.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvedor.hospital.activity.DialogActivity;
import com.lorvedor.hospital.activity.EyePlanActivity;
import com.lorvedor.hospital.activity.RemindActivity;

/**
 * Activity切换控制
 * 
 * 
 */
public class GroupControl {

	/**
	 * 跳转时,点击返回键要返回的Activity对象
	 */
	private static Activity from;
	/**
	 * 点击返回键时跳转的Intent
	 */
	private static Intent intent;
	/**
	 * 点击返回键时跳转的子Activity标识
	 */
	private static String screenID;
	public static RadioButton accountUI;
	public static RadioButton comingSoonUI;
	public static RadioButton vipstoreUI;
	public static RadioButton favorateUI;
	public static RadioButton shopBagUI;
	/**
	 * 购物袋数量标识
	 */
	private static TextView shopbagNum;

	private static Activity getFrom() {
		return from;
	}

	private static void setFrom(Activity from) {
		GroupControl.from = from;
	}

	private static Intent getIntent() {
		return intent;
	}

	private static void setIntent(Intent intent) {
		GroupControl.intent = intent;
	}

	private static String getScreenID() {
		return screenID;
	}

	private static void setScreenID(String screenID) {
		GroupControl.screenID = screenID;
	}

	/**
	 * 清空跳转参数
	 */
	public static void clearJumpParam() {
		GroupControl.from = null;
		GroupControl.intent = null;
		GroupControl.screenID = null;
	}

	/**
	 * 设置跳转参数
	 * 
	 * @param from
	 *            从哪里跳转
	 * @param screenID
	 *            跳转的子Activity标识
	 * @param intent
	 *            跳转哪里
	 */
	public static void setJumpParam(Activity from, String screenID,
			Intent intent) {
		// 隐藏软键盘
		hiddenInputMethod(from);
		clearJumpParam();
		setFrom(from);
		setScreenID(screenID);
		setIntent(intent);
	}

	/**
	 * activity跳转
	 * 
	 * @param from
	 * @param screenID
	 * @param intent
	 */
	public static void backActivity(Activity from, String screenID,
			Intent intent) {
		// from must be a child of a BaseGroup or the cast fails. Passing -1 for both animations
		// makes loadAnimation in switchView throw Resources.NotFoundException, which it catches,
		// so the flipper keeps the animations it already had.
		BaseGroup group = (BaseGroup) from.getParent();
		group.switchView(intent, screenID, -1, -1);
	}

	/**
	 * 点击返回键动作
	 * 
	 * @param act
	 */
	public static void backActivityBase(Activity act) {
		// The target stays recorded after use, so every later Back returns to the same screen
		// until clearJumpParam or setJumpParam changes it.
		if (GroupControl.getFrom() != null) {
			// The group is the parent of the recorded activity, not of act; act is used only for
			// the quit dialog.
			BaseGroup group = (BaseGroup) GroupControl.getFrom().getParent();
			group.switchView(GroupControl.getIntent(),
					GroupControl.getScreenID(),-1,-1);
		} else {
			exitSystem(act);
		}
	}
	
	/**
	 * 返回到用药提醒
	 * @param context
	 */
	public static void backRemind(Activity context)
	{
		Intent backintent = new Intent(context, RemindActivity.class);
		GroupControl.backActivity(context,Constant.ActivityID.ACTIVITY_REMIND, backintent);
	}
	
	/**
	 * 返回到我的眼健康
	 * @param context
	 */
	public static void backEyePlan(Activity context)
	{
		Intent backintent = new Intent(context,EyePlanActivity.class);
		GroupControl.backActivity(context,Constant.ActivityID.ACTIVITY_EYEPLAN, backintent);
	}

	/**
	 * 程序退出
	 * 
	 * @param context
	 */
	private static void exitSystem(final Activity context) {
		System.out.println("----------------");
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle("提示");
		b.setMessage("确定退出程序吗？");
		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// context is the tab host passed in from BaseGroup.onKeyDown, so confirming
				// finishes the host; the DialogActivity parent reference is then cleared.
				context.finish();
				DialogActivity.setParent(null);
			}
		});
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		b.show();
	}

	/**
	 * 购物袋数量显示
	 * 
	 * @param num
	 *            大于0显示数量 0隐藏
	 */
	public static void operatorShopBagNum(int num) {
		// A negative num changes nothing, and so does any num while no count view is set.
		if (shopbagNum == null) {
			return;
		}
		// 0 hides the view but keeps its space, since it uses INVISIBLE rather than GONE; 1 and
		// above show the number as text.
		if (num == 0) {
			shopbagNum.setVisibility(View.INVISIBLE);
		} else if (num >= 1) {
			shopbagNum.setVisibility(View.VISIBLE);
			shopbagNum.setText(num + "");
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hiddenInputMethod(Activity context) {
		if (context != null) {
			Activity parent = context.getParent();
			if (parent != null) {
				// Focus and the input method service are taken from the parent activity, not from
				// context. A missing parent, focus view, token or service, or an inactive manager,
				// leaves the keyboard as it is.
				InputMethodManager imm = (InputMethodManager) parent
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				View v = parent.getCurrentFocus();
				if (null != v) {
					IBinder binder = v.getWindowToken();
					if (null != imm && null != binder && imm.isActive()) {
						imm.hideSoftInputFromWindow(binder,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}

	}
}
