/*
 * Sends a Graph API request built from ActionScript arguments and reports the response, an error
 * or a timeout through status events. call expects four arguments: a path, parallel arrays of
 * parameter keys and values, and an HTTP method string. It gives each call a slot in
 * requestStates. makeRequest then runs the request on a new thread while a timer checks that slot
 * after 15 seconds. The worker and the timer share only the slot, and both lock the list to reach
 * it.
 */
package com.zenmevik.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.android.Facebook;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FacebookRequestFunction implements FREFunction
{
    private static final String TAG = "FacebookRequestFunction";
    /**
     * One entry per call, false until that request has ended. Entries are replaced in
     * place and never removed, so a call's index stays valid for this object's lifetime.
     */
    private ArrayList<Boolean> requestStates = new ArrayList<Boolean>();

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookRequestFunction.call");
        try
        {
            String graphPath = args[0].getAsString();
            Print.i(TAG, "GraphPath: " + graphPath);

            // The casts assume ActionScript passed arrays; anything else throws
            // ClassCastException, which the last catch logs.
            FREArray freKeys = (FREArray) args[1];

            FREArray freValues = (FREArray) args[2];

            String method = args[3].getAsString();
            Print.i(TAG, "Method: " + method);

            // Keys and values pair up by position, so lists of different lengths are rejected
            // before any request: for example, 2 keys and 1 value gives KeyValueCountMismatch.
            if (freKeys.getLength() != freValues.getLength())
            {
                Print.i(TAG, "Error: keys and values have different lengths");
                context.dispatchStatusEventAsync("facebook_RequestError", "facebook_RequestError_KeyValueCountMismatch");
                return null;
            }

            int count = (int) freKeys.getLength();
            final String[] keys = new String[(int) freKeys.getLength()];
            final String[] values = new String[(int) freKeys.getLength()];
            for (int i = 0; i < count; i++)
            {
                // Each element must be a string; a non-string element throws
                // FRETypeMismatchException, and the whole call is abandoned without an event.
                keys[i] = freKeys.getObjectAt(i).getAsString();
                values[i] = freValues.getObjectAt(i).getAsString();
            }

            Print.i(TAG, "Parsed parameters, going to make request");
            final int requestIndex;
            // Adding the slot and reading the size in one synchronized block keeps the index
            // paired with this call's slot, so the third call on this object gets index 2.
            synchronized (requestStates)
            {
                requestStates.add(new Boolean(false));
                requestIndex = requestStates.size() - 1;
            }
            makeRequest(context, graphPath, method, keys, values, requestIndex);

        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
        }
        catch (FRETypeMismatchException e)
        {
            Print.e(TAG, "FRETypeMismatchException", e);
        }
        catch (FREInvalidObjectException e)
        {
            Print.e(TAG, "FREInvalidObjectException", e);
        }
        catch (FREWrongThreadException e)
        {
            Print.e(TAG, "FREWrongThreadException", e);
        }
        catch (Exception e)
        {
            Print.e(TAG, "Exception", e);
        }

        Print.i(TAG, "FacebookRequestFunction.call finished");
        return null;
    }

    private void makeRequest(final FREContext context, final String graphPath, final String method, final String[] keys, final String[] values, final int requestIndex)
    {
        Print.i(TAG, "Starting method makeRequest");
        // With no client, makeRequest returns without a thread, timer or event, so this call's
        // slot stays false for good.
        final Facebook facebook = FacebookExtension.facebook;
        if (facebook != null)
        {
            final Bundle bundle = new Bundle();
            for (int i = 0; i < keys.length; i++)
            {
                // A repeated key keeps only its last value, because Bundle overwrites entries by
                // key.
                bundle.putString(keys[i], values[i]);
            }

            Print.i(TAG, "Parsed bundle, goint to create new thread");
            Thread t = new Thread()
                {
                    public void run()
                    {
                        Print.i(TAG, "Thread started");
                        try
                        {
                            // Blocking network call made off the caller's thread; method is passed
                            // as the HTTP method the library should use.
                            String response = facebook.request(graphPath, bundle, method);
                            // Marked done before dispatching so the timer skips a request that
                            // succeeded in time. Error paths are marked done too, so no TimedOut
                            // follows an error event.
                            setRequestState(requestIndex, true);
                            Print.i(TAG, "Request response: " + response);
                            context.dispatchStatusEventAsync("facebook_RequestResponse", response);
                        }
                        catch (FileNotFoundException e)
                        {
                            Print.e(TAG, "FileNotFoundException", e);
                            context.dispatchStatusEventAsync("facebook_RequestError", "facebook_RequestError_FileNotFoundException");
                        }
                        catch (MalformedURLException e)
                        {
                            Print.e(TAG, "MalformedURLException", e);
                            context.dispatchStatusEventAsync("facebook_RequestError", "facebook_RequestError_MalformedURLException");
                        }
                        catch (IOException e)
                        {
                            Print.e(TAG, "IOException", e);
                            context.dispatchStatusEventAsync("facebook_RequestError", "facebook_RequestError_IOException");
                        }
                        finally
                        {
                            // Runs on every path, including unchecked exceptions the catches above
                            // miss, so from here on the timer never reports a timeout for this
                            // slot.
                            setRequestState(requestIndex, true);
                        }
                    }
                };
            t.start();

            // Reports a timeout if the request has not completed after 15 seconds
            final Timer timer = new Timer();
            timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // A timeout event does not stop the worker: if the request ends later, its
                        // response or error event still follows the TimedOut event.
                        if (getRequestState(requestIndex) == false)
                        {
                            context.dispatchStatusEventAsync("facebook_RequestError", "facebook_RequestError_TimedOut");
                        }
                        // Cancelling ends this timer's thread. Each request creates its own Timer,
                        // so no other request is affected.
                        timer.cancel();
                    }
                }, 15000);

        }
    }

    /**
     * Replaces the entry at index by removing it and reinserting it inside one lock, so the other
     * indexes have shifted back before any reader can see them.
     */
    private void setRequestState(int index, final boolean state)
    {
        synchronized (requestStates)
        {
            requestStates.remove(index);
            requestStates.add(index, new Boolean(state));
        }
    }

    /**
     * Locking the same list makes the timer's read see the worker's write.
     */
    private boolean getRequestState(int index)
    {
        synchronized (requestStates)
        {
            return requestStates.get(index).booleanValue();
        }
    }
}
