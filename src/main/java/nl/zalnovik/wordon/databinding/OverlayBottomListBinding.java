/*
 * Binding for the overlay_bottom_list layout: inflate builds it with no parent, then looks up each
 * required child in a fixed order, nesting every lookup inside the success of the one before. On
 * success it returns a binding holding the RelativeLayout root, the close and save buttons, the
 * popup body, the list picker and its label, and the title. On the first miss it throws a
 * NullPointerException that names that view.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.ListPickerView;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class OverlayBottomListBinding implements ViewBinding {

    public final HBImageButton buttonClose;

    public final HBImageButton buttonSave;

    public final RelativeLayout popupBody;

    public final ListPickerView popupList;

    public final HBTextView popupListLabel;

    public final RelativeLayout rootView;

    public final HBTextView textviewTitle;

    public OverlayBottomListBinding(
            RelativeLayout rootView,
            HBImageButton buttonClose,
            HBImageButton buttonSave,
            RelativeLayout popupBody,
            ListPickerView popupList,
            HBTextView popupListLabel,
            HBTextView textviewTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonSave = buttonSave;
        this.popupBody = popupBody;
        this.popupList = popupList;
        this.popupListLabel = popupListLabel;
        this.textviewTitle = textviewTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static OverlayBottomListBinding inflate(LayoutInflater layoutInflater) {
        // n starts as the layout id but is overwritten before any failure can read it; from the
        // next step on it tracks the child being sought.
        int n = R.layout.overlay_bottom_list;
        View view = layoutInflater.inflate(n, null, false);
        // Example: if popup_list is missing, n was set to R.id.popup_list just before that lookup,
        // so the message names that id.
        n = R.id.button_close;
        HBImageButton buttonClose = (HBImageButton) _UtilKt.findChildViewById(R.id.button_close, view);
        if (buttonClose != null) {
            n = R.id.button_save;
            HBImageButton buttonSave = (HBImageButton) _UtilKt.findChildViewById(R.id.button_save, view);
            if (buttonSave != null) {
                n = R.id.popup_body;
                RelativeLayout popupBody = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, view);
                if (popupBody != null) {
                    n = R.id.popup_header;
                    // The header must exist but is not kept in the binding.
                    if ((LinearLayout) _UtilKt.findChildViewById(R.id.popup_header, view) != null) {
                        n = R.id.popup_list;
                        ListPickerView popupList = (ListPickerView) _UtilKt.findChildViewById(R.id.popup_list, view);
                        if (popupList != null) {
                            n = R.id.popup_list_label;
                            HBTextView popupListLabel = (HBTextView) _UtilKt.findChildViewById(R.id.popup_list_label, view);
                            if (popupListLabel != null) {
                                n = R.id.textview_title;
                                HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
                                if (textviewTitle != null) {
                                    // The root is cast to RelativeLayout, so any other root type
                                    // raises ClassCastException.
                                    return new OverlayBottomListBinding(
                                            (RelativeLayout)view,
                                            buttonClose,
                                            buttonSave,
                                            popupBody,
                                            popupList,
                                            popupListLabel,
                                            textviewTitle
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null.
        String string = view.getResources().getResourceName(n);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(string));
        throw nullPointerException;
    }
}
