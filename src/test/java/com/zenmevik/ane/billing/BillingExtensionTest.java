/*
 * Drives the billing extension through an AirHost around a Robolectric AppEntry activity, and
 * checks the events in host.events and what the InAppBillingService store still holds. setUp
 * clears the static inventory and starts an HTTP server on a free loopback port. Its /verify
 * handler records each decoded request body and answers with the current verdict, and that URL
 * goes to billing_Initialize. Tests add products to the store and call billing_SetupInventory; for
 * a purchase, purchase() drives the started BillingActivity and PurchaseActivity by hand. Whether
 * the buyer pays comes from the static InAppBillingService.checkout, which buyerPays sets and
 * tearDown resets to false, so each test starts unpaid.
 */
package com.zenmevik.ane.billing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import com.adobe.fre.FREObject;
import com.adobe.fre.host.AirHost;
import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.sun.net.httpserver.HttpServer;
import com.zenmevik.ane.billing.activity.BillingActivity;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The billing extension through the AIR host, against the store stand-in and a verification server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingExtensionTest {
    /**
     * Store handle the tests use to add products, place a purchase directly and read what the app
     * still owns.
     */
    private final InAppBillingService store = InAppBillingService.connect();
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private final List<String> verifications = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile because the server thread reads it for each reply; ":)" passes verification, and
     * the rejected-purchase test sets ":(" to get Billing_ValidationInvalid.
     */
    private volatile String verdict = ":)";
    private AppEntry app;
    private AirHost host;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The inventory is static and outlives a test, so it is cleared here; otherwise the
        // no-inventory test would see an earlier test's inventory.
        BillingExtension.inventory = null;
        // Port 0 lets the OS pick a free port, which is read back from getAddress() when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verify", exchange -> {
            // The form-encoded body is URL-decoded so the assertions can look for the purchase
            // JSON and "&signature=" as plain text.
            verifications.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "UTF-8"));
            // The reply has the shape {"result":":)"}, with the verdict inserted as the result
            // value.
            byte[] body = ("{\"result\":\"" + verdict + "\"}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The server must be running before billing_Initialize, because the URL passed to it
        // carries the port the server was given.
        app = Robolectric.setupActivity(AppEntry.class);
        host = new AirHost("billing", app);
        host.call("billing_Initialize", "http://127.0.0.1:" + server.getAddress().getPort() + "/verify");
    }

    @After
    public void tearDown() {
        // checkout is static, so a test that called buyerPays would otherwise leave later tests
        // paying.
        InAppBillingService.checkout = (sku, developerPayload) -> false;
        server.stop(0);
        host.dispose();
    }

    /** The buyer pays, as only a test may have it. */
    private static void buyerPays() {
        InAppBillingService.checkout = (sku, developerPayload) -> true;
    }

    private void setUpInventory(String products, String consumables) throws Exception {
        host.call("billing_SetupInventory", products, consumables);
        // Runs work the extension posted to the main looper, so Billing_InventoryUpdateComplete is
        // in host.events before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /** billing_PurchaseProduct, then the billing activity it starts and the store's purchase screen, if opened. */
    private FREObject purchase(Object productId) throws Exception {
        FREObject started = host.call("billing_PurchaseProduct", productId);
        // When the extension refuses the request (an unlisted product or a non-string id), no
        // activity starts and only the call's result is returned.
        if (shadowOf(app).peekNextStartedActivity() == null) {
            return started;
        }
        // Creates the BillingActivity from the intent the app started and takes it through setup,
        // which is where it asks for the purchase screen.
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult buy = shadowOf(billing).getNextStartedActivityForResult();
        if (buy != null) {
            PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, buy.intent).setup().get();
            // Hands the purchase screen's result code and intent back to the billing activity as
            // its activity result; after that the billing activity must be finishing.
            shadowOf(billing).receiveResult(buy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertTrue(billing.isFinishing());
        }
        return started;
    }

    /**
     * Verification runs off the test thread, so this polls up to 800 × 25 ms = 20 s for the event.
     * It then waits 100 ms more and idles the main looper so work queued after the event (such as
     * the consume) has run. The failure message lists every event.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 800 && !host.events.contains(event); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(host.events.toString(), host.events.contains(event));
    }

    private boolean owned(String sku) {
        // p[0] holds the purchase JSON; matching the SKU with its quotes keeps "paid_gems" from
        // matching a longer id such as "paid_gems_2".
        return store.getPurchases(app.getPackageName()).stream().anyMatch(p -> p[0].contains("\"" + sku + "\""));
    }

    @Test
    public void productPricesComeFromTheInventory() throws Exception {
        store.addProduct("price_small", "€0,99");
        store.addProduct("price_large", "$4.99");
        // price_unlisted is not in the store, so the expected details list only two products, each
        // as sku@price@currency joined by "|"; "€0,99" maps to EUR and "$4.99" to USD.
        setUpInventory("price_small,price_large,price_unlisted", "price_small");

        assertTrue(host.call("billing_GetProductPricing").getAsBool());
        assertEquals("[Billing_InventoryUpdateComplete none, Billing_ProductDetailsComplete "
                + "price_small@€0,99@EUR|price_large@$4.99@USD]", host.events.toString());
    }

    @Test
    public void paidPurchaseIsVerifiedWithItsUserDataThenConsumed() throws Exception {
        store.addProduct("paid_gems", "€1,99");
        setUpInventory("paid_gems", "paid_gems");
        // The user data becomes the purchase's developerPayload, which the verification body must
        // carry as "player-7".
        host.call("billing_SetUserData", "player-7");
        buyerPays();

        assertTrue(purchase("paid_gems").getAsBool());
        awaitEvent("Billing_ValidationComplete none");
        assertTrue(host.events.contains("Billing_PurchaseComplete none"));
        assertTrue(verifications.get(0), verifications.get(0).contains("\"developerPayload\":\"player-7\""));
        // The verification request carries a signature parameter and ends with version=3.
        assertTrue(verifications.get(0).contains("&signature=") && verifications.get(0).endsWith("&version=3"));
        // After validation the purchase is consumed, so the store no longer lists it.
        assertFalse(owned("paid_gems"));
    }

    @Test
    public void pendingPurchaseIsCompletedAtTheNextStart() throws Exception {
        store.addProduct("pending_gems", "€1,99");
        buyerPays();
        // The purchase goes straight into the store before the inventory exists, like one left
        // unfinished by an earlier run.
        store.purchase(app.getPackageName(), "pending_gems", "player-7");
        setUpInventory("pending_gems", "pending_gems");

        host.call("billing_CompletePendingPurchases");
        awaitEvent("Billing_ValidationComplete none");
        assertFalse(owned("pending_gems"));
        // Once completed, the purchase is gone from both the store and the extension's inventory.
        assertNull(BillingExtension.inventory.getPurchase("pending_gems"));
    }

    @Test
    public void unpaidPurchaseIsCanceled() throws Exception {
        store.addProduct("unpaid_gems", "€1,99");
        setUpInventory("unpaid_gems", "unpaid_gems");

        assertTrue(purchase("unpaid_gems").getAsBool());
        // checkout was never set to pay, so the purchase screen's result turns into
        // Billing_PurchaseCanceled and nothing else.
        assertEquals("[Billing_InventoryUpdateComplete none, Billing_PurchaseCanceled none]", host.events.toString());
        assertFalse(owned("unpaid_gems"));
    }

    @Test
    public void rejectedPurchaseIsInvalidAndStaysOwned() throws Exception {
        store.addProduct("rejected_gems", "€1,99");
        setUpInventory("rejected_gems", "rejected_gems");
        // A ":(" verdict makes validation report invalid, and the purchase is left unconsumed in
        // the store.
        verdict = ":(";
        buyerPays();

        purchase("rejected_gems");
        awaitEvent("Billing_ValidationInvalid none");
        assertTrue(owned("rejected_gems"));
    }

    @Test
    public void unreachableVerificationServerSendsOneError() throws Exception {
        store.addProduct("unverified_gems", "€1,99");
        setUpInventory("unverified_gems", "unverified_gems");
        // With the server stopped, verification cannot connect; the full event list shows a single
        // Billing_ValidationError after the purchase completes.
        server.stop(0);
        buyerPays();

        purchase("unverified_gems");
        awaitEvent("Billing_ValidationError none");
        assertEquals("[Billing_InventoryUpdateComplete none, Billing_PurchaseComplete none, Billing_ValidationError none]",
                host.events.toString());
    }

    @Test
    public void unlistedOrUnnamedProductCannotBeBought() throws Exception {
        setUpInventory("unlisted_gems", "");

        assertTrue(purchase("unlisted_gems").getAsBool());
        // A boolean product id makes the call return false, while the unlisted id returns true;
        // both still report Billing_PurchaseError.
        assertFalse(purchase(true).getAsBool());
        assertEquals("[Billing_InventoryUpdateComplete none, Billing_PurchaseError none, Billing_PurchaseError none]",
                host.events.toString());
    }

    @Test
    public void withoutInventoryPricesAndPendingPurchasesReportErrors() throws Exception {
        // No billing_SetupInventory call here, so pricing returns false, pending completion
        // reports Billing_InventoryError and restore returns null.
        assertFalse(host.call("billing_GetProductPricing").getAsBool());
        host.call("billing_CompletePendingPurchases");
        assertNull(host.call("billing_RestoreTransactions"));
        assertEquals("[Billing_ProductDetailsError none, Billing_InventoryError none]", host.events.toString());
    }
}
