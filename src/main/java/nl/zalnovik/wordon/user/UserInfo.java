package nl.zalnovik.wordon.user;

import android.content.Context;
import android.content.SharedPreferences;

import nl.zalnovik.wordon.storage.DatabaseManager;

import java.util.Locale;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

// User info
public final class UserInfo
{
    public String theUserId;
    public String theDisplayName;
    public int theBorderId;
    public String theInviteCode;
    /**
     * -1 means no verified age; hasAgeRestriction() counts it as restricted.
     */
    public int theVerifiedAge;
    public Long theLastPromoTimestamp;
    public WordList.DictionaryId theLastDictionaryId;
    public int theLastTilesetId;
    /**
     * Read only at construction; changing it needs a new UserInfo.
     */
    public final boolean theQuickMessageEnabled;
    public boolean theVisibleWotDEnabledFlag;

    /**
     * Creates empty user info.
     */
    public UserInfo()
    {
        // Empty user: blank strings, age -1 and promo timestamp 0.
        this(null, null, null, null, -1, 0L);
    }

    /**
     * Creates the user info.
     *
     * @param aUserId               User's ID.
     * @param aDisplayName          User's display name.
     * @param aBorderId             User's border ID.
     * @param aInviteCode           User's invite code.
     * @param aVerifiedAge          The age linked to this profile.
     * @param aLastPromoTimestamp   Timestamp of the last promo.
     */
    public UserInfo(String aUserId, String aDisplayName, String aBorderId, String aInviteCode, int aVerifiedAge, Long aLastPromoTimestamp)
    {
        theUserId = aUserId != null ? aUserId : "";
        theDisplayName = aDisplayName != null ? aDisplayName : "";
        theBorderId = Util.parseInt(aBorderId, 0);
        theInviteCode = aInviteCode != null ? aInviteCode : "";
        theVerifiedAge = aVerifiedAge;
        theLastPromoTimestamp = aLastPromoTimestamp;

        // Read stored settings
        String aLastTilesetIdStr = DatabaseManager.getInstance().appGet("lastTilesetId");
        String aQuickMessageDisabledStr = DatabaseManager.getInstance().appGet("quickMessageDisabled");
        String aGameTipsDisabledStr = DatabaseManager.getInstance().appGet("gameTipsDisabled");
        String aVisibleWotDDisabledStr = DatabaseManager.getInstance().appGet("visibleWotDDisabled");
        String aPreferChatDisabledStr = DatabaseManager.getInstance().appGet("preferChatDisabled");

        // Set entries
        String aLastDictionaryIdStr = DatabaseManager.getInstance().appGet("lastDictionaryId");
        // With no saved dictionary, the dictionary follows the app language.
        theLastDictionaryId = WordList.DictionaryId.fromString(aLastDictionaryIdStr != null ? aLastDictionaryIdStr : getLanguage().theLanguageId);
        // With no saved tileset, the default tile style's tileset is used.
        theLastTilesetId = Util.parseInt(aLastTilesetIdStr, TilesetManager.getInstance().defaultTileStyle.tilesetId);
        // The keys store a "disabled" value, so a missing key means enabled: parseBoolean(null) is
        // false, which makes the flag true.
        theQuickMessageEnabled = !Boolean.parseBoolean(aQuickMessageDisabledStr);
        theGameTipsEnabledFlag = !Boolean.parseBoolean(aGameTipsDisabledStr);
        theVisibleWotDEnabledFlag = !Boolean.parseBoolean(aVisibleWotDDisabledStr);
        thePreferChatEnabledFlag = !Boolean.parseBoolean(aPreferChatDisabledStr);
    }

    /**
     * Serializes data as JSON.
     *
     * @return  JSON representation of data.
     */
    public String serialize()
    {
        // A user without an id serializes to "", and unserialize() turns that back into an empty
        // UserInfo.
        if (!theUserId.isEmpty()) {
            try {
                JSONObject aCtx = new JSONObject();
                aCtx.put("uid", theUserId);
                aCtx.put("nam", theDisplayName);
                aCtx.put("bid", theBorderId);
                aCtx.put("icd", theInviteCode);
                aCtx.put("va", theVerifiedAge);
                // A null timestamp leaves the "lpts" key out, and unserialize() then reads it as
                // 0.
                aCtx.put("lpts", theLastPromoTimestamp);

                return aCtx.toString();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Unserializes data from JSON.
     *
     * @param aData JSON representation of data.
     * @return      The user info, or empty user info when the data is invalid.
     */
    public static UserInfo unserialize(String aData)
    {
        if (aData != null && !aData.isEmpty()) {
            try {
                JSONObject aCtx = new JSONObject(aData);
                // "uid", "nam", "bid" and "icd" are required; if any is missing, an empty UserInfo
                // is returned. getString returns the numeric "bid" as text, which matches the
                // String parameter. "va" and "lpts" fall back to -1 and 0.
                return new UserInfo(aCtx.getString("uid"), aCtx.getString("nam"), aCtx.getString("bid"), aCtx.getString("icd"), aCtx.optInt("va", -1), aCtx.optLong("lpts", 0L));
            }
            catch (JSONException ex) {
                ex.getMessage();
            }
        }

        // Return
        return new UserInfo();
    }

    /**
     * Whether the user has basic info (id, display name).
     *
     * @return  Whether the user has basic info.
     */
    public boolean hasBasicInfo()
    {
        return !theUserId.isEmpty() && !theDisplayName.isEmpty();
    }

    /**
     * Whether the user is under 13 years of age.
     *
     * @return  Whether the user is under 13 years of age.
     */
    public boolean hasAgeRestriction()
    {
        // Example: 12 and -1 are restricted, 13 is not.
        return theVerifiedAge < 13;
    }

    public void setDisplayName(String aDisplayName)
    {
        theDisplayName = aDisplayName;
    }

    public void setVerifiedAge(int aVerifiedAge)
    {
        theVerifiedAge = aVerifiedAge;
    }

    // Settings
    public boolean theGameTipsEnabledFlag;
    public boolean thePreferChatEnabledFlag;

    public boolean getPreferChatEnabled()
    {
        return thePreferChatEnabledFlag;
    }

    public WordList.DictionaryId getLastDictionaryId()
    {
        return theLastDictionaryId;
    }

    /**
     * Sets the preference for chat in input.
     *
     * @param thePreferChatFlag If chat should be preferred.
     */
    public void setPreferChatEnabled(boolean thePreferChatFlag)
    {
        // Check availability
        if (((JSONObject) AppParams.getInstance().theAttributes).optBoolean("remember_chat_pref", false)) {
            // Without the remember_chat_pref parameter the call does nothing and the flag keeps
            // its value.
            thePreferChatEnabledFlag = thePreferChatFlag;
            // Stored inverted, under the "disabled" key that the constructor reads.
            DatabaseManager.getInstance().appInsertOrUpdate("preferChatDisabled", !thePreferChatFlag);
            LocalBroadcast.sendBroadcast("WordOnAppSettingModified");
        }
    }

    /**
     * Gets the language of the game.
     */
    public static Language.Id getLanguage()
    {
        Context aContext = Application.theContext;
        // Reads the app's default preferences file, which is named after the package.
        SharedPreferences aPref = aContext.getSharedPreferences(aContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Falls back to the device language when no language was chosen.
        String aLangId = aPref.getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        for (Language.Id aId : Language.Id.values()) {
            if (aId.theLanguageId.equals(aLangId)) {
                return aId;
            }
        }

        // A language id with no match falls back to English.
        return Language.Id.English;
    }
}
