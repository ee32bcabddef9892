package nl.zalnovik.wordon.list.items;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;

/**
 * Holds a row's common views, each null where the layout lacks it: label, description, icon, image,
 * button and avatar. A tap on the row (or on the button, where a holder routes it here) runs the
 * item's callback; a long press does too, with theLongPressed set.
 */
public class ListItemBaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    public final TextView theLabel;
    public final TextView theDescription;
    public final ImageView theIcon;
    public final ImageView theImage;
    public final HBButton theButton;
    public final AvatarView theAvatarView;
    public ListItemBase theData;

    public ListItemBaseHolder(View view)
    {
        super(view);
        theLabel = view.findViewById(R.id.list_item_label);
        theDescription = view.findViewById(R.id.list_item_description);
        theIcon = view.findViewById(R.id.list_item_icon);
        theImage = view.findViewById(R.id.list_item_image);
        theButton = view.findViewById(R.id.list_item_button);
        theAvatarView = view.findViewById(R.id.list_item_avatar);
    }

    /** Binds the item; a row with a callback becomes tappable and long-pressable. */
    public void process(ListItemBase data)
    {
        theData = data;
        if (data.theOnClickCallback != null)
        {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        else
        {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            itemView.setClickable(false);
        }
    }

    public String getString(int resId, Object... formatArgs)
    {
        return itemView.getContext().getString(resId, formatArgs);
    }

    public void onViewHolderAttached()
    {
    }

    public void onViewHolderDetached()
    {
    }

    @Override
    public void onClick(View view)
    {
        notifyCallback(false);
    }

    @Override
    public boolean onLongClick(View view)
    {
        notifyCallback(true);
        return true;
    }

    private void notifyCallback(boolean longPressed)
    {
        ListItemBase data = theData;
        if (data != null && data.theOnClickCallback != null)
        {
            data.theLongPressed = longPressed;
            data.theOnClickCallback.listItemCallback(data);
        }
    }
}
