package com.lorvedor.hospital.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.lorvedor.hospital.model.TabStack;
import com.lorvedor.hospital.ui.CustomViewFlipper;

/** 提供 Tab子Activity共有的界面显示 Activity切换动画，切换返回操作
 * 
 */
public class BaseGroup extends ActivityGroup
{
	/** 堆栈缓存子Activity */
	private TabStack stack = new TabStack();
	/**
	 * Must be assigned by the subclass before switchView runs. Holds the child decor views that
	 * are shown.
	 */
	protected CustomViewFlipper flipper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 主要实现tab页面中的activity切换
	 * 
	 * @param intent intent
	 * @param viewId 子acvitity的唯一标识
	 * @param inAnimation 进入动画
	 * @param outAnimation 退出动画
	 */
	public void switchView(Intent intent, String viewId, int inAnimation, int outAnimation)
	{
		// 子Activity的形成启动必须加此标志
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity(viewId, intent);
		View view = window.getDecorView();

		/*
		 * 需要改变子Activity的内容的大小，需要进行下面的设置,否则显示的是子窗口默认的大小
		 */
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		// GroupControl passes -1, which makes loadAnimation throw. The switch then goes ahead with
		// whatever animations the flipper already had.
		try
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, inAnimation));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, outAnimation));
		}
		catch (Resources.NotFoundException e)
		{
		}
		flipper.addView(view);
		flipper.showNext();
		stack.push(viewId);

		// The trim runs after every push. With two entries, one pass removes the flipper view at
		// index 0 and one stack entry, leaving only the new child.
		if (stack.top() != null && stack.size() >= 2)
		{
			// 根据主tab页面中子Activity的个数设置
			for (int i = 0; i < stack.size() - 1; i++)
			{
				flipper.removeViewAt(i);
				stack.popLast();
			}
		}
		// 内存回收
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Back in a tab is handed to GroupControl with the tab host parent. Other keys, and Back in
		// a group that no tab hosts (DialogActivity), get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {		
			GroupControl.backActivityBase(this.getParent());					
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
}
