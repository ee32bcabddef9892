/*
 * Returns the first child of the activity's content frame, cast to ViewGroup; this needs a live
 * shared context.
 */
package com.zenmevik.ane.heyzap.util;

import android.view.View;
import android.view.ViewGroup;

import com.zenmevik.ane.heyzap.HeyzapExtension;

public class Util {
	
	private static final String TAG = "Util";
	
	public static ViewGroup getContentView(){
		ViewGroup vg = (ViewGroup) HeyzapExtension.context.getActivity().findViewById(android.R.id.content);
		View v = vg.getChildAt(0);
		return (ViewGroup)v;
	}

}
