/*
 * Builds the view for five different popups in one class, chosen by the constructor that runs: a
 * language picker, a dictionary picker, an age and privacy prompt, a report-player form and a
 * tournament invite. Each constructor fixes classId, stores its owner overlay and creates the
 * click listeners. onCreate and onApplyWindowInsets then switch on classId to inflate the matching
 * layout, wire those listeners and fill the views from the owner. The three listener fields mean
 * different things per variant, so a change to one branch must keep the listener the other
 * branches expect in each field. theBinding has to be set in onCreate before any getBinding call.
 */
package nl.zalnovik.wordon.overlays.overlays;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import unnamed.WebDialog$$ExternalSyntheticLambda1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.databinding.OverlayBottomListBinding;
import nl.zalnovik.wordon.databinding.PopupAgeRestrictionBinding;
import nl.zalnovik.wordon.databinding.PopupReportPlayerBinding;
import nl.zalnovik.wordon.databinding.PopupTournamentInviteBinding;
import nl.zalnovik.wordon.game.GameInfoView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.wordalyzer.ViewClickListener;
import nl.zalnovik.wordon.list.interfaces.IListItemCallback;
import nl.zalnovik.wordon.list.items.ListItemFlag;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.popups.AgeRestrictionPopup$AgeRestrictionPopupView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.overlays.popups.GameInvitePopup;
import nl.zalnovik.wordon.overlays.popups.ReportPlayerPopup;
import nl.zalnovik.wordon.overlays.popups.TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.overlays.popups.WelcomePopup;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.messages.TournamentInviteMessage;
import nl.zalnovik.wordon.utils.Util;

import okio._UtilKt;

import unnamed.SharedCallback;

/**
 * Besides the fields below, it relies on onCloseClick and theBinding from OverlayData.OverlayView.
 * The binding object stored in theBinding differs per classId: an OverlayBottomListBinding for 0
 * and 1, and the age, report or tournament binding for 2, 3 and 4.
 */
public final class LanguageOverlay$LanguagePopupView extends OverlayData.OverlayView {
	public static final int initialized = 0;
	// 0 = language list, 1 = dictionary list, 2 = age restriction, 3 = report player, 4 = tournament invite
	public final int classId;
	/**
	 * The overlay that created this view. onCreate casts it back to LanguageOverlay for classId 0
	 * and 1, to ReportPlayerPopup for 3 and to GameInvitePopup for 4, so the owner type must match
	 * the constructor used.
	 */
	public final OverlayData owner;
	/**
	 * The listener this field holds depends on the variant. It is the save button listener in the
	 * two pickers, the link button in the age prompt, the listener shared by all three report
	 * category containers, and the close button in the tournament invite.
	 */
	public final View.OnClickListener onSave;
	/**
	 * In the two pickers this is cast to IListItemCallback and becomes the list delegate.
	 * Otherwise it is the negative button (age prompt), the continue button (report) or the accept
	 * button (tournament). theSelectedLanguageId is only filled by the age and tournament
	 * constructors, as their positive and decline listeners, and by onCreate for the report map.
	 */
	public final Object onLanguageSelect;
	// Holds a click listener or, for the report popup, the category map
	public Object theSelectedLanguageId;

	/**
	 * Language picker, classId 0. LanguageOverlay.createView calls this overload with 0, and the
	 * int is what tells it apart from the dictionary constructor below.
	 */
	public LanguageOverlay$LanguagePopupView(LanguageOverlay languageOverlay, FragmentActivity fragmentActivity, int marker) {
		super(languageOverlay, fragmentActivity);
		this.classId = 0;
		this.owner = languageOverlay;
		this.onSave = new ViewClickListener(3, this, languageOverlay);
		this.onLanguageSelect = new SharedCallback(this, 2);
	}

