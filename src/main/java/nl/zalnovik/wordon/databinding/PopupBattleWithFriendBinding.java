/*
 * Binds the popup_battle_with_friend layout, which exposes no child views: the binding holds only
 * the root ConstraintLayout. inflate builds the layout and passes its root to bind, which checks
 * for null, casts, and wraps it.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;

public final class PopupBattleWithFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupBattleWithFriendBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBattleWithFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBattleWithFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate stays unattached so it returns this popup's root for bind, not the parent.
    View root = inflater.inflate(R.layout.popup_battle_with_friend, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBattleWithFriendBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds, so without this check the
    // binding could hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    return new PopupBattleWithFriendBinding((ConstraintLayout) rootView);
  }
}
