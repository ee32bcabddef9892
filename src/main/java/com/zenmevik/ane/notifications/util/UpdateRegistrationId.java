package com.zenmevik.ane.notifications.util;

import android.content.Context;
import android.content.SharedPreferences;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
* Sends the current and the previous GCM reg id to the stored callback url,
* so that the server can replace the previous reg id with the current one.
* After a successful update the stored previous id is cleared.
*/
public class UpdateRegistrationId {
	
	private static final String TAG = "UpdateRegistrationId";
	
	private static final String CALLBACK_URL = "callback_url";
	
	/**
	 * Update google platform reg id on the server with the current reg id. 
	 * Both the current and the PREVIOUS reg id are posted, so that the server can
	 * keep the user and/or device specific channel configurations of the previous reg id. 
	 *  
	 * @param context
	 */
	public static void updateRegistration(final Context context){
		
		// The post runs on its own thread so the caller never waits on network I/O. The outcome is
		// only logged and never reported back.
		// Even indices are keys and odd indices are values. Only the values are
		// URL-encoded later, so keys must stay plain ASCII. The ids are read now, before the next
		// registration can replace them.
		final String[] vars = {
				"gcm_current_id", StoredRegistrationId.getCurrentId(context),
				"gcm_previous_id", StoredRegistrationId.getPreviousId(context)
		};
		Thread t = new Thread() {
			public void run() {
				
				
				/*
				 * The data gets sent to the stored callback url.
				 */
				DataInputStream dis = postData(getCallbackUrl(context), vars, 3);
				
				if (dis != null){
				
					String read = convertStreamToString(dis);
					Print.d(TAG, "read data: "+read);
					
					String result = null;
					
					try {
						
						JSONObject obj = new JSONObject(read);
						// getString throws when "result" is missing or null. In that case result
						// stays null and the update counts as failed.
						result = obj.getString("result");
						
					} catch (JSONException e) {
						Print.e(TAG, "read data: "+read, e);
					}
					
					// Only the exact result ":)" clears the previous id. Any other reply or a
					// parse error keeps it stored, so the next call sends it again.
					if (result != null && result.equals(":)")){
						Print.i(TAG, "Updating registration id succes!");
						// A previous id stored after this post started was not sent, so it is kept.
						if (vars[3] != null && vars[3].equals(StoredRegistrationId.getPreviousId(context))){
							StoredRegistrationId.setPreviousId(context, null);
						}
					} else {
						Print.e(TAG, "Updating registration id failed. Read result is null or not equal to ':)'");
						Print.e(TAG, "Read result: "+ (result == null ? "null" : result));
					}
				} else {
					Print.w(TAG, "Updating registration id failed due to connection errors");
				}
			}
		};
		t.start();
	}

	
	/**
	 * Do a post for google platform callbacks. 
	 * 
	 * @param uri -> uri to post data to 
	 * @param vars -> array of keys and values that should be posted (even indices are keys, odd indices are values)
	 * @param times -> how often post should be tried in case of failure.
	 * @return the response body as DataInputStream, or null
	 */
	public static DataInputStream postData(String uri, String[] vars, int times) {
		
		/*
		 * make blueprint for return 
		 */
		DataInputStream dis = null;
		
		/*
		 * only do it if we still have times to do it
		 */
		if (times > 0){
			
			Print.i(TAG, "DOING POST");
			
			/*
			 * make connection blueprint
			 */
			HttpURLConnection connection = null;
			
			boolean failed = false;
			
			try {
				
				/*
				 * get the url params from the given string array
				 */
				String urlParameters = concatArgsForPost(vars);
				Print.i(TAG, "urlParameters: "+urlParameters);
				/*
				 * Create connection 
				 */
				URL url = new URL(uri);
				Print.i(TAG, url.toString());
				Print.i(TAG, urlParameters);
				connection = (HttpURLConnection)url.openConnection();
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("User-Agent", "Android Client");
				// writeBytes keeps only the low byte of each char, so the body must be ASCII for
				// this length to match what is sent. The encoded values are ASCII.
				connection.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(true);

				//Send request
				DataOutputStream wr = new DataOutputStream (connection.getOutputStream ());
				wr.writeBytes(urlParameters);
				wr.flush();
				wr.close();
				
				/*
				 * check for the return status code (only if it is HTTP_OK, proceed)
				 */
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
				
					InputStream in = connection.getInputStream();
					Print.i(TAG, "HTTP_OK");
		
					if (in != null) {
		
						// write input stream
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int ch;
						while ((ch = in.read()) != -1) {
							bos.write(ch);
						}
						// The whole body is copied into memory because the connection is
						// disconnected in the finally block before the caller reads it.
						byte[] data = bos.toByteArray();
						/*
						 * Now we have a data input stream
						 */
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						dis = new DataInputStream(bais);
					}

				} else {
					
					// A non-200 status sets no failure flag, so it returns null without a retry.
					Print.i(TAG, "HTTP RESPONSE CODE WAS NOT HTTP_OK (200) BUT: "+connection.getResponseCode());
				}
				
			} catch (UnsupportedEncodingException e) {
				/*
				 * error building string ...
				 */
				Print.i(TAG, "UnsupportedEncodingException postData : "+e.getClass());
				failed = true;
				
			} catch (MalformedURLException e) {
				/*
				 * error creating the url
				 */
				Print.i(TAG, "MalformedURLException postData : "+e.getClass());
				failed = true;
				
			} catch (ProtocolException e) {
				/*
				 * server problems ... try again while times are left.
				 */
				Print.i(TAG, "ProtocolException postData : "+e.getClass());
				failed = true;
				
			} catch (IOException e) {
				/*
				 * server problems ... try again while times are left.
				 */
				Print.i(TAG, "IOException postData : "+e.getClass());
				failed = true;
				
			}  finally {
				/*
				 * gracefully disconnect 
				 */
				if (connection != null) {
					Print.i(TAG, "DISCONNECTING");
					connection.disconnect();
				} else {
					Print.i(TAG, "NOTHING TO DISCONNECT");
				}
			}
			
			/*
			 * after an exception try again with one time less
			 */
			if (failed){
				// Only exceptions trigger a retry, and each retry uses one attempt fewer. With
				// times = 3 there are at most three posts, and 0 or less posts nothing and returns
				// null.
				dis = postData(uri, vars, --times);
			}
		}
		/*
		 * if there is still no solution, return null
		 */
		return dis;
	}
	
	

    public static final void setCallbackUrl(Context context, String url){

        // The preferences file is named after the app package and is shared with getCallbackUrl.
        // The getter returns null until a url has been set.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(CALLBACK_URL, url);
        prefEditor.commit();
    }
    
    
    
    public static final String getCallbackUrl(Context context){
        
    	SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(CALLBACK_URL, null);
    }
    
	
	
  /**
   * Method to convert InputStream to String
   */
	public static final String convertStreamToString(java.io.InputStream is)
	{
	    String s = "" ;
	    try {
		    // "\\A" matches only at the start of input, so next() returns the entire stream as one
		    // token. An empty stream throws NoSuchElementException, which leaves "".
		    s = new java.util.Scanner(is).useDelimiter("\\A").next();
	    } catch (java.util.NoSuchElementException e) {	
	    }
	    return s;
	}
	
	
	
 	/**
	 * Create the url parameter String for a post request.
	 * 
	 * @param args -> key value thing ... all even array indices are keys and all odd are values
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String concatArgsForPost(String[] args) throws UnsupportedEncodingException {
		
		// A null or odd-length array gives an empty body. Example: {"a","1","b","x y"} becomes
		// "a=1&b=x+y" once the trailing "&" is cut.
		if (args == null || args.length % 2 != 0){
			return "";
		}
		
		String urlParameters = new String();
		for (int i=0; i<args.length; i=i+2){
			
			//concat the key (and some html)
			urlParameters += args[i]; 
			urlParameters += "="; 
			
			//concat the value (and some html)
			urlParameters += URLEncoder.encode(args[i+1] == null ? "" : args[i+1], "UTF-8"); 
			urlParameters += "&";
		}
		/*
		 * cut off last "&"
		 */
		urlParameters = urlParameters.substring(0, urlParameters.length()-1);
		return urlParameters;
	}
	
}
