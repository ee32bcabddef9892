/*
 * Runs an FQL query from ActionScript on a background thread and returns the raw response text
 * through a status event. call reads the query string and hands it to doQuery, which starts one
 * new thread per query. That thread builds the method and query parameters and calls the client's
 * request method. Results and network failures arrive later as FqlResponse or FqlError events,
 * while call itself returns null.
 */
package com.zenmevik.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.android.Facebook;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookFqlQueryFunction implements FREFunction
{
    private static final String TAG = "FacebookFqlQueryFunction";

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookFqlQueryFunction.call");
        try
        {
            String query = args[0].getAsString();
            // A null query is dropped with no thread started and no event sent.
            if (query != null)
            {
                doQuery(context, query);
            }
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        }
        catch (FRETypeMismatchException e)
        {
            Print.e(TAG, "FRETypeMismatchException", e);
            e.printStackTrace();
        }
        catch (FREInvalidObjectException e)
        {
            Print.e(TAG, "FREInvalidObjectException", e);
            e.printStackTrace();
        }
        catch (FREWrongThreadException e)
        {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }
        Print.i(TAG, "FacebookFqlQueryFunction.call finished");
        return null;
    }

    private void doQuery(final FREContext context, final String query)
    {
        Thread t = new Thread()
            {
                public void run()
                {
                    // The client is looked up on the worker thread when it starts, not when call
                    // ran; if it is null by then, the thread ends with no event.
                    Facebook facebook = FacebookExtension.facebook;
                    if (facebook != null)
                    {
                        Bundle bundle = new Bundle();
                        // The method and query entries tell the client which call to make, and no
                        // graph path is passed below.
                        bundle.putString("method", "fql.query");
                        bundle.putString("query", query);
                        try
                        {
                            // The response string is dispatched as is, so parsing it is left to
                            // the ActionScript side.
                            String response = FacebookExtension.facebook.request(null, bundle);
                            Print.i(TAG, response);
                            context.dispatchStatusEventAsync("facebook_FqlResponse", response);
                        }
                        catch (MalformedURLException e)
                        {
                            context.dispatchStatusEventAsync("facebook_FqlError", "facebook_FqlError_MalformedURLException");
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            context.dispatchStatusEventAsync("facebook_FqlError", "facebook_FqlError_IOException");
                            e.printStackTrace();
                        }

                    }
                }
            };
        t.start();
    }

}
