/*
 * Groups attribute ids from the app's R.attr class into one int array per custom view.
 */
package nl.zalnovik.wordon;

public abstract class R$styleable {
    /**
     * The entries in each array are ordered by attribute name, e.g. rounded, src, yIndex, zoom.
     */
    public static final int[] AvatarView = {nl.hersenbrekers.wordon.R.attr.rounded, nl.hersenbrekers.wordon.R.attr.src, nl.hersenbrekers.wordon.R.attr.yIndex, nl.hersenbrekers.wordon.R.attr.zoom};
    public static final int[] GlowView = {nl.hersenbrekers.wordon.R.attr.gFromColor, nl.hersenbrekers.wordon.R.attr.gFromWidth, nl.hersenbrekers.wordon.R.attr.gStroke, nl.hersenbrekers.wordon.R.attr.gToColor, nl.hersenbrekers.wordon.R.attr.gToWidth, nl.hersenbrekers.wordon.R.attr.glow};
    public static final int[] SlotView = {nl.hersenbrekers.wordon.R.attr.scrollOffset, nl.hersenbrekers.wordon.R.attr.scrollOffsetVertical};
}
