package nl.zalnovik.wordon.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static nl.zalnovik.wordon.ui.profile.Screens.popup;
import static nl.zalnovik.wordon.ui.profile.Screens.row;
import static nl.zalnovik.wordon.ui.profile.Screens.settle;
import static nl.zalnovik.wordon.ui.profile.Screens.tap;
import static nl.zalnovik.wordon.ui.profile.Screens.text;
import static nl.zalnovik.wordon.ui.profile.Screens.waitUntil;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.profile.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The shop from the overview's coins and stars: a coin purchase, and a store-money item that is unavailable (billing unpaid). */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class ShopJobsTest extends StandInJobs
{
  static Account theMe;

  @BeforeClass
  public static void accounts() throws Exception
  {
    theMe = AppStartTest.returning(theServer, "Returning", 13);
  }

  @Test
  public void coinPurchaseAddsTheItemAndStoreMoneyIsUnavailable() throws Exception
  {
    FragmentActivity tmpActivity = Screens.startSignedIn().get();
    int tmpCoins = theMe.theCoins;
    TextView tmpCoinsButton = tmpActivity.findViewById(R.id.button_coins);
    assertEquals("" + tmpCoins, tmpCoinsButton.getText().toString());
    // Beside each balance its currency's icon: coin and star told apart.
    nl.zalnovik.wordon.ui.Screens.assertApart(tmpCoinsButton.getCompoundDrawablesRelative()[0],
                                              ((TextView) tmpActivity.findViewById(R.id.button_stars)).getCompoundDrawablesRelative()[0]);

    // The stars open the shop, and so do the coins.
    tap(tmpActivity.findViewById(R.id.button_stars));
    assertNotNull(text(tmpActivity, "10 stars"));
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);
    tap(tmpActivity.findViewById(R.id.button_coins));

    // Store money goes through billing, which answers unpaid: unavailable.
    TextView tmpStoreMoney = row(text(tmpActivity, "100 coins")).findViewById(R.id.list_item_button);
    assertEquals(tmpActivity.getString(R.string.shop_item_unavailable), tmpStoreMoney.getText().toString());
    assertFalse(tmpStoreMoney.isEnabled());

    // Stars for 100 coins: the billing host spends them, the popup lists what was bought.
    tap(row(text(tmpActivity, "10 stars")).findViewById(R.id.list_item_button));
    waitUntil(() -> popup() != null && text(popup().getWindow().getDecorView(), "10 stars") != null, 5000);
    Dialog tmpPurchased = popup();
    assertNotNull(text(tmpPurchased.findViewById(R.id.popup_results), "10 stars"));
    assertEquals(tmpCoins - 100, theMe.theCoins);
    assertEquals(10, theMe.theStars);

    // Closing it, the inventory bar shows the new balances.
    tap(tmpPurchased.findViewById(R.id.button_continue));
    settle(300);
    TextView tmpShopCoins = tmpActivity.findViewById(R.id.button_coins);
    assertEquals("" + (tmpCoins - 100), tmpShopCoins.getText().toString());
    assertEquals("10", ((TextView) tmpActivity.findViewById(R.id.button_stars)).getText().toString());
    assertTrue(tmpShopCoins.isShown());
  }
}