	/**
	 * Dictionary picker, classId 1, whose owner's languageId must be a WordList.DictionaryId for
	 * the cast in onCreate.
	 */
	public LanguageOverlay$LanguagePopupView(LanguageOverlay languageOverlay, FragmentActivity fragmentActivity) {
		super(languageOverlay, fragmentActivity);
		this.classId = 1;
		this.owner = languageOverlay;
		this.onSave = new ViewClickListener(2, this, languageOverlay);
		this.onLanguageSelect = new SharedCallback(this, 1);
	}

	/**
	 * Age and privacy prompt, classId 2. Both button listeners are built here, with
	 * theSelectedLanguageId feeding the positive button and onLanguageSelect the negative one.
	 */
	public LanguageOverlay$LanguagePopupView(WelcomePopup welcomePopup, FragmentActivity fragmentActivity) {
		super(welcomePopup, fragmentActivity);
		this.classId = 2;
		this.owner = welcomePopup;
		this.onSave = new WebDialog$$ExternalSyntheticLambda1(welcomePopup, 10);
		this.theSelectedLanguageId = new AgeRestrictionPopup$AgeRestrictionPopupView$$ExternalSyntheticLambda0(this, welcomePopup, 0);
		this.onLanguageSelect = new AgeRestrictionPopup$AgeRestrictionPopupView$$ExternalSyntheticLambda0(this, welcomePopup, 1);
	}

	/**
	 * Report-player form, classId 3. theSelectedLanguageId stays null here and only becomes the
	 * category map when onCreate runs.
	 */
	public LanguageOverlay$LanguagePopupView(ReportPlayerPopup reportPlayerPopup, FragmentActivity fragmentActivity) {
		super(reportPlayerPopup, fragmentActivity);
		this.classId = 3;
		this.owner = reportPlayerPopup;
		this.onSave = new WebDialog$$ExternalSyntheticLambda1(this, 14);
		this.onLanguageSelect = new ViewClickListener(8, this, reportPlayerPopup);
	}

	/**
	 * Tournament invite, classId 4. Its owner's invite must be a TournamentInviteMessage, because
	 * onCreate casts it without a check.
	 */
	public LanguageOverlay$LanguagePopupView(GameInvitePopup gameInvitePopup, FragmentActivity fragmentActivity) {
		super(gameInvitePopup, fragmentActivity);
		this.classId = 4;
		this.owner = gameInvitePopup;
		this.onSave = new TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0(gameInvitePopup, this, 0);
		this.theSelectedLanguageId = new TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0(gameInvitePopup, this, 1);
		this.onLanguageSelect = new TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0(gameInvitePopup, this, 2);
	}

	/**
	 * Both cases return the same cast. The cast only succeeds for classId 0 and 1 after onCreate
	 * has inflated the list layout; for the other variants theBinding holds another type and the
	 * cast throws ClassCastException.
	 */
	public final OverlayBottomListBinding getBinding_18() {
		switch (this.classId) {
			case 0:
				return (OverlayBottomListBinding) getTheBinding();
			default:
				return (OverlayBottomListBinding) getTheBinding();
		}
	}

