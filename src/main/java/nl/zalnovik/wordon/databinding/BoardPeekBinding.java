/*
 * Binds the views of the board_peek layout to typed fields: a close button, two background views,
 * a rack of seven slots, a table of seven slots, two wordon slots, five spacers and the table and
 * wordons containers. Both inflate methods inflate the layout without attaching it, optionally add
 * it to a parent, and then pass the root to bind, which callers may also call directly on a root
 * they already hold. bind looks up each child by id in a fixed order and stops at the first one
 * that is null, throwing with that view's resource name. A binding is therefore never returned
 * with a null field.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

/**
 * Each instance wraps one inflated board_peek tree and can be created only through bind, because
 * the constructor is private.
 */
public final class BoardPeekBinding implements ViewBinding {
  /**
   * This is the root of the tree and is returned by getRoot. Unlike the other fields it is
   * private, and no public field refers to it.
   */
  private final ConstraintLayout rootView;

  public final HBButton buttonClose;

  /**
   * This field is typed as a plain View, so bind stores whatever view carries this id without a
   * cast and accepts any view type there.
   */
  public final View imageBackground;

  public final ConstraintLayout rack;

  /**
   * Like imageBackground, this is a plain View, so the layout may use any view class for the rack
   * background without breaking bind.
   */
  public final View rackBackground;

  /**
   * slotRack1 to slotRack7 map to the ids slot_rack_1 to slot_rack_7 in order, and are separate
   * from the seven table slots that follow.
   */
  public final SlotView slotRack1;

  public final SlotView slotRack2;

  public final SlotView slotRack3;

  public final SlotView slotRack4;

  public final SlotView slotRack5;

  public final SlotView slotRack6;

  public final SlotView slotRack7;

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

  public final ConstraintLayout wordons;

  /**
   * Only copies its arguments into the fields and checks nothing itself; bind, its only caller,
   * passes non-null views only.
   */
  private BoardPeekBinding(ConstraintLayout rootView, HBButton buttonClose, View imageBackground,
      ConstraintLayout rack, View rackBackground, SlotView slotRack1, SlotView slotRack2,
      SlotView slotRack3, SlotView slotRack4, SlotView slotRack5, SlotView slotRack6,
      SlotView slotRack7, SlotView slotTable1, SlotView slotTable2, SlotView slotTable3,
      SlotView slotTable4, SlotView slotTable5, SlotView slotTable6, SlotView slotTable7,
      SlotView slotWordon1, SlotView slotWordon2, Space space1, Space space2, Space space3,
      Space space4, Space space5, ConstraintLayout table, ConstraintLayout wordons) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageBackground = imageBackground;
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
    this.wordons = wordons;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use the root as a
   * ConstraintLayout without casting it.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent; callers that know
   * the parent should use the three-argument form.
   */
  public static BoardPeekBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root and not the
   * parent. The root is then added by hand only when attachToParent is true, and a null parent in
   * that case makes addView throw a NullPointerException.
   */
  public static BoardPeekBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_peek, parent, false);
    if (attachToParent) {
      // This runs before bind, so when a required view is missing the root is already attached to
      // the parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in the NullPointerException at the bottom. A root that is not a
   * ConstraintLayout fails only at the constructor call, with ClassCastException, after all
   * lookups have succeeded.
   */
  public static BoardPeekBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.button_close;
      // The close button is checked first, so a layout missing several views always reports the
      // first of them in this order.
      HBButton buttonClose = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.image_background;
      // No cast is needed here because the field type is View; a null result is still treated as a
      // missing view.
      View imageBackground = _UtilKt.findChildViewById(id, rootView);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.rack;
      ConstraintLayout rack = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (rack == null) {
        break missingId;
      }

      id = R.id.rack_background;
      View rackBackground = _UtilKt.findChildViewById(id, rootView);
      if (rackBackground == null) {
        break missingId;
      }

      id = R.id.slot_rack_1;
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

      id = R.id.wordons;
      ConstraintLayout wordons = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (wordons == null) {
        break missingId;
      }

      // This is the only normal exit, reached only when all 27 looked-up children were found;
      // rootView is cast to ConstraintLayout here and nowhere earlier.
      return new BoardPeekBinding((ConstraintLayout) rootView, buttonClose, imageBackground, rack,
          rackBackground, slotRack1, slotRack2, slotRack3, slotRack4, slotRack5, slotRack6,
          slotRack7, slotTable1, slotTable2, slotTable3, slotTable4, slotTable5, slotTable6,
          slotTable7, slotWordon1, slotWordon2, space1, space2, space3, space4, space5, table,
          wordons);
    }
    // id still holds the value assigned just before the failed check. For example, a layout
    // without slot_rack_4 exits with id equal to R.id.slot_rack_4, and getResourceName turns that
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without a required view fail when bind runs, not on the first
    // later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
