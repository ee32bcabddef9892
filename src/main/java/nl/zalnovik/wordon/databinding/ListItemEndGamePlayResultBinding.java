/*
 * Binds a list_item_end_game_play_result row, a RelativeLayout root holding a coins and a labels
 * LinearLayout. For each of the your and other sides it also holds a word, a score and a
 * RelativeLayout for coins. bind resolves the eight children in a fixed order and builds the
 * binding only if every one is present, else throws a NullPointerException with the first absent
 * id. inflate creates the row from the layout and always ends in bind.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemEndGamePlayResultBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout coins;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final RelativeLayout otherCoins;

  @NonNull
  public final HBTextView otherScore;

  @NonNull
  public final HBTextView otherWord;

  @NonNull
  public final RelativeLayout yourCoins;

  @NonNull
  public final HBTextView yourScore;

  @NonNull
  public final HBTextView yourWord;

  private ListItemEndGamePlayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout coins, @NonNull LinearLayout labels,
      @NonNull RelativeLayout otherCoins, @NonNull HBTextView otherScore,
      @NonNull HBTextView otherWord, @NonNull RelativeLayout yourCoins,
      @NonNull HBTextView yourScore, @NonNull HBTextView yourWord) {
    this.rootView = rootView;
    this.coins = coins;
    this.labels = labels;
    this.otherCoins = otherCoins;
    this.otherScore = otherScore;
    this.otherWord = otherWord;
    this.yourCoins = yourCoins;
    this.yourScore = yourScore;
    this.yourWord = yourWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEndGamePlayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEndGamePlayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the view returned is the row root, the type
    // bind casts to, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_end_game_play_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEndGamePlayResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view in the order
    // coins, labels, other_coins, other_score, other_word, your_coins, your_score, your_word; if
    // labels and your_word are both missing, the message names R.id.labels.
    missingId: {
      id = R.id.coins;
      LinearLayout coins = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (coins == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (labels == null) {
        break missingId;
      }

      id = R.id.other_coins;
      // other_coins and your_coins are cast to RelativeLayout, so those ids must name
      // RelativeLayouts in this layout.
      RelativeLayout otherCoins = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (otherCoins == null) {
        break missingId;
      }

      id = R.id.other_score;
      HBTextView otherScore = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherScore == null) {
        break missingId;
      }

      id = R.id.other_word;
      HBTextView otherWord = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherWord == null) {
        break missingId;
      }

      id = R.id.your_coins;
      RelativeLayout yourCoins = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (yourCoins == null) {
        break missingId;
      }

      id = R.id.your_score;
      HBTextView yourScore = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourScore == null) {
        break missingId;
      }

      id = R.id.your_word;
      HBTextView yourWord = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourWord == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout for this cast.
      return new ListItemEndGamePlayResultBinding((RelativeLayout) rootView, coins, labels,
          otherCoins, otherScore, otherWord, yourCoins, yourScore, yourWord);
    }
    // Builds a readable name such as nl.zalnovik.wordon:id/your_word for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
