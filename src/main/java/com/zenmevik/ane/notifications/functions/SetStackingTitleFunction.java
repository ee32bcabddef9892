/*
 * Takes a title string and an integer group id from Flash and passes both to
 * GroupIds.setStackingTitle along with the current activity.
 */
package com.zenmevik.ane.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.util.GroupIds;
import com.zenmevik.ane.notifications.util.Print;

/**
 * Function for setting the stacking info that will be used to combine notifications into a stack
 *
 */
public class SetStackingTitleFunction implements FREFunction {
	

	/** TAG for logging purpose */
	private final static String TAG = "SetStackingTitleFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Argument order is fixed: args[0] is the title and args[1] the group id; a non-int
			// second argument raises FRETypeMismatchException.
			String stackingTitle = args[0].getAsString();
			int groupId = args[1].getAsInt();
			GroupIds.setStackingTitle(context.getActivity(), groupId, stackingTitle);
		} catch (IllegalStateException e) {
			// Every caught failure is only logged; the function returns null in every case, so
			// Flash cannot tell whether the title was stored.
			Print.e(TAG, "IllegalStateException: "+e.getLocalizedMessage());
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: "+e.getLocalizedMessage());
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: "+e.getLocalizedMessage());
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return null;
	}
}
