/*
 * Holds typed references to the views of the board_yourplayer layout: seven rack slots, seven
 * table slots, two wordon slots, five spacers, and the avatar, emote, info, name label and the
 * containers around them. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up each child in a fixed order and casts it, then either returns a binding with
 * every field set or throws on the first missing id. The root doubles as the container field, so
 * the two names refer to one ConstraintLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class BoardYourplayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * Never looked up: bind stores the root itself here. Changing the layout's root type breaks this
   * cast and the rootView cast together.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final ConstraintLayout containerWordalyzer;

  @NonNull
  public final ConstraintLayout emote;

  @NonNull
  public final AppCompatImageView emoteIcon;

  /**
   * A Guideline is an invisible positioning helper of ConstraintLayout. It is bound like any other
   * view, so guideline_info must exist in the layout or bind throws.
   */
  @NonNull
  public final Guideline guidelineInfo;

  @NonNull
  public final ConstraintLayout rack;

  /**
   * Typed as plain View, so the layout may use any view class for rack_background without breaking
   * bind.
   */
  @NonNull
  public final View rackBackground;

  /**
   * Rack slots are numbered 1 to 7 and come from slot_rack_1 through slot_rack_7. The number in
   * each field name matches the id suffix, not a zero-based index.
   */
  @NonNull
  public final SlotView slotRack1;

  @NonNull
  public final SlotView slotRack2;

  @NonNull
  public final SlotView slotRack3;

  @NonNull
  public final SlotView slotRack4;

  @NonNull
  public final SlotView slotRack5;

  @NonNull
  public final SlotView slotRack6;

  @NonNull
  public final SlotView slotRack7;

  /**
   * Bound from slot_table_1 through slot_table_7, with the same one-based numbering as the rack
   * slots.
   */
  @NonNull
  public final SlotView slotTable1;

  @NonNull
  public final SlotView slotTable2;

  @NonNull
  public final SlotView slotTable3;

  @NonNull
  public final SlotView slotTable4;

  @NonNull
  public final SlotView slotTable5;

  @NonNull
  public final SlotView slotTable6;

  @NonNull
  public final SlotView slotTable7;

  /**
   * There are only two wordon slots, slot_wordon_1 and slot_wordon_2.
   */
  @NonNull
  public final SlotView slotWordon1;

  @NonNull
  public final SlotView slotWordon2;

  /**
   * The five Space views are bound as well, so each of space_1 to space_5 must be present even
   * though a Space draws nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final ConstraintLayout table;

  @NonNull
  public final HBTextView textviewDisplayname;

  @NonNull
  public final ConstraintLayout wordons;

  /**
   * Private, so bind is the only way to build one. Many parameters share the SlotView or
   * ConstraintLayout type, so the compiler cannot catch two swapped arguments; bind's argument
   * order must stay in step with this list.
   */
  private BoardYourplayerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout containerInfo,
      @NonNull ConstraintLayout containerWordalyzer, @NonNull ConstraintLayout emote,
      @NonNull AppCompatImageView emoteIcon, @NonNull Guideline guidelineInfo,
      @NonNull ConstraintLayout rack, @NonNull View rackBackground, @NonNull SlotView slotRack1,
      @NonNull SlotView slotRack2, @NonNull SlotView slotRack3, @NonNull SlotView slotRack4,
      @NonNull SlotView slotRack5, @NonNull SlotView slotRack6, @NonNull SlotView slotRack7,
      @NonNull SlotView slotTable1, @NonNull SlotView slotTable2, @NonNull SlotView slotTable3,
      @NonNull SlotView slotTable4, @NonNull SlotView slotTable5, @NonNull SlotView slotTable6,
      @NonNull SlotView slotTable7, @NonNull SlotView slotWordon1, @NonNull SlotView slotWordon2,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull ConstraintLayout table,
      @NonNull HBTextView textviewDisplayname, @NonNull ConstraintLayout wordons) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.containerInfo = containerInfo;
    this.containerWordalyzer = containerWordalyzer;
    this.emote = emote;
    this.emoteIcon = emoteIcon;
    this.guidelineInfo = guidelineInfo;
    this.rack = rack;
    this.rackBackground = rackBackground;
    this.slotRack1 = slotRack1;
    this.slotRack2 = slotRack2;
    this.slotRack3 = slotRack3;
    this.slotRack4 = slotRack4;
    this.slotRack5 = slotRack5;
    this.slotRack6 = slotRack6;
    this.slotRack7 = slotRack7;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardYourplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root has no container to resolve its
    // layout attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardYourplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, so the inflater returns the layout root that bind needs
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.board_yourplayer, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardYourplayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom, so when several ids are missing the earliest is reported. For
    // example, with slot_rack_3 and table both absent, the message names slot_rack_3.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (avatar == null) {
        break missingId;
      }

      // The root is taken as container with no lookup and without changing id. This step cannot
      // break out, so the stale R.id.avatar left in id is never reported from here. A root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_info;
      ConstraintLayout containerInfo = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.container_wordalyzer;
      ConstraintLayout containerWordalyzer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerWordalyzer == null) {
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

      id = R.id.rack;
      ConstraintLayout rack = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (rack == null) {
        break missingId;
      }

      id = R.id.rack_background;
      // No cast is applied, so any view class found under this id is accepted; only its absence
      // fails.
      View rackBackground = _UtilKt.findChildViewById(id, rootView);
      if (rackBackground == null) {
        break missingId;
      }

      id = R.id.slot_rack_1;
      // A view with this id that is not a SlotView throws ClassCastException here instead of
      // following the missing-id path.
      SlotView slotRack1 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack1 == null) {
        break missingId;
      }

      id = R.id.slot_rack_2;
      SlotView slotRack2 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack2 == null) {
        break missingId;
      }

      id = R.id.slot_rack_3;
      SlotView slotRack3 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack3 == null) {
        break missingId;
      }

      id = R.id.slot_rack_4;
      SlotView slotRack4 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack4 == null) {
        break missingId;
      }

      id = R.id.slot_rack_5;
      SlotView slotRack5 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack5 == null) {
        break missingId;
      }

      id = R.id.slot_rack_6;
      SlotView slotRack6 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack6 == null) {
        break missingId;
      }

      id = R.id.slot_rack_7;
      SlotView slotRack7 = (SlotView) _UtilKt.findChildViewById(id, rootView);
      if (slotRack7 == null) {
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

      // Arguments follow the constructor's parameter order exactly. The first and third are the
      // same root object, once as rootView and once as container.
      return new BoardYourplayerBinding((ConstraintLayout) rootView, avatar, container,
          containerInfo, containerWordalyzer, emote, emoteIcon, guidelineInfo, rack, rackBackground,
          slotRack1, slotRack2, slotRack3, slotRack4, slotRack5, slotRack6, slotRack7, slotTable1,
          slotTable2, slotTable3, slotTable4, slotTable5, slotTable6, slotTable7, slotWordon1,
          slotWordon2, space1, space2, space3, space4, space5, table, textviewDisplayname, wordons);
    }
    // Reached only by a break, when id names the view whose lookup returned null; getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
