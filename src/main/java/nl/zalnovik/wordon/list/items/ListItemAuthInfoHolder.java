/*
 * Binds one sign-in connection row. The label comes from whichever auth-kind flag is set. The icon
 * and the description colour depend on whether the connection is enabled. An enabled row gets an
 * icon tap listener that removes a non-primary connection and otherwise calls the item's own click
 * handler.
 */
package nl.zalnovik.wordon.list.items;

import android.view.View;

import androidx.core.content.ContextCompat;

import nl.zalnovik.wordon.R;

//**************************************************************************************************
//** ListItemAuthInfoHolder
//**--------------------------------------------------------------------------
public class ListItemAuthInfoHolder extends ListItemBaseHolder {
    //** Constructor
    public ListItemAuthInfoHolder(View view) {
        super(view);
    }
    //** getLabel
    private String getLabel() {
        // Reads the stored theData field rather than a parameter, so it reflects the item last
        // bound.
        ListItemAuthInfo auth = (ListItemAuthInfo) theData;
        // The first flag that is true wins, in the order tested; with none set the label is an
        // empty string.
        if (auth.getIsEmailAuth()) {
            return getString(R.string.edit_profile_connection_email_title);
        } else if (auth.getIsFacebookAuth()) {
            return getString(R.string.edit_profile_connection_facebook_title);
        } else if (auth.getIsSIWAAuth()) {
            return getString(R.string.edit_profile_connection_siwa_title);
        }
        return "";
    }
    //** process
    @Override
    public void process(ListItemBase data) {
        super.process(data);

        ListItemAuthInfo auth = (ListItemAuthInfo) data;

        //** Set necessary callback listener.
        theIcon.setOnClickListener(null);
        // The listener was cleared just above, so a row that is now disabled keeps no listener
        // from an earlier binding.
        if (auth.getIsEnabled()) {
            theIcon.setVisibility(View.VISIBLE);
            theIcon.setOnClickListener(onIconClick);
            // The primary connection gets the active icon and any other enabled one the trash
            // icon, which matches the two outcomes of onIconClick.
            theIcon.setImageResource(auth.getIsPrimary() ? R.drawable.ic_active : R.drawable.ic_trash);
            theDescription.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.font_color_description));
        }else{
            theIcon.setVisibility(View.GONE);
            theDescription.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.font_color_text));
        }

        theLabel.setText(getLabel());
        theDescription.setText(auth.getDescription());
    }
    private final View.OnClickListener onIconClick = view -> {
        ListItemAuthInfo auth = (ListItemAuthInfo) theData;
        // The listener is only attached to enabled rows, so a tap removes a non-primary connection
        // and calls onClick for the primary one.
        if (auth.getIsEnabled() && !auth.getIsPrimary()) {
            auth.onRemoveTap();
        } else {
            auth.onClick();
        }
    };
}
//**************************************************************************************************
