/*
 * Wraps the platform time-picker dialog so the OK button reports the time through its own
 * two-argument OnTimeSetListener. The constructor passes null as the platform listener and makes
 * this dialog the OK handler. onTimeChanged keeps the picker and retitles the dialog, and onClick
 * reads the kept picker or falls back to the preset time.
 */
package com.lorvedor.hospital.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * 自定义时间对话框
 *
 */
public class TimePickerDialog extends android.app.TimePickerDialog implements DialogInterface.OnClickListener{
	public interface OnTimeSetListener {

        public void onTimeSet(int hour,int minute);
    }
	/**TimePicker控件*/
    private TimePicker view;
    /**接口对象*/
    private OnTimeSetListener callBack;
    /**预设的时间，没调过时间就点确定时用*/
    private int hourOfDay, minute;

    public TimePickerDialog(Context context,OnTimeSetListener callBack,int hourOfDay,int minute,boolean is24HourView) {
        super(context, null, hourOfDay, minute, is24HourView);
        this.callBack = callBack;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        setButton("确定",this);
        // Cancel has no listener, so it only closes the dialog and callBack is not called.
        setButton2("取消",(DialogInterface.OnClickListener)null);
    }
    /**点击确定后调用方法*/
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // view is set only by onTimeChanged, so pressing OK without moving the picker gives
        // callBack the preset time.
        if (view != null){
        	callBack.onTimeSet(view.getCurrentHour(), view.getCurrentMinute());
        } else {
        	callBack.onTimeSet(hourOfDay, minute);
        }
    }
    /**监听时间改变方法*/
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        this.view = view;
        // The hour is left out when it is 0: 0 and 25 give "25分钟", 2 and 5 give "2小时5分钟".
        if(hourOfDay>0){
        	setTitle(hourOfDay+"小时"+minute+"分钟");
        }else{
        	setTitle(minute+"分钟");
        }
    }
	
}