	/**
	 * Only the two list pickers react to insets, and every variant hands the same insets object
	 * back to the caller unchanged.
	 */
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		switch (this.classId) {
			case 0:
				Intrinsics.checkNotNullParameter(view, "view");
				Insets insets = windowInsetsCompat.getInsets(7);
				Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
				View popupBody = getBinding_18().popupBody;
				Intrinsics.checkNotNullExpressionValue(popupBody, "popupBody");
				// Only the bottom padding is replaced by the inset's bottom edge, and the other
				// three sides keep their current values. For example, a bottom inset of 48 px
				// gives popupBody a bottom padding of 48, whatever it had before.
				popupBody.setPadding(popupBody.getPaddingLeft(), popupBody.getPaddingTop(), popupBody.getPaddingRight(), insets.bottom);
				return windowInsetsCompat;
			case 1:
				Intrinsics.checkNotNullParameter(view, "view");
				Insets insets2 = windowInsetsCompat.getInsets(7);
				Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
				View popupBody2 = getBinding_18().popupBody;
				Intrinsics.checkNotNullExpressionValue(popupBody2, "popupBody");
				popupBody2.setPadding(popupBody2.getPaddingLeft(), popupBody2.getPaddingTop(), popupBody2.getPaddingRight(), insets2.bottom);
				return windowInsetsCompat;
			// The age, report and tournament popups leave padding alone; only the view argument is
			// null-checked.
			default:
				Intrinsics.checkNotNullParameter(view, "view");
				return windowInsetsCompat;
		}
	}

	/**
	 * Every branch assigns theBinding before super.onCreate and reads the views only after it, so
	 * new branches should keep that order. A layout that lacks a required view ends in a
	 * NullPointerException instead of a half-built popup.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		switch (this.classId) {
			case 0:
				this.theBinding = OverlayBottomListBinding.inflate(LayoutInflater.from(getContext()));
				super.onCreate(bundle);
				LanguageOverlay languageOverlay = (LanguageOverlay) this.owner;
				// The label shows the description of the language currently held by the overlay,
				// above the list.
				getBinding_18().popupListLabel.setText(((Language.Id) languageOverlay.languageId).getDescription());
				getBinding_18().popupListLabel.setVisibility(0);
				// Save starts disabled and nothing in this method enables it.
				getBinding_18().buttonSave.setEnabled(false);
				getBinding_18().buttonSave.setOnClickListener(this.onSave);
				getBinding_18().buttonClose.setOnClickListener(this.onCloseClick);
				getBinding_18().textviewTitle.setText(R.string.line_select_language);
				// Rows are added in Language.Id.allValues order, so row i stands for allValues[i].
				// That is why indexOf on the same array gives the row to preselect; for example,
				// if the current id is third in allValues, row 2 is selected.
				ArrayList arrayList = new ArrayList();
				Language.Id[] language$IdArr = Language.Id.allValues;
				for (Language.Id language$Id : language$IdArr) {
					ListItemFlag listItemFlag = new ListItemFlag(language$Id, getBinding_18().popupList);
					arrayList.add(listItemFlag);
				}
				getBinding_18().popupList.setDelegate((IListItemCallback) this.onLanguageSelect);
				getBinding_18().popupList.getAdapter().setData(arrayList);
				getBinding_18().popupList.selectItemAtPosition(ArraysKt.indexOf(language$IdArr, (Language.Id) languageOverlay.languageId), false);
				return;
			case 1:
				this.theBinding = OverlayBottomListBinding.inflate(LayoutInflater.from(getContext()));
				super.onCreate(bundle);
				LanguageOverlay languageOverlay2 = (LanguageOverlay) this.owner;
				// Same label logic as the language branch, but the overlay's languageId is cast to
				// WordList.DictionaryId, so a Language.Id here would throw ClassCastException.
				getBinding_18().popupListLabel.setText(((WordList.DictionaryId) languageOverlay2.languageId).getDescription());
				getBinding_18().popupListLabel.setVisibility(0);
				getBinding_18().buttonSave.setEnabled(false);
				getBinding_18().buttonSave.setOnClickListener(this.onSave);
				getBinding_18().buttonClose.setOnClickListener(this.onCloseClick);
				getBinding_18().textviewTitle.setText(R.string.line_select_dictionary);
				ArrayList arrayList2 = new ArrayList();
				WordList.DictionaryId[] wordList$DictionaryIdArr = WordList.DictionaryId.allValues;
				for (WordList.DictionaryId wordList$DictionaryId : wordList$DictionaryIdArr) {
					ListItemFlag listItemFlag2 = new ListItemFlag(wordList$DictionaryId, getBinding_18().popupList);
					arrayList2.add(listItemFlag2);
				}
				// Here the data is set before the delegate, the reverse of the language branch.
				getBinding_18().popupList.getAdapter().setData(arrayList2);
				getBinding_18().popupList.setDelegate((IListItemCallback) this.onLanguageSelect);
				// Same preselection as the language list, using WordList.DictionaryId.allValues.
				getBinding_18().popupList.selectItemAtPosition(ArraysKt.indexOf(wordList$DictionaryIdArr, (WordList.DictionaryId) languageOverlay2.languageId), false);
				return;
			case 2:
				View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_age_restriction, null, false);
				// i is reassigned to each id just before its lookup, so if any lookup returns null
				// the exception below names that view. For example, a missing button_positive
				// gives a message ending in its resource name.
				int i = R.id.button_link;
				HBButton hBButton = (HBButton) _UtilKt.findChildViewById(R.id.button_link, inflate);
				if (hBButton != null) {
					i = R.id.button_negative;
					HBButton hBButton2 = (HBButton) _UtilKt.findChildViewById(R.id.button_negative, inflate);
					if (hBButton2 != null) {
						i = R.id.button_positive;
						HBButton hBButton3 = (HBButton) _UtilKt.findChildViewById(R.id.button_positive, inflate);
						if (hBButton3 != null) {
							i = R.id.popup_actions;
							// The actions, body, divider and header views are only checked for
							// presence and are not kept in the binding.
							if (((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, inflate)) != null) {
								i = R.id.popup_body;
								if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, inflate)) != null) {
									i = R.id.popup_divider;
									if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, inflate)) != null) {
										i = R.id.popup_header;
										if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, inflate)) != null) {
											i = R.id.textview_content;
											HBTextView hBTextView = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, inflate);
											if (hBTextView != null) {
												i = R.id.textview_title;
												HBTextView hBTextView2 = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, inflate);
												if (hBTextView2 != null) {
													this.theBinding = new PopupAgeRestrictionBinding((ConstraintLayout) inflate, hBButton, hBButton2, hBButton3, hBTextView, hBTextView2);
													super.onCreate(bundle);
													// Users flagged as new get the first-time policy
													// title; everyone else gets the update title.
													if (User.getInstance().theNewUserFlag) {
														getBinding_3().textviewTitle.setText(R.string.privacy_policy_title);
													} else {
														getBinding_3().textviewTitle.setText(R.string.privacy_policy_update_title);
													}
													getBinding_3().textviewContent.setText(R.string.privacy_policy_message);
													getBinding_3().buttonPositive.setOnClickListener((View.OnClickListener) this.theSelectedLanguageId);
													// Both age buttons format the same number, 13, into
													// their strings, so the positive and negative labels
													// stay consistent.
													getBinding_3().buttonPositive.setText(getContext().getString(R.string.button_popup_policy_age_over, 13));
													// Both choice buttons start disabled. The only
													// follow-up scheduled in this method is the task
													// posted 3000 ms later below; the link button stays
													// enabled.
													getBinding_3().buttonPositive.setEnabled(false);
													getBinding_3().buttonNegative.setOnClickListener((View.OnClickListener) this.onLanguageSelect);
													getBinding_3().buttonNegative.setText(getContext().getResources().getString(R.string.button_popup_policy_age_under, 13));
													getBinding_3().buttonNegative.setEnabled(false);
													getBinding_3().buttonLink.setOnClickListener(this.onSave);
													// The task is posted on the root view, so it runs on
													// the UI thread about 3000 ms after onCreate.
													getBinding_3().rootView.postDelayed(new GameInfoView$$ExternalSyntheticLambda0(this, 15), 3000L);
													return;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached when any nested check fails; i holds the id of the first view that was
				// missing.
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
			case 3:
				View inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.popup_report_player, null, false);
				// Same presence-check pattern as the age prompt, over the report layout. Only the
				// two buttons, three containers and title are passed into the binding.
				int i2 = R.id.avatar_image;
				if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.avatar_image, inflate2)) != null) {
					i2 = R.id.button_cancel;
					HBButton hBButton4 = (HBButton) _UtilKt.findChildViewById(R.id.button_cancel, inflate2);
					if (hBButton4 != null) {
						i2 = R.id.button_continue;
						HBButton hBButton5 = (HBButton) _UtilKt.findChildViewById(R.id.button_continue, inflate2);
						if (hBButton5 != null) {
							i2 = R.id.container_avatar;
							RelativeLayout relativeLayout = (RelativeLayout) _UtilKt.findChildViewById(R.id.container_avatar, inflate2);
							if (relativeLayout != null) {
								i2 = R.id.container_chat;
								RelativeLayout relativeLayout2 = (RelativeLayout) _UtilKt.findChildViewById(R.id.container_chat, inflate2);
								if (relativeLayout2 != null) {
									i2 = R.id.container_scam;
									RelativeLayout relativeLayout3 = (RelativeLayout) _UtilKt.findChildViewById(R.id.container_scam, inflate2);
									if (relativeLayout3 != null) {
										i2 = R.id.image_chat;
										if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.image_chat, inflate2)) != null) {
											i2 = R.id.image_play;
											if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.image_play, inflate2)) != null) {
												i2 = R.id.list;
												if (((LinearLayout) _UtilKt.findChildViewById(R.id.list, inflate2)) != null) {
													i2 = R.id.popup_actions;
													if (((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, inflate2)) != null) {
														i2 = R.id.popup_body;
														if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, inflate2)) != null) {
															i2 = R.id.popup_divider;
															if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, inflate2)) != null) {
																i2 = R.id.popup_header;
																if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, inflate2)) != null) {
																	i2 = R.id.text_avatar;
																	if (((HBTextView) _UtilKt.findChildViewById(R.id.text_avatar, inflate2)) != null) {
																		i2 = R.id.text_chat;
																		if (((HBTextView) _UtilKt.findChildViewById(R.id.text_chat, inflate2)) != null) {
																			i2 = R.id.text_play;
																			if (((HBTextView) _UtilKt.findChildViewById(R.id.text_play, inflate2)) != null) {
																				i2 = R.id.textview_content;
																				if (((HBTextView) _UtilKt.findChildViewById(R.id.textview_content, inflate2)) != null) {
																					i2 = R.id.textview_title;
																					HBTextView hBTextView3 = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, inflate2);
																					if (hBTextView3 != null) {
																						this.theBinding = new PopupReportPlayerBinding((ConstraintLayout) inflate2, hBButton4, hBButton5, relativeLayout, relativeLayout2, relativeLayout3, hBTextView3);
																						super.onCreate(bundle);
																						// The title is formatted with the reported player's
																						// displayName from the owner popup.
																						getBinding_12().textviewTitle.setText(getContext().getString(R.string.popup_report_title, ((ReportPlayerPopup) this.owner).displayName));
																						// Cancel reuses the inherited close listener.
																						getBinding_12().buttonCancel.setOnClickListener(this.onCloseClick);
																						getBinding_12().buttonContinue.setOnClickListener((View.OnClickListener) this.onLanguageSelect);
																						// Continue starts disabled and is not enabled
																						// anywhere in this method.
																						getBinding_12().buttonContinue.setEnabled(false);
																						// The map is created fresh on every onCreate, with
																						// each of the three category containers mapped to
																						// Boolean.FALSE. Its keys are the views themselves.
																						this.theSelectedLanguageId = new HashMap();
																						HashMap hashMap = (HashMap) this.theSelectedLanguageId;
																						RelativeLayout relativeLayout4 = getBinding_12().containerAvatar;
																						Intrinsics.checkNotNullExpressionValue(relativeLayout4, "containerAvatar");
																						hashMap.put(relativeLayout4, Boolean.FALSE);
																						HashMap hashMap2 = (HashMap) this.theSelectedLanguageId;
																						if (hashMap2 == null) {
																							Intrinsics.throwUninitializedPropertyAccessException("theCategories");
																							throw null;
																						}
																						RelativeLayout relativeLayout5 = getBinding_12().containerChat;
																						Intrinsics.checkNotNullExpressionValue(relativeLayout5, "containerChat");
																						hashMap2.put(relativeLayout5, Boolean.FALSE);
																						HashMap hashMap3 = (HashMap) this.theSelectedLanguageId;
																						if (hashMap3 == null) {
																							Intrinsics.throwUninitializedPropertyAccessException("theCategories");
																							throw null;
																						}
																						RelativeLayout relativeLayout6 = getBinding_12().containerScam;
																						Intrinsics.checkNotNullExpressionValue(relativeLayout6, "containerScam");
																						hashMap3.put(relativeLayout6, Boolean.FALSE);
																						HashMap hashMap4 = (HashMap) this.theSelectedLanguageId;
																						if (hashMap4 == null) {
																							Intrinsics.throwUninitializedPropertyAccessException("theCategories");
																							throw null;
																						}
																						// HashMap order is unspecified, but every key gets
																						// the same treatment. All three containers are
																						// dimmed to 0.4 alpha and share the onSave listener.
																						for (View view : (Set<View>) hashMap4.keySet()) {
																							view.setAlpha(0.4f);
																							view.setOnClickListener(this.onSave);
																						}
																						return;
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
			default:
				// Covers classId 4 and any other value not matched above.
				View inflate3 = LayoutInflater.from(getContext()).inflate(R.layout.popup_tournament_invite, null, false);
				int i3 = R.id.avatar;
				AvatarView avatarView = (AvatarView) _UtilKt.findChildViewById(R.id.avatar, inflate3);
				if (avatarView != null) {
					i3 = R.id.avatar_tournament;
					AvatarView avatarView2 = (AvatarView) _UtilKt.findChildViewById(R.id.avatar_tournament, inflate3);
					if (avatarView2 != null) {
						i3 = R.id.button_accept;
						HBButton hBButton6 = (HBButton) _UtilKt.findChildViewById(R.id.button_accept, inflate3);
						if (hBButton6 != null) {
							i3 = R.id.button_close;
							HBImageButton hBImageButton = (HBImageButton) _UtilKt.findChildViewById(R.id.button_close, inflate3);
							if (hBImageButton != null) {
								i3 = R.id.button_decline;
								HBButton hBButton7 = (HBButton) _UtilKt.findChildViewById(R.id.button_decline, inflate3);
								if (hBButton7 != null) {
									i3 = R.id.container_dictionary;
									ConstraintLayout constraintLayout3 = (ConstraintLayout) _UtilKt.findChildViewById(R.id.container_dictionary, inflate3);
									if (constraintLayout3 != null) {
										i3 = R.id.content;
										if (((RelativeLayout) _UtilKt.findChildViewById(R.id.content, inflate3)) != null) {
											i3 = R.id.imageview_dictionary;
											HBImageView hBImageView = (HBImageView) _UtilKt.findChildViewById(R.id.imageview_dictionary, inflate3);
											if (hBImageView != null) {
												i3 = R.id.popup_actions;
												if (((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, inflate3)) != null) {
													i3 = R.id.popup_body;
													if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, inflate3)) != null) {
														i3 = R.id.popup_divider;
														if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, inflate3)) != null) {
															i3 = R.id.popup_header;
															if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, inflate3)) != null) {
																i3 = R.id.textview_dictionary;
																HBTextView hBTextView4 = (HBTextView) _UtilKt.findChildViewById(R.id.textview_dictionary, inflate3);
																if (hBTextView4 != null) {
																	i3 = R.id.textview_displayname;
																	HBTextView hBTextView5 = (HBTextView) _UtilKt.findChildViewById(R.id.textview_displayname, inflate3);
																	if (hBTextView5 != null) {
																		i3 = R.id.textview_info;
																		if (((HBTextView) _UtilKt.findChildViewById(R.id.textview_info, inflate3)) != null) {
																			i3 = R.id.textview_title;
																			if (((HBTextView) _UtilKt.findChildViewById(R.id.textview_title, inflate3)) != null) {
																				i3 = R.id.textview_tournament_name;
																				HBTextView hBTextView6 = (HBTextView) _UtilKt.findChildViewById(R.id.textview_tournament_name, inflate3);
																				if (hBTextView6 != null) {
																					this.theBinding = new PopupTournamentInviteBinding((ConstraintLayout) inflate3, avatarView, avatarView2, hBButton6, hBImageButton, hBButton7, constraintLayout3, hBImageView, hBTextView4, hBTextView5, hBTextView6);
																					super.onCreate(bundle);
																					GameInvitePopup gameInvitePopup = (GameInvitePopup) this.owner;
																					// The tournament id and name are read before any
																					// view is filled; the name falls back to "" when
																					// null.
																					TournamentInviteMessage tournamentInviteMessage = (TournamentInviteMessage) gameInvitePopup.invite;
																					String str = tournamentInviteMessage.theTournamentId;
																					String str2 = tournamentInviteMessage.theTournamentName;
																					if (str2 == null) {
																						str2 = "";
																					}
																					// Close goes to onSave, decline to
																					// theSelectedLanguageId and accept to
																					// onLanguageSelect, all set in the tournament
																					// constructor.
																					getBinding_6().buttonClose.setOnClickListener(this.onSave);
																					getBinding_6().buttonDecline.setOnClickListener((View.OnClickListener) this.theSelectedLanguageId);
																					getBinding_6().buttonAccept.setOnClickListener((View.OnClickListener) this.onLanguageSelect);
																					getBinding_6().textviewDisplayname.setText(((TournamentInviteMessage) gameInvitePopup.invite).theSenderName);
																					TournamentInviteMessage tournamentInviteMessage2 = (TournamentInviteMessage) gameInvitePopup.invite;
																					String str3 = tournamentInviteMessage2.theTournamentName;
																					if (str3 == null) {
																						str3 = "";
																					}
																					// The name is read again from the same invite with
																					// the same "" fallback, so a null name shows an
																					// empty text.
																					getBinding_6().textviewTournamentName.setText(str3);
																					AvatarView avatarView3 = getBinding_6().avatar;
																					String senderId = tournamentInviteMessage2.theSenderId;
																					// Throws NullPointerException if the invite has no
																					// sender id, before the avatar is updated.
																					Intrinsics.checkNotNullExpressionValue(senderId, "getSenderId(...)");
																					avatarView3.update(new Avatar(senderId, false));
																					// Name and color come from the tournament name, or from its id when the name is empty
																					if (str2.length() > 0) {
																						// A non-empty name replaces the id as the source for
																						// the tournament avatar.
																						str = str2;
																					}
																					// The label is the first character of the chosen
																					// string. For example, the name "Spring Cup" gives
																					// "S", and an empty name with id "t42" gives "t"; if
																					// both are empty the label is "".
																					getBinding_6().avatarTournament.setLabel(str != null && str.length() > 0 ? String.valueOf(str.charAt(0)) : "");
																					// Throws if the name is empty and the tournament id
																					// is null, so the colour is only computed from a
																					// non-null string.
																					Intrinsics.checkNotNull(str);
																					// The background colour comes from the same string
																					// as the label, so the name or the id drives both.
																					getBinding_6().avatarTournament.setBackgroundColor(Util.generateRandomColorForString(str));
																					// The dictionary text and icon both come from the
																					// invite's dictionary id.
																					getBinding_6().textviewDictionary.setText(tournamentInviteMessage2.theDictionaryId.getDescription());
																					getBinding_6().imageviewDictionary.setImageResource(tournamentInviteMessage2.theDictionaryId.getIcon());
																					TournamentInviteMessage tournamentInviteMessage3 = (TournamentInviteMessage) gameInvitePopup.invite;
																					String str4 = tournamentInviteMessage3.theTournamentName;
																					if (str4 == null) {
																						str4 = "";
																					}
																					// For an unnamed tournament, both the name text and
																					// the dictionary container are set to GONE (8),
																					// which removes them from the layout instead of
																					// leaving blank space.
																					if (str4.length() == 0) {
																						getBinding_6().textviewTournamentName.setVisibility(8);
																						getBinding_6().containerDictionary.setVisibility(8);
																						return;
																					}
																					return;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached when any tournament layout check fails; i3 holds the id of the missing
				// view.
				throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i3)));
		}
	}
}
