package com.zenmevik.ane.billing.util;

import android.content.Context;

import com.zenmevik.ane.billing.BillingExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies purchases by posting them to the stored callback url.
 * 
 * The posted variables are:
 * responseData = the signed data of the purchase
 * signature = the signature of the signed data
 */
public class VerificationRequest 
{
	// PUBLIC CONSTANTS
	public static final int RESULT_OK = 1;
	public static final int RESULT_NOK = 0;
	
	// PRIVATE VARIABLES
    private static final String TAG = "VerificationRequest";
    
    // HELPER FUNCTION: VERIFY
    /**
     * Posts the signed data and signature to the callback url to verify
     * the purchase.
     * 
     * @param context
     * @param signedData
     * @param signature
     * @return RESULT_OK if the purchase has passed and RESULT_NOK in any other occasion
     */
    public static int verify( Context context, final String signedData, final String signature )
    {
        // Create a new array to post to the server
    	Print.i(TAG, "Going to verify purchase request");
        String[] args = { "responseData",
            				signedData,
            				"signature",
            				signature
        				};

        // Connect with the given server
        DataInputStream result = postData( StoredCallbackData.getCallbackUrl(context) + "/android", args,  5 );
        
        // Fail the purchase if we couldnt connect to the server
        if( result == null )
        {
        	Print.i(TAG, "A connection error prevented registering the purchase");
			if( BillingExtension.context != null )
				BillingExtension.context.dispatchStatusEventAsync("Billing_ValidationError","none");
        	return RESULT_NOK;
        }
        // Check after the server validation that the transaction was succesful
        else
        {
        	// Create a string to have the response
        	String response = convertStreamToString( result );
        	String resultToken = null;
        	
        	// Try to parse the response
        	try 
        	{
				JSONObject responseJson = new JSONObject( response );
				resultToken = responseJson.getString("result");
			}
        	catch (JSONException e) 
			{
				e.printStackTrace();
			}
        	
        	// If the transaction was succesful
          	if( resultToken != null && resultToken.equals(":)") )
        	{
          		Print.i(TAG, "Purchase registered succesfully");
				if( BillingExtension.context != null )
					BillingExtension.context.dispatchStatusEventAsync("Billing_ValidationComplete","none");
        		return RESULT_OK;
        	}
          	else if( resultToken != null && resultToken.equals(":(") )
          	{
          		Print.i(TAG, "Registering purchase failed with response: " + response);
				if( BillingExtension.context != null )
					BillingExtension.context.dispatchStatusEventAsync("Billing_ValidationInvalid","none");
        		return RESULT_NOK;
          	}
          	else
          	{
          		if( resultToken == null ) resultToken = "NULL";
          		Print.i(TAG, "A parse error prevented registering the purchase with result: " + resultToken);
				if( BillingExtension.context != null )
					BillingExtension.context.dispatchStatusEventAsync("Billing_ValidationError","none");
        		return RESULT_NOK;
          	}
        }
    }
	
    // HELPER FUNCTION: POST DATA
	public static DataInputStream postData( final String address, final String[] args, final int retries  ) 
	{
		DataInputStream result = null;
		if( retries <= 0 ) return result;
		
		// Print that an outside connection is being made
		Print.i(TAG, "Doing POST");

		// The main connection object
		HttpURLConnection connection = null;

		// Set when a caught exception asks for another attempt
		boolean retry = false;

		// Wrap the request
		try 
		{
			// Create the destinationURL
			URL destinationURL;

			// Create the URL
			destinationURL = new URL( address );

			// Concat all of the data together
			String urlParameters = concatArgsForPost(args);
			Print.i(TAG, destinationURL.toString());
			Print.i(TAG, urlParameters);

			// Open the connection
			connection = (HttpURLConnection) destinationURL.openConnection();

			// Setup the connection
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", "Android Client");
			connection.setRequestProperty("Content-Length",
					Integer.toString(urlParameters.getBytes().length));
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Use the connection to send the parameters
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			// If the HTTP response came back okay then
			if ( connection.getResponseCode() == HttpURLConnection.HTTP_OK) 
			{
				InputStream response = connection.getInputStream();
				Print.i(TAG, "HTTP_OK");
				if (response != null) 
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while (true) 
					{
						int oneByte = response.read();
						if (oneByte == -1) 
						{
							byte[] responseData = baos.toByteArray();
							ByteArrayInputStream bais = new ByteArrayInputStream(responseData );
							result = new DataInputStream(bais);
							break;
						} 
						else 
						{
							baos.write(oneByte);
						}
					}
				} 
			}
			else 
			{
				// Display a message if the HTTP_OK is not present
				Print.i(TAG, "HTTP RESPONSE CODE WAS NOT HTTP_OK (200) BUT: " + connection.getResponseCode());
			}
		} 
		//Catch a list of potential exceptions
		catch (UnsupportedEncodingException e) 
		{
			Print.i(TAG, "UnsupportedEncodingException postData : " + e.getMessage() );
			e.printStackTrace();
			// If anything fails, try again up to the retry count
			retry = true;
		} 
		catch (MalformedURLException e) 
		{
			Print.i(TAG, "MalformedURLException postData : " + e.getMessage() );
			e.printStackTrace();
			// If anything fails, try again up to the retry count
			retry = true;
		} 
		catch (ProtocolException e) 
		{
			Print.i(TAG, "ProtocolException postData : " + e.getMessage() );
			e.printStackTrace();
			// If anything fails, try again up to the retry count
			retry = true;
		} 
		catch (IOException e) 
		{
			Print.i(TAG, "IOException postData : " + e.getMessage() );
			e.printStackTrace();
			// If anything fails, try again up to the retry count
			retry = true;
		}
		finally
		{
			// Always release the connection
			if ( connection != null )
			{
				Print.i(TAG, "DISCONNECTING");
				connection.disconnect();
			}
			else 
			{
				Print.i(TAG, "NOTHING TO DISCONNECT");
			}
		}

		// Try again after a caught exception
		if ( retry )
		{
			return postData( address, args,  retries - 1 );
		}

		// Return any result
		return result;
	}
	
	// HELPER FUNCTION: CONVERT 
    public final static String convertStreamToString(final InputStream is) 
    {
    	String result = "";
    	try
    	{
    		Scanner s = new Scanner(is).useDelimiter("\\A");
    		result = s.hasNext() ? s.next() : "";
    	}
    	catch( NoSuchElementException ee ) {  }
        return result;
    }
    
    // HELPER FUNCTION: CONCAT ARGS FOR POST
    private static String concatArgsForPost(final String[] args) throws UnsupportedEncodingException
    {
    	// If the data is invalid
      	if (args == null || args.length % 2 != 0) return "";

      	// Loop through the request and turn it into a key=value&key=value
      	String result = new String();
      	for (int i = 0; i < args.length;) 
      	{
        	result += args[i++];
        	result += "=";
        	result += URLEncoder.encode(args[i++], "UTF-8");
		    result += "&";
      	}
      	result = result.substring(0, result.length() - 1);
      	return result;
    }
}
