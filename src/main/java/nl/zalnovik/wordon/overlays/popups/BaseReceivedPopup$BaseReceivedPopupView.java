package nl.zalnovik.wordon.overlays.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.game.GameInfoView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.listeners.AnimationEndListener;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.purchase.items.LayoutShopItem;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * View of a received-items popup. A subclass binds its layout to the the* fields before
 * super.onCreate; the items given to addLayoutShopItems then appear one line at a time in
 * theResultList, each with its image in theImage.
 */
public abstract class BaseReceivedPopup$BaseReceivedPopupView extends OverlayData.OverlayView {

    public static final long ANIMATION_DURATION = 400L;
    public static final long ANIMATION_DELAY = 300L;

    public ImageView theImage;
    public ViewGroup theResultList;
    public TextView theTextViewTitle;
    public TextView theTextViewContent;
    public TextView theButtonContinue;
    public View theBackgroundRays;
    /** How many of each item the player gets; shown when above 1. */
    public int theMultiplier = 1;
    public boolean theDidStartShowingResults;
    public final ArrayList<LayoutShopItem> theItems = new ArrayList<>();
    public int theShownCount;
    /** The first result's delayed start; a subclass that starts its results itself removes it. */
    public final Runnable theStartTask = new GameInfoView$$ExternalSyntheticLambda0(this, 20);

    public ImageView getTheImage() {
        return theImage;
    }

    public TextView getTheButtonContinue() {
        return theButtonContinue;
    }

    public BaseReceivedPopup$BaseReceivedPopupView(BaseReceivedPopup popup, Context context) {
        super(popup, context);
    }

    public final TextView getTheTextViewContent() {
        return theTextViewContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theButtonContinue.setOnClickListener(onCloseClick);
        theHandler.postDelayed(theStartTask, ANIMATION_DELAY);
    }

    public void addLayoutShopItems(List<LayoutShopItem> items) {
        if (items != null) theItems.addAll(items);
    }

    /** Shows the item's image; the last shown item stays in theImage. */
    public void addImage(int index, LayoutShopItem item) {
        Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.missing_item).into(theImage);
    }

    /** Adds the next item's line; the next one follows when its animation ends. */
    public void showNextResult() {
        theDidStartShowingResults = true;
        if (theShownCount >= theItems.size()) return;
        int index = theShownCount++;
        LayoutShopItem item = theItems.get(index);
        addImage(index, item);
        HBTextView line = new HBTextView(new ContextThemeWrapper(getContext(), R.style.Theme_WordOn_TextViewPopupText));
        line.setText(theMultiplier > 1 ? theMultiplier + " x " + item.theTitle : item.theTitle);
        theResultList.addView(line);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.playful_fade_in_scale_up);
        animation.setDuration(ANIMATION_DURATION);
        animation.setStartOffset(ANIMATION_DELAY);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showNextResult();
            }
        });
        line.startAnimation(animation);
    }
}
