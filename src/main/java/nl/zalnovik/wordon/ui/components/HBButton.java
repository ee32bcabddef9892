/*
 * Button that dims when disabled, plays a click sound, replaces bracketed codes in its text with
 * inline currency icons, and can show a left icon scaled to its own height. Every text set through
 * setText passes through the bracket parser, so callers write codes such as "[C]" inside plain
 * strings.
 */
package nl.zalnovik.wordon.ui.components;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.zalnovik.wordon.audio.SoundManager;

public class HBButton extends AppCompatButton {

    public HBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBButton(ContextThemeWrapper aWrapper) {
        super(aWrapper,null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled buttons are drawn at 40% opacity.
        setAlpha(enabled ? 1.0f : 0.4f);
        super.setEnabled(enabled);
    }

    /**
     * Subclasses can override this to play a different click sound.
     */
    public int getAudioKey(){
        return R.raw.sound_button_general;
    }

    public boolean theSoundEnabled = true;

    public void setSoundEnabled(boolean aEnabled){
        theSoundEnabled = aEnabled;
    }

    @Override
    public final boolean performClick() {
        // Sound plays only when the button is enabled and sound is switched on; the click itself
        // is still performed either way.
        if(theSoundEnabled && isEnabled()){
            SoundManager.getInstance().play(getAudioKey());
        }
        return super.performClick();
    }

    @Override
    final public void setText(CharSequence text, BufferType type) {
        String aText = String.valueOf(text);

        int thePosition;
        SpannableStringBuilder theBuilder = new SpannableStringBuilder();
        // Compile the pattern - example pattern: /\[(.+?)\]/g
        Pattern pattern = Pattern.compile("\\[(.+?)\\]", Pattern.UNIX_LINES);
        // Match the pattern to the input string below.
        Matcher matcher = pattern.matcher(aText);
        thePosition = 0;

        // The pattern has one group, so the loop always starts; it ends when find fails.
        boolean found = matcher.groupCount() > 0;
        while(found){
            found = matcher.find();
            if(found){
                // Found.
                SpannableString theSnippet, theIcon;
                // Copies the plain text between the previous match's end and this match.
                theSnippet = new SpannableString(aText.substring(thePosition, matcher.start()));
                theBuilder.append(theSnippet);
                String theCode = aText.substring(matcher.start() + 1, matcher.end() - 1);
                // Every bracketed code becomes one space. Only S, C and T get an image span; for
                // example "[X]" becomes a plain space and "Buy [C] 5" becomes "Buy ", a coin icon,
                // then " 5".
                theIcon = new SpannableString(" ");
                if(theCode.equals("S") || theCode.equals("C") || theCode.equals("T")){
                    final Integer theIconId;

                    switch(theCode){
                        case "T":
                            theIconId = R.drawable.ic_currency_ticket;
                            break;
                        case "S":
                            theIconId = R.drawable.ic_currency_star;
                            break;
                        case "C":
                            theIconId = R.drawable.ic_currency_coin;
                            break;
                        default:
                            theIconId = null;
                            break;
                    }

                    Drawable d = getResources().getDrawable(theIconId);
                    // Icon height is 80% of the line height, with the width kept in proportion.
                    // Example: line height 50 gives 40; a 64x32 drawable becomes 80 wide.
                    final int ourHeight = Math.round(getLineHeight() * 0.8f);
                    d.setBounds(0, 0, d.getIntrinsicWidth() * ourHeight / d.getIntrinsicHeight(), ourHeight);
                    ImageSpan is = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    theIcon.setSpan(is, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                theBuilder.append(theIcon);
                thePosition = matcher.end();
            }
        }

        // Appends whatever follows the last match, or the whole text when there was none.
        theBuilder.append(new SpannableString(aText.substring(thePosition, aText.length())));
        super.setText(theBuilder, BufferType.SPANNABLE);
    }

    public void removeIcons(){
        // Clears all four compound drawables, not only the left one.
        setCompoundDrawables(null, null, null, null);
    }

    public void setIconLeft(int aIconId){
        setIconLeft(1.0f, aIconId);
    }

    public final void setIconLeft(float aIconSizeAdjustmentRatio, int aIconId){
        Context ctx = getContext();
        Drawable d = ContextCompat.getDrawable(ctx, aIconId);
        if(d != null){
            // Measuring with two zero (unspecified) specs gives the natural height. Example:
            // height 48 with ratio 0.5 gives 24; a 30x60 drawable becomes 12 wide.
            measure(0, 0);
            double theNewSize = getMeasuredHeight() * aIconSizeAdjustmentRatio;
            double theIconWidth = (double) d.getIntrinsicWidth();
            d.setBounds(0,0, (int)(theNewSize / d.getIntrinsicHeight() * theIconWidth), (int)theNewSize);
        }

        // An unknown resource leaves d null, which removes the left icon while still setting the
        // padding.
        setCompoundDrawables(d, null, null, null);
        setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_small));
    }
}
