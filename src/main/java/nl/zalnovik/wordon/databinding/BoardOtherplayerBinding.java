/*
 * Binds the views of the board_otherplayer layout to typed fields, so callers reach the avatar,
 * emote, display-name label, seven table slots and two wordon slots without looking them up again.
 * Both inflate methods end in bind, and callers that already hold an inflated root can call bind
 * directly. bind checks each required child in a fixed order and throws on the first one that is
 * absent, so a returned binding has every field non-null. The object holds only view references
 * and keeps no other state.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * Each instance wraps one inflated board_otherplayer tree and can be created only through bind,
 * because the constructor is private.
 */
public final class BoardOtherplayerBinding implements ViewBinding {
  /**
   * This is the root of the tree and is what getRoot returns; bind stores the same object in
   * container as well.
   */
  private final ConstraintLayout rootView;

  public final AvatarView avatar;

  /**
   * bind does not look this up by id but fills it with the root view itself, so container and
   * getRoot() are the same ConstraintLayout.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout containerInfo;

  public final ConstraintLayout emote;

  public final AppCompatImageView emoteIcon;

  public final Guideline guidelineInfo;

  /**
   * slotTable1 to slotTable7 come from the ids slot_table_1 to slot_table_7 in the same order, so
   * index-based code over them depends on that numbering.
   */
  public final SlotView slotTable1;

  public final SlotView slotTable2;

  public final SlotView slotTable3;

  public final SlotView slotTable4;

  public final SlotView slotTable5;

  public final SlotView slotTable6;

  public final SlotView slotTable7;

  public final SlotView slotWordon1;

  public final SlotView slotWordon2;

  public final Space space1;

  public final Space space2;

  public final Space space3;

  public final Space space4;

  public final Space space5;

  public final ConstraintLayout table;

  public final HBTextView textviewDisplayname;

  public final ConstraintLayout wordons;

  /**
   * Stores the views without checking them, because bind, its only caller, has already rejected
   * null for every child.
   */
  private BoardOtherplayerBinding(ConstraintLayout rootView, AvatarView avatar,
      ConstraintLayout container, ConstraintLayout containerInfo, ConstraintLayout emote,
      AppCompatImageView emoteIcon, Guideline guidelineInfo, SlotView slotTable1,
      SlotView slotTable2, SlotView slotTable3, SlotView slotTable4, SlotView slotTable5,
      SlotView slotTable6, SlotView slotTable7, SlotView slotWordon1, SlotView slotWordon2,
      Space space1, Space space2, Space space3, Space space4, Space space5, ConstraintLayout table,
      HBTextView textviewDisplayname, ConstraintLayout wordons) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.containerInfo = containerInfo;
    this.emote = emote;
    this.emoteIcon = emoteIcon;
    this.guidelineInfo = guidelineInfo;
    this.slotTable1 = slotTable1;
    this.slotTable2 = slotTable2;
    this.slotTable3 = slotTable3;
    this.slotTable4 = slotTable4;
    this.slotTable5 = slotTable5;
    this.slotTable6 = slotTable6;
    this.slotTable7 = slotTable7;
    this.slotWordon1 = slotWordon1;
    this.slotWordon2 = slotWordon2;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.table = table;
    this.textviewDisplayname = textviewDisplayname;
    this.wordons = wordons;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can treat the root as a
   * ConstraintLayout without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent; use the
   * three-argument form when the eventual parent is known.
   */
  public static BoardOtherplayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root by hand, so bind receives the
   * layout's own root rather than the parent. Passing true with a null parent makes parent.addView
   * throw a NullPointerException.
   */
  public static BoardOtherplayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_otherplayer, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs, so if a required view is missing it is
      // already attached to the parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the cast for container throws ClassCastException. A
   * missing child instead ends in the NullPointerException at the bottom.
   */
  public static BoardOtherplayerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatar;
      // avatar is checked before the root is cast, so a missing avatar is reported even when the
      // root has the wrong type.
      AvatarView avatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (avatar == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_info;
      ConstraintLayout containerInfo = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.emote;
      ConstraintLayout emote = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (emote == null) {
        break missingId;
      }

      id = R.id.emote_icon;
      AppCompatImageView emoteIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (emoteIcon == null) {
        break missingId;
      }

      id = R.id.guideline_info;
      Guideline guidelineInfo = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (guidelineInfo == null) {
        break missingId;
      }

      id = R.id.slot_table_1;
      SlotView slotTable1 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable1 == null) {
        break missingId;
      }

      id = R.id.slot_table_2;
      SlotView slotTable2 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable2 == null) {
        break missingId;
      }

      id = R.id.slot_table_3;
      SlotView slotTable3 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable3 == null) {
        break missingId;
      }

      id = R.id.slot_table_4;
      SlotView slotTable4 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable4 == null) {
        break missingId;
      }

      id = R.id.slot_table_5;
      SlotView slotTable5 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable5 == null) {
        break missingId;
      }

      id = R.id.slot_table_6;
      SlotView slotTable6 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable6 == null) {
        break missingId;
      }

      id = R.id.slot_table_7;
      SlotView slotTable7 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotTable7 == null) {
        break missingId;
      }

      id = R.id.slot_wordon_1;
      SlotView slotWordon1 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotWordon1 == null) {
        break missingId;
      }

      id = R.id.slot_wordon_2;
      SlotView slotWordon2 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotWordon2 == null) {
        break missingId;
      }

      id = R.id.space_1;
      Space space1 = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space_2;
      Space space2 = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space_3;
      Space space3 = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space_4;
      Space space4 = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space_5;
      Space space5 = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.table;
      ConstraintLayout table = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (table == null) {
        break missingId;
      }

      id = R.id.textview_displayname;
      HBTextView textviewDisplayname = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewDisplayname == null) {
        break missingId;
      }

      id = R.id.wordons;
      ConstraintLayout wordons = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (wordons == null) {
        break missingId;
      }

      // This is the only normal exit, reached only when all 22 looked-up children were found;
      // rootView is cast again for the private root field.
      return new BoardOtherplayerBinding((ConstraintLayout) rootView, avatar, container,
          containerInfo, emote, emoteIcon, guidelineInfo, slotTable1, slotTable2, slotTable3,
          slotTable4, slotTable5, slotTable6, slotTable7, slotWordon1, slotWordon2, space1, space2,
          space3, space4, space5, table, textviewDisplayname, wordons);
    }
    // After the break, id still holds the id of the first missing view. For example, if emote_icon
    // is absent, the loop breaks with id equal to R.id.emote_icon, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException makes a layout without a required view fail when bind runs, rather
    // than later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
