/*
 * Reads five arguments from ActionScript: a dialog title, subject, message body, recipients array
 * and image path. It hands them to a new Publisher, which shares them from the caller's activity.
 * Any caught FRE or state exception is logged, and the call returns null either way.
 */
package com.zenmevik.ane.share.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.share.util.FreTool;
import com.zenmevik.ane.share.util.Print;
import com.zenmevik.ane.share.util.Publisher;

public class ShareLetUserDecideFunction implements FREFunction
{
    private static final String TAG = "ShareLetUserDecideFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Print.d(TAG, TAG + ".call");

        try {
            // Argument order is fixed. Index 3 must be an ActionScript array, which
            // FreTool.stringsFromArray turns into String[]; every other argument is read as a
            // string.
            String dialogTitle = args[0].getAsString();
            String subject = args[1].getAsString();
            String message = args[2].getAsString();
            String recipients[] = FreTool.stringsFromArray((FREArray) args[3]);
            String imagePath = args[4].getAsString();

            // A new Publisher is made on each call, so no state carries over from one share to the
            // next.
            final Publisher publisher = new Publisher();

            // Uses the activity of the context passed in.
            publisher.shareMessage(context.getActivity(), dialogTitle, subject, message, recipients, imagePath);

        } catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            Print.e(TAG, "FRETypeMismatchException", e);
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException", e);
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }

        Print.d(TAG, TAG + ".call finished");
        return null;
    }

}
