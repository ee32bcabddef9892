/*
 * Fetches the root content view of the extension's activity, logs its view tree, and searches a
 * tree for a view by simple class name. All logging goes through Print, so it is silent unless
 * that debug flag is on.
 */
package com.zenmevik.ane.share.util;

import android.view.View;
import android.view.ViewGroup;

import com.zenmevik.ane.share.ShareExtension;

public class Util {
  
  private static final String TAG = "Util";
  
  /**
   * Compared with getSimpleName(), so the package name is not part of the match.
   */
  public static final String target = "AIRWindowSurfaceView";
  
  public static ViewGroup getContentView() {
    ViewGroup contentView = (ViewGroup) ShareExtension.context.getActivity().findViewById(android.R.id.content);
    
    // Logs the whole subtree before returning the view.
    dumpTree(contentView);
    
    return contentView;
  }
  
  /**
   * Recurses depth first into each child that is itself a ViewGroup; other views are only logged.
   */
  public static void dumpTree(ViewGroup v) {
    Print.i(TAG, "Checking ViewGroup: " + v.getClass().getSimpleName());
    for(int i = 0; i < v.getChildCount(); i++) {
      View child = v.getChildAt(i);
      Print.i(TAG, "___Child View: " + child.getClass().getSimpleName());
      if(child instanceof ViewGroup) {
        dumpTree((ViewGroup) child);
      }
    }
  }
  
  /**
   * Returns the group passed in, not the matching view, whenever v or any descendant matches. For
   * example, root > frame > AIRWindowSurfaceView yields root.
   */
  public static View findViewByClassName(ViewGroup v, String targetClass) {
    
    Print.i(TAG, "Going to look for " + targetClass);
    
    boolean deeper = true;
    
    if (v.getClass().getSimpleName().equals(targetClass)) {
      deeper = false;
    }
    
    if (deeper) {
      Print.i(TAG, "findViewByClassName ViewGroup: " + v.getClass().getSimpleName());
      for(int i = 0; i < v.getChildCount(); i++) {
        View child = v.getChildAt(i);
        Print.i(TAG, "findViewByClassName View: " + child.getClass().getSimpleName());
        if (child.getClass().getSimpleName().equals(targetClass)) {
          Print.i(TAG, child.getClass().getSimpleName() + " matches " + targetClass);
          return v;
        } else {
          Print.i(TAG, child.getClass().getSimpleName() + " doesn't match " + targetClass);
          if (child instanceof ViewGroup) {
            Print.i(TAG, "Going down a level");
            View childResult = findViewByClassName((ViewGroup) child, targetClass);
            if (childResult != null) {
              return v;
            } else {
              Print.i(TAG, "childResult is null");
            }
          }
        }
      }
    } else {
      return v;
    }
    
    // Reached when no descendant matches, including when v has no children.
    return null;
  }
  
}
