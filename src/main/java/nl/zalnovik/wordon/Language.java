/*
 * Maps each supported game language to its ISO code, its native display name and its flag
 * drawable. It also stores the user's chosen language code in the app's private preferences and
 * formats currency amounts with a short bracketed tag. Id.fromString turns a stored or received
 * code back into an enum constant and falls back to English. setLocale and getLocale share one
 * preferences file and one key.
 */
package nl.zalnovik.wordon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import nl.zalnovik.wordon.purchase.ShopManager;

public class Language {
    /**
     * Key that setLocale writes and getLocale reads the chosen language code under.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public enum Id {
        English("en"),
        German("de"),
        French("fr"),
        Spanish("es"),
        Italian("it"),
        Swedish("sv"),
        Norwegian("no"),
        Dutch("nl"),
        Czech("cs"),
        Turkish("tr"),
        Danish("da"),
        Portuguese("pt");

        public final String theLanguageId;

        Id(String aLanguageId) {
            this.theLanguageId = aLanguageId;
        }

        public String getValue() {
            return this.theLanguageId;
        }

        /**
         * Returns a new mutable list in declaration order, so callers can add or remove entries
         * without touching the enum itself.
         */
        public static ArrayList<Id> getValues() {
            return new ArrayList<Id>(Arrays.asList(Id.values()));
        }

        public String getDescription() {
            switch (this) {
                case English:
                    return "English";
                case German:
                    return "Deutsch";
                case French:
                    return "Français";
                case Spanish:
                    return "Español";
                case Italian:
                    return "Italiano";
                case Swedish:
                    return "Svenska";
                case Norwegian:
                    return "Norsk";
                case Dutch:
                    return "Nederlands";
                case Czech:
                    return "čeština";
                case Turkish:
                    return "Türkçe";
                case Danish:
                    return "Dansk";
                case Portuguese:
                    return "Português";
            }

            // Reached only by a constant that has no case above.
            return "";
        }

        public int getIcon() {
            switch (this) {
                case English:
                    return R.drawable.ic_flag_en;
                case German:
                    return R.drawable.ic_flag_de;
                case French:
                    return R.drawable.ic_flag_fr;
                case Spanish:
                    return R.drawable.ic_flag_es;
                case Italian:
                    return R.drawable.ic_flag_it;
                case Swedish:
                    return R.drawable.ic_flag_sv;
                case Norwegian:
                    return R.drawable.ic_flag_no;
                case Dutch:
                    return R.drawable.ic_flag_nl;
                case Czech:
                    return R.drawable.ic_flag_cs;
                case Turkish:
                    return R.drawable.ic_flag_tr;
                case Danish:
                    return R.drawable.ic_flag_da;
                case Portuguese:
                    return R.drawable.ic_flag_pt;
            }

            // Same fallback as fromString: a constant without a case gets the English flag.
            return R.drawable.ic_flag_en;
        }

        /**
         * Display ordering that differs from declaration order, with Dutch first and English
         * third, unlike getValues.
         */
        public static Id[] allValues = {Id.Dutch, Id.Italian, Id.English, Id.German, Id.French, Id.Spanish, Id.Swedish, Id.Norwegian, Id.Danish, Id.Czech, Id.Turkish, Id.Portuguese};

        /**
         * Linear, case-sensitive match on the exact code, so "de" gives German while "DE",
         * "de-DE", null or an unknown code all give English.
         */
        public static Id fromString(String aId){
            for ( Id id : Id.values()){
                if ( id.getValue().equals(aId) ) {
                    return id;
                }
            }
            return English;
        }
    };

    public static String getLocale(Context context) {
        // When nothing has been saved, this returns the device's current language code, which may
        // not be any Id value; fromString would map such a code to English.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLocale(Context context, String language) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next getLocale call.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
    }

    public static String getCurrencyTranslation(ShopManager.CurrencyType aCurrencyType, int aValue) {

        String theValue;
        // Stars, Coins and Ticket get a bracketed letter tag and any other type gets the bare
        // number, so Coins with 250 gives "[C] 250" and the default case gives "250".
        switch (aCurrencyType) {
            default:
                theValue = String.valueOf(aValue);
                break;
            case Stars:
                theValue = "[S] " + aValue;
                break;
            case Coins:
                theValue = "[C] " + aValue;
                break;
            case Ticket:
                theValue = "[T] " + aValue;
                break;
        }

        return theValue;
    }

    public static Locale forLanguageTag(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
