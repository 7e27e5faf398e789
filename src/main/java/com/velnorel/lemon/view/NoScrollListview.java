/*
 * Lets a list view grow to the full height of all its rows instead of stopping at its parent's
 * height limit.
 */
package com.velnorel.lemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListview extends ListView
{
	public NoScrollListview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public  void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // MAX_VALUE >> 2 fits the 30-bit size field of a measure spec, which gives an effectively
        // unlimited AT_MOST height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(          Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
}
}
