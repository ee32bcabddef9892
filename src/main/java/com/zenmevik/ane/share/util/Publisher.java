/*
 * Builds an Android send intent from optional email recipients, subject, body text and an image
 * file path, then lets the user choose the target app.
 */
package com.zenmevik.ane.share.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Publisher {

  private final static String TAG = "Publisher";
	
	public void shareMessage(final Activity activity, String title, String subject, String body, String[] recipients, String imagePath) {
	  Print.i(TAG, "imagePath: "+imagePath);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    // A null or empty recipient array leaves EXTRA_EMAIL unset.
    if (recipients != null && recipients.length > 0) {
      sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		}
		if (subject != null) {
		  sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null) {
      sendIntent.putExtra(Intent.EXTRA_TEXT, body);
    }
		if (imagePath != null && imagePath.length() > 0) {
      sendIntent.setType("image/jpeg");
      sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imagePath));
    }
		// The chooser asks the user each time instead of using a default app.
		activity.startActivity(Intent.createChooser(sendIntent, title));
	}
  
}
