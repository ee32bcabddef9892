// Stand-in for the Play Store's purchase screen (see InAppBillingService): it asks the buyer to pay and hands the
// store's answer back to the activity that started it.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent answer = InAppBillingService.connect().purchase(request.getStringExtra("packageName"),
                request.getStringExtra("sku"), request.getStringExtra("developerPayload"));
        setResult(answer.getIntExtra("RESPONSE_CODE", -1) == InAppBillingService.RESULT_OK ? RESULT_OK : RESULT_CANCELED, answer);
        finish();
    }
}
