/*
 * A ViewPager subclass whose only constructor forwards context and attributes, letting layouts
 * inflate it.
 */
package com.example.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
