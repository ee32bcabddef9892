/*
 * Returns the first child of the current activity's content view, cast to ViewGroup, using the
 * activity reachable from the extension's static context.
 */
package com.zenmevik.ane.lorlevex.util;

import android.view.View;
import android.view.ViewGroup;

import com.zenmevik.ane.lorlevex.LorleVexExtension;

public class Util {

	//============ Variables =========================================
	private static final String TAG = "Util";

	//============ Functions =========================================
	public static ViewGroup getContentView(){

		ViewGroup decorView = (ViewGroup) LorleVexExtension.context.getActivity().findViewById(android.R.id.content);
		// Index 0 is taken as the stage; with no children getChildAt returns null.
		View stage = decorView.getChildAt(0);
				
		return (ViewGroup) stage;
	}
}
