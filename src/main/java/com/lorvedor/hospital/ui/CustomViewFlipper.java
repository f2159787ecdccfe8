/*
 * Plain ViewFlipper subclass exposing only the two-argument constructor that XML layout inflation
 * calls.
 */
package com.lorvedor.hospital.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Tab页中显示子Activity界面的ViewFlipper
 */
public class CustomViewFlipper extends ViewFlipper {
	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
