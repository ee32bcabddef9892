/*
 * One view class backs three overlays: an alert popup, a battle game info overlay and a promo
 * interstitial. The constructor that is called fixes classId, and both onCreate and dismiss branch
 * on it. Each onCreate branch inflates its layout, checks that every required child view exists,
 * builds the matching binding, calls the superclass onCreate and then fills the views from the
 * owner data. The field theExtra carries whatever each branch needs between construction and
 * onCreate. For the promo, dismiss also detaches the AdManager listener before the normal dismiss
 * runs.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import unnamed.WebDialog$$ExternalSyntheticLambda1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.AppStats;
import nl.zalnovik.wordon.ads.AdManager;
import nl.zalnovik.wordon.ads.promo.PromoInterstitial;
import nl.zalnovik.wordon.overlays.overlays.PromoInterstitialOverlay;
import nl.zalnovik.wordon.databinding.OverlayBattleGameInfoBinding;
import nl.zalnovik.wordon.databinding.OverlayPromoInterstitialBinding;
import nl.zalnovik.wordon.databinding.PopupAlertBinding;
import nl.zalnovik.wordon.game.GameInfoView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.game.wordalyzer.ViewClickListener;
import nl.zalnovik.wordon.overlays.OverlayAction;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.overlays.BattleGameInfoOverlay;
import nl.zalnovik.wordon.overlays.overlays.LoaderOverlay;
import nl.zalnovik.wordon.overlays.popups.GameInvitePopup$GameInvitePopupView$$ExternalSyntheticLambda1;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.user.RemoteUserLambda2;

import okio._UtilKt;

// Shared view for three overlays, selected by classId:
// 0 = alert popup, 1 = battle game info overlay, 2 = promo interstitial overlay
public class AlertPopup$AlertPopupView extends OverlayData.OverlayView {
   public static final int $r8$clinit;
   /**
    * Set only by the constructors: 0 for an AlertPopup, 1 for a BattleGameInfoOverlay, 2 for a
    * PromoInterstitialOverlay; any value other than 0 or 1 falls into the promo branches.
    */
   public final int classId;
   /**
    * Each branch casts this back to its concrete overlay type, so the cast must match classId;
    * track() always casts to PromoInterstitialOverlay and so works only for classId 2.
    */
   public final OverlayData owner;
   // Popup for classId 0, content view for classId 1, click listener for classId 2
   public Object theExtra;

   static {
      $r8$clinit = 0;
   }

   /**
    * theExtra stays null here and is filled with the content view during onCreate.
    */
   public AlertPopup$AlertPopupView(BattleGameInfoOverlay overlay, FragmentActivity activity) {
      super(overlay, activity);
      this.classId = 1;
      this.owner = overlay;
   }

   @Override
   public final void dismiss() {
      // Only the promo case does extra work; every case ends in super.dismiss().
      switch (this.classId) {
         case 2: {
            PromoInterstitial.PromoInterstitialListener listener = ((PromoInterstitialOverlay) this.owner).getPromo().listener;
            if (listener != null) {
               // A non-null listener is assumed to be the AdManager; any other listener type would
               // throw ClassCastException here.
               AdManager manager = (AdManager) listener;
               manager.setInterstitialTriggers();
               PromoInterstitial promoInterstitial = manager.thePromoInterstitial;
               if (promoInterstitial != null) {
                  // Both links are cut: the promo no longer points at the manager, and the manager
                  // no longer holds a promo.
                  promoInterstitial.listener = null;
                  manager.thePromoInterstitial = null;
               }
            }
            super.dismiss();
            return;
         }
         default:
            super.dismiss();
            return;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // missingViewId and missingInfoViewId name the child whose lookup failed; each is moved
      // forward as the lookup chain progresses, so its starting value is the id reported when the
      // first unset step fails. For example, if popup_header is missing in case 0, the id still
      // holds its initial popup_header value.
      Handler handler = this.theHandler;
      int missingViewId = R.id.popup_header;
      OverlayData data = this.owner;
      int missingInfoViewId = R.id.textview_title;
      // Position of the action currently being added; it becomes each button's tag.
      int index = 0;
      switch (this.classId) {
         case 0: {
            // Inflated with no parent, so the layout root becomes the binding root rather than
            // being attached anywhere.
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.popup_alert, null, false);
            HBImageButton buttonClose = (HBImageButton) _UtilKt.findChildViewById(R.id.button_close, view);
            if (buttonClose != null) {
               LinearLayout popupActions = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, view);
               if (popupActions != null) {
                  AppCompatImageView popupDivider = (AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, view);
                  if (popupDivider != null) {
                     RelativeLayout popupHeader = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, view);
                     if (popupHeader != null) {
                        // Set before the lookup, so a null textview_content falls through to the
                        // throw with this id.
                        missingViewId = R.id.textview_content;
                        HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, view);
                        if (textviewContent != null) {
                           HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
                           if (textviewTitle != null) {
                              // The binding is stored before super.onCreate runs, and the views
                              // are filled only after that call.
                              this.theBinding = new PopupAlertBinding((ConstraintLayout) view, buttonClose, popupActions, popupDivider, popupHeader, textviewContent, textviewTitle);
                              super.onCreate(savedInstanceState);
                              AlertPopup popup = (AlertPopup) data;
                              this.getBinding_15().textviewTitle.setText(popup.title);
                              this.getBinding_15().textviewContent.setText(popup.message);
                              // Non-warning popups keep the header background defined in the
                              // layout.
                              if (popup.warning) {
                                 this.getBinding_15().popupHeader.setBackgroundResource(R.drawable.popup_header_purple);
                              }

                              // A close callback alone is enough to show the button, even when
                              // showClose is false; otherwise the button keeps its layout
                              // visibility.
                              if (popup.showClose || popup.closeCallback != null) {
                                 this.getBinding_15().buttonClose.setVisibility(View.VISIBLE);
                                 this.getBinding_15().buttonClose.setOnClickListener(new ViewClickListener(4, this, popup));
                              }

                              List actions = popup.actions;
                              // An empty action list leaves the divider and the actions row as the
                              // layout defines them.
                              if (!actions.isEmpty()) {
                                 this.getBinding_15().popupDivider.setVisibility(View.VISIBLE);
                                 for (OverlayAction action : (List<OverlayAction>) actions) {
                                    // Each button is themed through a ContextThemeWrapper, and its
                                    // background is then cleared.
                                    HBButton button = new HBButton(new ContextThemeWrapper(this.getContext(), R.style.Theme_WordOn_ButtonOverlay));
                                    // The tag is the zero-based index, so the third action's
                                    // button carries tag 2.
                                    button.setTag(Integer.valueOf(index));
                                    button.setBackground(null);
                                    button.setText(action.title);
                                    // Only an exact Boolean.TRUE enables the button; both null and
                                    // FALSE leave it disabled.
                                    button.setEnabled(Intrinsics.areEqual(action.enabled, Boolean.TRUE));
                                    button.setOnClickListener(new WebDialog$$ExternalSyntheticLambda1(this, 11));
                                    this.getBinding_15().popupActions.addView(button);
                                    index++;
                                 }
                              }
                              return;
                           }
                           missingViewId = R.id.textview_title;
                        }
                     }
                  } else {
                     missingViewId = R.id.popup_divider;
                  }
               } else {
                  missingViewId = R.id.popup_actions;
               }
            } else {
               missingViewId = R.id.button_close;
            }
            // Reached when any lookup returned null; the message carries the full resource name of
            // the first missing view.
            String resourceName = view.getResources().getResourceName(missingViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
         case 1: {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.overlay_battle_game_info, null, false);
            // The root is passed twice to the binding, both as the root and as the content view.
            ConstraintLayout layout = (ConstraintLayout) view;
            HBTextView textviewSubtitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_subtitle, view);
            if (textviewSubtitle != null) {
               HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
               if (textviewTitle != null) {
                  this.theBinding = new OverlayBattleGameInfoBinding(layout, layout, textviewSubtitle, textviewTitle);
                  super.onCreate(savedInstanceState);
                  ConstraintLayout content = ((OverlayBattleGameInfoBinding) this.getTheBinding()).content;
                  Intrinsics.checkNotNullExpressionValue(content, "content");
                  // The content view is kept in theExtra so the click handler below can read it.
                  this.theExtra = content;
                  BattleGameInfoOverlay overlay = (BattleGameInfoOverlay) data;
                  ((OverlayBattleGameInfoBinding) this.getTheBinding()).textviewTitle.setText(overlay.title);
                  ((OverlayBattleGameInfoBinding) this.getTheBinding()).textviewSubtitle.setText(overlay.subTitle);
                  // The null check throws an uninitialized-property error named theContentView; it
                  // cannot fire here because theExtra was just set from a checked non-null value.
                  View contentView = (ViewGroup) this.theExtra;
                  if (contentView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("theContentView");
                     throw null;
                  }
                  contentView.setOnClickListener(new ViewClickListener(1, this, overlay));
                  // Posted 2000 ms after creation on the superclass handler, with the overlay
                  // captured.
                  handler.postDelayed(new RemoteUserLambda2(8, this, overlay), 2000L);
                  return;
               }
            } else {
               missingInfoViewId = R.id.textview_subtitle;
            }
            // missingInfoViewId starts at textview_title, so a present subtitle with a missing
            // title reports textview_title.
            String resourceName = view.getResources().getResourceName(missingInfoViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
         default: {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.overlay_promo_interstitial, null, false);
            HBImageButton buttonClose = (HBImageButton) _UtilKt.findChildViewById(R.id.button_close, view);
            if (buttonClose != null) {
               // popup_actions, popup_divider and popup_header are only checked for presence; none
               // of them goes into the binding.
               if ((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_actions, view) != null) {
                  HBButton popupButton = (HBButton) _UtilKt.findChildViewById(R.id.popup_button, view);
                  if (popupButton != null) {
                     RelativeLayout popupContent = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_content, view);
                     if (popupContent != null) {
                        if ((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, view) != null) {
                           if ((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, view) != null) {
                              missingViewId = R.id.popup_image;
                              AppCompatImageView popupImage = (AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_image, view);
                              if (popupImage != null) {
                                 missingViewId = R.id.textview_extra;
                                 HBTextView textviewExtra = (HBTextView) _UtilKt.findChildViewById(R.id.textview_extra, view);
                                 if (textviewExtra != null) {
                                    HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
                                    if (textviewTitle != null) {
                                       this.theBinding = new OverlayPromoInterstitialBinding((RelativeLayout) view, buttonClose, popupButton, popupContent, popupImage, textviewExtra, textviewTitle);
                                       super.onCreate(savedInstanceState);
                                       // theExtra is the listener built in the constructor; the
                                       // button and the image share it, so tapping either one does
                                       // the same thing.
                                       View.OnClickListener promoClick = (View.OnClickListener) this.theExtra;
                                       this.getBinding_11().popupButton.setOnClickListener(promoClick);
                                       View.OnClickListener imageClick = (View.OnClickListener) this.theExtra;
                                       this.getBinding_11().popupImage.setOnClickListener(imageClick);
                                       // The close button uses the click handler inherited from
                                       // the superclass.
                                       View.OnClickListener onCloseClick = this.onCloseClick;
                                       this.getBinding_11().buttonClose.setOnClickListener(onCloseClick);
                                       PromoInterstitialOverlay overlay = (PromoInterstitialOverlay) data;
                                       // The promo's fields are read in order: its title as the
                                       // title, actionLabel as the button text, its image as
                                       // the image.
                                       String promoTitle = overlay.getPromo().title;
                                       this.getBinding_11().textviewTitle.setText(promoTitle);
                                       PromoInterstitial promo = overlay.getPromo();
                                       String buttonText = promo.actionLabel;
                                       this.getBinding_11().popupButton.setText(buttonText);
                                       Bitmap image = promo.getImage();
                                       this.getBinding_11().popupImage.setImageBitmap(image);
                                       // Logged only when the promo has a non-empty tag name.
                                       this.track("show");
                                       // For an in-game shop promo, the price is shown only when
                                       // actionValue matches a shop item; otherwise textview_extra
                                       // keeps its layout visibility.
                                       if (promo.actionType == PromoInterstitial.ActionType.InGameShop) {
                                          BuyableShopItem shopItem = ShopManager.getInstance().getBuyableShopItemByItemId(promo.actionValue);
                                          if (shopItem != null) {
                                             this.getBinding_11().textviewExtra.setVisibility(View.VISIBLE);
                                             this.getBinding_11().textviewExtra.setText(shopItem.getPriceLocale());
                                          }
                                       }
                                       handler.post(new GameInfoView$$ExternalSyntheticLambda0(this, 14));
                                       return;
                                    }
                                    missingViewId = R.id.textview_title;
                                 }
                              }
                           }
                        } else {
                           missingViewId = R.id.popup_divider;
                        }
                     } else {
                        missingViewId = R.id.popup_content;
                     }
                  } else {
                     missingViewId = R.id.popup_button;
                  }
               } else {
                  missingViewId = R.id.popup_actions;
               }
            } else {
               missingViewId = R.id.button_close;
            }
            String resourceName = view.getResources().getResourceName(missingViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
      }
   }

   /**
    * Builds the event name by prefixing "promo_": track("show") with tag "x" logs "promo_show"
    * with the parameter "tag" = "x". A null or empty tag logs nothing.
    */
   public final void track(String event) {
      String tag = ((PromoInterstitialOverlay) this.owner).getPromo().tagName;
      if (tag != null && tag.length() > 0) {
         AppStats.getInstance().logFirebaseEvent("promo_".concat(event), "tag", tag);
      }
   }

   public AlertPopup$AlertPopupView(PromoInterstitialOverlay overlay, FragmentActivity activity) {
      super(overlay, activity);
      this.classId = 2;
      this.owner = overlay;
      // The promo click listener is built here, capturing this view, the overlay and the activity,
      // and onCreate later attaches it to the button and the image.
      this.theExtra = new GameInvitePopup$GameInvitePopupView$$ExternalSyntheticLambda1(this, overlay, activity, 1);
   }

   public AlertPopup$AlertPopupView(AlertPopup popup, FragmentActivity activity) {
      super(popup, activity);
      this.classId = 0;
      this.owner = popup;
      // theExtra holds the same popup object that owner holds.
      this.theExtra = popup;
   }
}
