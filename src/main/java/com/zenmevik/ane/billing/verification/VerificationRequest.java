/*
 * Checks a purchase with a verification server. The purchase's original JSON and signature, plus a
 * version field, are sent as a form-encoded POST, and the reply's JSON "result" field decides the
 * outcome. verify maps a reply of ":)" to RESULT_OK, any other reply to RESULT_NOK, and no reply
 * to RESULT_ERROR. postData buffers the whole response in memory and retries only after an
 * exception.
 */
package com.zenmevik.ane.billing.verification;

import android.content.Context;

import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.Events;
import com.zenmevik.ane.billing.util.Print;
import com.zenmevik.ane.billing.util.Purchase;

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

public class VerificationRequest {

	private static final String TAG = "VerificationRequest";
	
	public static final int RESULT_OK = 1;
	public static final int RESULT_NOK = 0;
	public static final int RESULT_ERROR = -1;
	
	public static int verify(Context context, String verificationUrl, String userData, Purchase mPurchase) {
		
		Print.i(TAG, "Going to verify purchase request");
        
        // Flattened key/value pairs; concatArgsForPost turns them into
        // responseData=...&signature=...&version=3 with each value URL-encoded.
        String[] values = { "responseData", mPurchase.getOriginalJson(), "signature", mPurchase.getSignature(), "version", "3" };
        // Allows up to five attempts; null means none of them produced a readable 200 reply.
        DataInputStream result = postData(verificationUrl, values, 5);
        
        int validationResult;

        if (result == null) { 
			Print.i(TAG, "A connection error prevented registering the purchase");
			validationResult = RESULT_ERROR;
        }
        else {
        	String response = convertStreamToString(result);
        	Print.d(TAG, "Received server response: " + response);

            JSONObject json = null;
            
            // Stays null when the body is not JSON or lacks "result", which sends control to the
            // last branch below.
            String jsonResult = null;

            try {
                json = new JSONObject(response);
                jsonResult = json.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            if (jsonResult != null && jsonResult.equals(":)")) {
    			Print.i(TAG, "Purchase registered succesfully");
    			validationResult = RESULT_OK;
            }
            else if (jsonResult != null && jsonResult.equals(":(")) {
    			Print.i(TAG, "Registering purchase failed with response: " + response);
    			validationResult = RESULT_NOK;
            }
            else {
    			Print.i(TAG, "A parse error prevented registering the purchase with result: " + (jsonResult != null ? jsonResult : "NULL"));
    			// Unreadable replies count as a rejection, so the caller sends the invalid event
    			// rather than the error event.
    			validationResult = RESULT_NOK;
            }
        }
        
        return validationResult;
	}

	
	public static DataInputStream postData(String urlKey, String[] params, int maxReplies) {

		// Recursion floor: with maxReplies 5 the calls run at 5, 4, 3, 2 and 1, and the call at 0
		// returns null.
		if (maxReplies <= 0)
			return null;

		Print.i(TAG, "Doing POST");

		HttpURLConnection connection = null;

		try {
			URL url = new URL(urlKey);

			String urlParameters = concatArgsForPost(params);

			Print.i(TAG, url.toString());
			Print.i(TAG, urlParameters);

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", "Android Client");
			// Byte count of the encoded body; URLEncoder output is ASCII, so it matches what
			// writeBytes sends below.
			connection.setRequestProperty("Content-Length","" + Integer.toString(urlParameters.getBytes().length));

			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Send request
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();

			// A non-200 reply returns null straight from the try block, so only exceptions reach
			// the retry at the end.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				InputStream is = connection.getInputStream();
				Print.i(TAG, "HTTP_OK");

				if (is != null) {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					// Read byte by byte into memory so the returned stream stays usable after the
					// finally block disconnects.
					while (true) {
						int rc = is.read();
						if (rc == -1) {
							break;
						}
						os.write(rc);
					}

					byte[] data = os.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					return new DataInputStream(bais);
				} else {
					return null;
				}

			} else {
				Print.i(TAG, "HTTP RESPONSE CODE WAS NOT HTTP_OK (200) BUT: " + connection.getResponseCode());
				return null;
			}

		} catch (UnsupportedEncodingException e) {
			Print.i(TAG, "UnsupportedEncodingException postData : " + e.getMessage());

			e.printStackTrace();

		} catch (MalformedURLException e) {
			Print.i(TAG, "MalformedURLException postData : " + e.getMessage());
			e.printStackTrace();

		} catch (ProtocolException e) {
			Print.i(TAG, "ProtocolException postData : " + e.getMessage());
			e.printStackTrace();

		} catch (IOException e) {
			Print.i(TAG, "IOException postData : " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (connection != null) {
				Print.i(TAG, "DISCONNECTING");
				connection.disconnect();
			}
			else
				Print.i(TAG, "NOTHING TO DISCONNECT");
		}

		// Retry after a failed attempt, once the connection has been closed
		return postData(urlKey, params, maxReplies - 1);
	}

	public static final String convertStreamToString(InputStream is) {
		try {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; an empty stream throws and yields the empty string.
			return new Scanner(is).useDelimiter("\\A").next();
		} catch (NoSuchElementException e) {
			return "";
		}
	}
	
	private static String concatArgsForPost(String[] keyValuePairs) throws UnsupportedEncodingException {
	    String rslt = new String();
	    // Null or odd-length arrays give an empty string; pairs are read as the key at i and the
	    // value at i + 1.
	    if ((keyValuePairs != null) && (keyValuePairs.length % 2 == 0)) {
	        for (int i = 0; i < keyValuePairs.length; i += 2) {
	            rslt += keyValuePairs[i];
	            rslt += "=";
	            rslt += URLEncoder.encode(keyValuePairs[i + 1], "UTF-8");
	            rslt += "&";
	        }
	        // Drops the trailing "&": {"a","x y"} builds "a=x+y&" and returns "a=x+y".
	        rslt = rslt.substring(0, rslt.length()-1);
	        return (rslt);
	    } else {
	        return ("");
	    }
	}
}
