/*
 * Holds the data for an alert popup: title, message, an ordered list of actions, a warning flag, a
 * locked flag, and the close options that the view reads. createView pairs it with
 * AlertPopup$AlertPopupView in its alert mode. The withSingleButton factories wrap a single
 * enabled action in an unmodifiable list. The warning flag changes both the header colour and the
 * window animation.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.PopupData;

import nl.zalnovik.wordon.overlays.OverlayAction;

public final class AlertPopup extends PopupData {
   public static final int $r8$clinit;
   /**
    * When non-null, the view shows the close button even if showClose is false.
    */
   public Function0 closeCallback;
   public boolean showClose;
   public final String title;
   public final String message;
   /**
    * Raw list of OverlayAction; the view adds one button per entry, in list order.
    */
   public final List actions;
   public final boolean warning;
   public final boolean locked;

   static {
      $r8$clinit = 0;
   }

   // Bit 8 of defaultsMask selects an empty action list, bit 16 selects warning = true
   public AlertPopup(Fragment fragment, String title, String message, List actions, boolean warning, int defaultsMask) {
      // With defaultsMask 24 (8 | 16), the popup gets a new empty list and warning true, whatever
      // was passed in; with mask 0 both arguments are kept. Because the list is replaced before
      // the null check, a null actions argument passes when bit 8 is set. locked is always false
      // here.
      this(fragment, title, message, (defaultsMask & 8) != 0 ? new ArrayList() : actions, (defaultsMask & 0x10) != 0 ? true : warning, false);
   }

   @Override
   public final OverlayData.OverlayView createView(FragmentActivity context) {
      // Passing this selects the alert mode (classId 0) of the shared view.
      return new AlertPopup$AlertPopupView(this, context);
   }

   @Override
   public final Integer getSpawnSound() {
      return R.raw.sound_popup;
   }

   @Override
   public final int getWindowAnimation() {
      // Non-warning popups fall back to the inherited windowAnimation value.
      return this.warning ? R.style.Theme_WordOn_TranslateFadeInOutAnimations : windowAnimation;
   }

   public AlertPopup(Fragment fragment, String title, String message, List actions, boolean warning, boolean locked) {
      super(fragment);
      // These checks run after super(fragment), so the superclass has already received the
      // fragment before a null fragment throws.
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(actions, "actions");
      this.title = title;
      this.message = message;
      this.actions = actions;
      this.warning = warning;
      this.locked = locked;
   }

   public AlertPopup(Fragment fragment, String title, String message, List actions) {
      this(fragment, title, message, actions, false, false);
   }

   public AlertPopup(Fragment fragment, String title, String message, List actions, boolean warning) {
      this(fragment, title, message, actions, warning, false);
   }

   // The shorter forms the Kotlin screens call: no warning, and no action beyond closing the popup.
   public static final AlertPopup withSingleButton(Fragment fragment, String title, String message, String actionTitle) {
      return withSingleButton(fragment, title, message, actionTitle, false, null);
   }

   public static final AlertPopup withSingleButton(Fragment fragment, String title, String message, String actionTitle, boolean warning) {
      return withSingleButton(fragment, title, message, actionTitle, warning, null);
   }

   public static final AlertPopup withSingleButton(Fragment fragment, String title, String message, String actionTitle, Function0 actionCallback) {
      return withSingleButton(fragment, title, message, actionTitle, false, actionCallback);
   }

   /**
    * The single action is always enabled, and its callback may be null; both the warning flag and
    * locked default to false in the shorter overloads.
    */
   public static final AlertPopup withSingleButton(Fragment fragment, String title, String message, String actionTitle, boolean warning, Function0 actionCallback) {
      return new AlertPopup(fragment, title, message, java.util.Collections.singletonList(new OverlayAction(actionTitle, Boolean.TRUE, actionCallback)), warning, false);
   }
}
