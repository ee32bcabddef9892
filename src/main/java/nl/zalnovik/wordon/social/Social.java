package nl.zalnovik.wordon.social;

import _COROUTINE._BOUNDARY;

import android.content.Context;
import android.content.Intent;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.Person;
import androidx.core.app.Person$Api22Impl;
import androidx.core.content.LocusIdCompat;
import androidx.core.content.LocusIdCompat$Api29Impl;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.PaintCompat;
import androidx.core.graphics.PaintCompat$Api23Impl;
import androidx.core.util.Pair;
import androidx.emoji2.text.DefaultGlyphChecker;
import androidx.emoji2.text.EmojiCompat$GlyphChecker;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.emoji2.text.flatbuffer.Table;
import androidx.room.RoomOpenHelper;
import nl.zalnovik.wordon.storage.DatabaseManager;

import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.play.core.assetpacks.AssetPackException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.players.PlayerList;
import nl.zalnovik.wordon.social.interfaces.ISocialCallback;
import nl.zalnovik.wordon.social.interfaces.ISocialNetwork;
import nl.zalnovik.wordon.ui.profile.ProfileFragment$$ExternalSyntheticLambda3;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.RemoteUser$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.user.User;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves four roles, chosen by constructor: social manager, one-shot task, emoji glyph
 * checker and shortcut builder. The fields hold different types per role, and each method casts
 * them to its own role's types, so a method called on an instance built for another role throws
 * ClassCastException.
 */
public final class Social
{
    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a partly constructed instance.
     */
    public static volatile Social theInstance;
    public boolean theBusyFlag;
    public final Object theFacebook;
    public Serializable theNetworkList;
    public Object theBlockedUsers;
    public Object theFriends;

    public static Social getInstance()
    {
        try
        {
            if (theInstance == null) {
                synchronized (Social.class)
                {
                    // This second check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    if (theInstance == null)
                        theInstance = new Social(0);
                }
            }

            return theInstance;
        }
        catch (Throwable throwable)
        {
            // The constructor declares JSONException. sneakyThrow rethrows it unwrapped, without a
            // checked throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public Social(int pKind) throws JSONException
    {
        if (pKind != 3)
        {
            theBusyFlag = false;

            SNFacebook facebook = new SNFacebook();
            theFacebook = facebook;

            ArrayList<ISocialNetwork> networkList = new ArrayList<>();
            theNetworkList = networkList;
            networkList.add(facebook);

            // Missing or unparsable stored data gives an empty list instead of failing
            // construction.
            String blocklist = DatabaseManager.getInstance().userGet("blockListData");
            ManagedPlayerList managedPlayerList;
            if (blocklist != null)
            {
                try
                {
                    managedPlayerList = new ManagedPlayerList(new JSONObject(blocklist));
                }
                catch (JSONException jsonException)
                {
                    jsonException.printStackTrace();
                    managedPlayerList = new ManagedPlayerList();
                }
            }
            else
                managedPlayerList = new ManagedPlayerList();

            theBlockedUsers = managedPlayerList;

            String friendlist = DatabaseManager.getInstance().userGet("friendListData");
            FriendService friendService;
            if (friendlist != null)
            {
                try
                {
                    friendService = new FriendService(new JSONObject(friendlist));
                }
                catch (JSONException jsonException)
                {
                    jsonException.printStackTrace();
                    friendService = new FriendService();
                }
            }
            else
                friendService = new FriendService();

            theFriends = friendService;

            // toggleBlock sends an add request only when theAddAction is non-null.
            managedPlayerList.theAddAction = "user/block";
            managedPlayerList.theRemoveAction = "user/unblock";
            managedPlayerList.theResponseKey = "blocks";
            return;
        }

        // Kind 3 is the task role: theFacebook is just the lock object, and theBusyFlag false
        // means not yet complete.
        theFacebook = new Object();
    }

    /**
     * Glyph-checker role: theBlockedUsers must be a DefaultGlyphChecker for hasGlyph.
     */
    public Social(AppParams pAppParams, Object pCompanion, DefaultGlyphChecker pGlyphChecker)
    {
        theFacebook = pCompanion;
        theFriends = pAppParams;
        theBlockedUsers = pGlyphChecker;
        theBusyFlag = false;
        theNetworkList = null;
    }

    /**
     * A task completes only once. A second completion throws. The exception is stored under the
     * lock, and listeners are notified only after the lock is released.
     */
    public final void setException(Exception exc) {
        synchronized (theFacebook) {
            if (!!theBusyFlag) {
                throw new IllegalStateException("Task is already complete");
            }
            theBusyFlag = true;
            this.theNetworkList = exc;
        }
    }

    public final void notifyIfComplete() {
        synchronized (theFacebook) {
            if (!theBusyFlag) {
                return;
            }
        }
    }

    /**
     * Throws until the task is complete. A stored exception is rethrown wrapped in
     * AssetPackException. Otherwise theBlockedUsers is the result. The nested getException call
     * re-enters the same monitor, which Java allows.
     */
    public final Object getResult() {
        synchronized (theFacebook) {
            if (!theBusyFlag) {
                throw new IllegalStateException("Task is not yet complete");
            }
            Exception exception = getException();
            if (exception != null) {
                throw new AssetPackException(exception);
            }
            return theBlockedUsers;
        }
    }

    public final boolean isSuccessful() {
        synchronized (theFacebook) {
            return theBusyFlag && getException() == null;
        }
    }

    public final Exception getException() {
        synchronized (theFacebook) {
            return (Exception) theNetworkList;
        }
    }

    /**
     * The result is cached in mHasGlyph (0 = not yet checked, 1 = missing, 2 = present), so each
     * metadata item is measured at most once.
     */
    public final boolean hasGlyph(CharSequence charSequence, int start, int end, EmojiMetadata emojiMetadata) {
        if (emojiMetadata.mHasGlyph == 0) {
            Table metadataItem = emojiMetadata.getMetadataItem();
            // sdk version in which the emoji was added
            int offset = metadataItem.__offset(8);
            // In a flatbuffer table, an offset of 0 means the field is absent, and absent is read
            // as 0.
            short sdkAdded = offset != 0 ? metadataItem.bb.getShort(offset + metadataItem.bb_pos) : (short) 0;
            DefaultGlyphChecker checker = (DefaultGlyphChecker) ((EmojiCompat$GlyphChecker) this.theBlockedUsers);

            boolean hasGlyph;
            int sdk = Build.VERSION.SDK_INT;
            // Below API 23, an emoji whose added-SDK is newer than the device is reported missing
            // without measuring. From API 23 on, the first test short-circuits, so sdkAdded is
            // ignored.
            if (sdk >= 23 || sdkAdded <= sdk) {
                // The builder is kept per thread and cleared before each use, so characters from
                // an earlier check never leak into this one.
                ThreadLocal stringBuilderLocal = DefaultGlyphChecker.sStringBuilder;
                if (stringBuilderLocal.get() == null) {
                    stringBuilderLocal.set(new StringBuilder());
                }
                StringBuilder builder = (StringBuilder) stringBuilderLocal.get();
                builder.setLength(0);
                for (int index = start; index < end; index++) {
                    builder.append(charSequence.charAt(index));
                }
                Paint paint = checker.mTextPaint;
                String text = builder.toString();

                if (Build.VERSION.SDK_INT >= 23) {
                    hasGlyph = PaintCompat$Api23Impl.hasGlyph(paint, text);
                } else {
                    int length = text.length();
                    // A single whitespace character may have zero width, so it is accepted before
                    // the zero-width test below would reject it.
                    if (length == 1 && Character.isWhitespace(text.charAt(0))) {
                        hasGlyph = true;
                    } else {
                        float missingGlyphWidth = paint.measureText("\udb3f\udffd");
                        float emWidth = paint.measureText("m");
                        float width = paint.measureText(text);

                        glyphCheck:
                        {
                            if (width == 0.0F) {
                                hasGlyph = false;
                                break glyphCheck;
                            }
                            if (text.codePointCount(0, text.length()) > 1) {
                                // a single glyph is not wider than two m's
                                if (width > emWidth * 2.0F) {
                                    hasGlyph = false;
                                    break glyphCheck;
                                }
                                float sumWidth = 0.0F;
                                int next;
                                for (int index = 0; index < length; index = next) {
                                    next = Character.charCount(text.codePointAt(index)) + index;
                                    sumWidth += paint.measureText(text, index, next);
                                }
                                // If the combined text is at least as wide as its code points
                                // measured one by one, they did not join into one glyph, so it
                                // counts as missing. For example, parts 8 + 8 = 16: a combined
                                // width of 16 means missing, 9 means present.
                                if (width >= sumWidth) {
                                    hasGlyph = false;
                                    break glyphCheck;
                                }
                            }
                            // Any width other than the reference string's width counts as present.
                            // Only an exact match falls through to the bounds comparison.
                            if (width != missingGlyphWidth) {
                                hasGlyph = true;
                                break glyphCheck;
                            }
                            // same width as the missing glyph, compare the bounds
                            ThreadLocal rectLocal = PaintCompat.sRectThreadLocal;
                            // The rect pair is created on first use in each thread, then emptied
                            // and reused.
                            Pair pair = (Pair) rectLocal.get();
                            if (pair == null) {
                                pair = new Pair(new Rect(), new Rect());
                                rectLocal.set(pair);
                            } else {
                                ((Rect) pair.first).setEmpty();
                                ((Rect) pair.second).setEmpty();
                            }
                            Rect first = (Rect) pair.first;
                            paint.getTextBounds("\udb3f\udffd", 0, 2, first);
                            Object second = pair.second;
                            paint.getTextBounds(text, 0, length, (Rect) second);
                            // Same width and same bounds as the reference string means the text is
                            // treated as missing.
                            hasGlyph = !first.equals(second);
                        }
                    }
                }
            } else {
                hasGlyph = false;
            }
            emojiMetadata.mHasGlyph = hasGlyph ? 2 : 1;
        }

        return emojiMetadata.mHasGlyph == 2;
    }

    /**
     * Handles only plain keys with a collapsed cursor. Removes the whole emoji span when the
     * cursor touches its edge in the delete direction, or sits inside it. For example, with a span
     * at 4..6, cursor at 6 and backspace, 4..6 is deleted.
     */
    public static boolean delete(Editable content, KeyEvent event,
                                 final boolean forwardDelete) {
        if (! KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false; // Ignore all metas
        }

        final int start = Selection.getSelectionStart(content);
        final int end = Selection.getSelectionEnd(content);
        // -1 means there is no selection. A range selection returns false.
        if (start == -1 || end == -1 || start != end) {
            return false;
        }

        final TypefaceEmojiSpan[] spans = content.getSpans(start, end, TypefaceEmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (TypefaceEmojiSpan span : spans) {
                final int spanStart = content.getSpanStart(span);
                final int spanEnd = content.getSpanEnd(span);

                if ((forwardDelete && spanStart == start) || (!forwardDelete && spanEnd == start)
                        || (start > spanStart && start < spanEnd)) {
                    content.delete(spanStart, spanEnd);
                    return true;
                }
            }
        }
        return false;
    }

    // Typed views of the social parts, as the Kotlin callers read them.
    public final FriendService getFriends() { return (FriendService) theFriends; }
    public final ManagedPlayerList getBlockList() { return (ManagedPlayerList) theBlockedUsers; }
    public final SNFacebook getFacebook() { return (SNFacebook) theFacebook; }

    /**
     * While busy, or when no network has an access token, the callback gets an empty map at once.
     * Otherwise every per-network callback shares one responses map and the count of networks.
     */
    public final void fetchSocialFriends(ISocialCallback callback)
    {
        final HashMap<ISocialNetwork, SocialResponse> responses = new HashMap<>();
        if (!theBusyFlag)
        {
            ArrayList<ISocialNetwork> socialNetworks = new ArrayList<>();
            for (ISocialNetwork socialNetwork : (ArrayList<ISocialNetwork>) theNetworkList)
            {
                // Every entry is cast to SNFacebook. Only the network added in the constructor is
                // expected here.
                if (((SNFacebook) socialNetwork).theAccessToken != null)
                    socialNetworks.add(socialNetwork);
            }

            final int count = socialNetworks.size();
            if (count > 0)
            {
                theBusyFlag = true;

                for (ISocialNetwork socialNetwork : socialNetworks)
                {
                    RoomOpenHelper friendCallback = new RoomOpenHelper(this, socialNetwork, responses, count, callback);
                    SNFacebook facebook = (SNFacebook) socialNetwork;
                    // friends already loaded
                    if (facebook.theFriends.size() > 0)
                    {
                        // Friends are already loaded, so this answers at once without a request.
                        friendCallback.callback$1(new SocialResponse(":)", null, null));
                        continue;
                    }

                    Bundle parameters = new Bundle();
                    parameters.putInt("limit", 500);
                    parameters.putString("fields", "id,name,first_name,last_name");
                    RemoteUser$$ExternalSyntheticLambda0 resultCallback = new RemoteUser$$ExternalSyntheticLambda0(3, facebook,
                            friendCallback);
                    new GraphRequest(facebook.theAccessToken, "me/friends", parameters, HttpMethod.GET,
                            new SNFacebook$$ExternalSyntheticLambda0("me/friends", resultCallback)).executeAsync();
                }
                return;
            }

            callback.callback(responses);
        }
        else
            callback.callback(responses);
    }

    /**
     * Order matters: a blocked user is unblocked (result 0/1), a friend gets 2 with no request,
     * the limit gives 3, and otherwise an add is sent. A friend is therefore never blocked here.
     */
    public final void toggleBlock(String pUserId, ProfileFragment$$ExternalSyntheticLambda3 callback)
    {
        ManagedPlayerList blockedUsers = (ManagedPlayerList) theBlockedUsers;
        PlayerList friends = (FriendService) theFriends;
        ToggleBlockCallback internalCallback = new ToggleBlockCallback(this, pUserId, callback);
        if (blockedUsers.contains(pUserId))
            blockedUsers.remove(pUserId, new BooleanToIntCallback(internalCallback, 0));
        else if (friends.contains(pUserId))
            internalCallback.invoke(2);
        else if (((HashMap) blockedUsers.thePlayers).size()
                >= AppParams.getInstance().get(1000, "managed_player_list_limit"))
            internalCallback.invoke(3);
        else
        {
            BooleanToIntCallback addCallback = new BooleanToIntCallback(internalCallback, 1);
            if (blockedUsers.theAddAction != null)
            {
                HashMap data = new HashMap();
                data.put("id", pUserId);
                ((RemoteUser) User.getInstance().theRemoteUser)
                        .sendRequest(new Request(data, blockedUsers.theAddAction),
                        new RemoteUser$$ExternalSyntheticLambda0(1, blockedUsers, addCallback));
            }
        }
    }

    /**
     * Builder role: theFriends holds categories, theBlockedUsers capability bindings,
     * theNetworkList a slice Uri, and theBusyFlag the long-lived flag.
     */
    public Social(Context pContext, String pJid)
    {
        theFacebook = new ShortcutInfoCompat();

        ((ShortcutInfoCompat)theFacebook).mContext = pContext;
        ((ShortcutInfoCompat)theFacebook).mId = pJid;
    }

    public Social(Application pContext, ShortcutInfo pSocial)
    {
        theFacebook = new ShortcutInfoCompat();

        ((ShortcutInfoCompat)theFacebook).mContext = pContext;
        ((ShortcutInfoCompat)theFacebook).mId = pSocial.getId();
        // read from the platform but not kept
        pSocial.getPackage();
        Intent[] intents = pSocial.getIntents();
        ((ShortcutInfoCompat)theFacebook).mIntents = Arrays.copyOf(intents, intents.length);
        ((ShortcutInfoCompat)theFacebook).mActivity = pSocial.getActivity();
        ((ShortcutInfoCompat)theFacebook).mLabel = pSocial.getShortLabel();
        ((ShortcutInfoCompat)theFacebook).mLongLabel = pSocial.getLongLabel();
        ((ShortcutInfoCompat)theFacebook).mDisabledMessage = pSocial.getDisabledMessage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pSocial.getDisabledReason();
        } else {
            pSocial.isEnabled();
        }

        ((ShortcutInfoCompat)theFacebook).mCategories = pSocial.getCategories();

        final PersistableBundle extras = pSocial.getExtras();
        Person[] persons = null;
        // Persons are stored 1-based. A count of 2 reads extraPerson_1 and extraPerson_2.
        if (extras != null && extras.containsKey("extraPersonCount")) {
            final int personsSize = extras.getInt("extraPersonCount");
            persons = new Person[personsSize];
            for (int i = 0; i < personsSize; i++) {
                persons[i] = Person$Api22Impl.fromPersistableBundle(extras.getPersistableBundle(
                        "extraPerson_" + (i + 1)));
            }
        }

        ((ShortcutInfoCompat)theFacebook).mPersons = persons;

        // read from the platform but not kept
        pSocial.getUserHandle();
        pSocial.getLastChangedTimestamp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pSocial.isCached();
        }
        pSocial.isDynamic();
        pSocial.isPinned();
        pSocial.isDeclaredInManifest();
        pSocial.isImmutable();
        pSocial.isEnabled();
        pSocial.hasKeyFieldsOnly();

        LocusIdCompat locusId = null;
        // From API 29, the platform LocusId is used, and an empty id throws. Earlier versions read
        // extraLocusId from the extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (pSocial.getLocusId() != null) {
                LocusId platformLocusId = pSocial.getLocusId();
                _BOUNDARY.checkNotNull(platformLocusId, "locusId cannot be null");
                String id = LocusIdCompat$Api29Impl.getId(platformLocusId);
                if (TextUtils.isEmpty(id)) {
                    throw new IllegalArgumentException("id cannot be empty");
                }
                locusId = new LocusIdCompat(id);
            }
        } else {
            PersistableBundle shortcutExtras = pSocial.getExtras();
            if (shortcutExtras != null) {
                String id = shortcutExtras.getString("extraLocusId");
                if (id != null) {
                    locusId = new LocusIdCompat(id);
                }
            }
        }

        ((ShortcutInfoCompat)theFacebook).mLocusId = locusId;
        ((ShortcutInfoCompat)theFacebook).mRank = pSocial.getRank();
        ((ShortcutInfoCompat)theFacebook).mExtras = pSocial.getExtras();
    }

    /**
     * A non-empty label and at least one intent are required. A long-lived shortcut without a
     * locus id gets one from its shortcut id. Categories are added to any existing ones, not
     * replaced.
     */
    public final ShortcutInfoCompat build()
    {
        ShortcutInfoCompat shortcut = (ShortcutInfoCompat) theFacebook;
        if (TextUtils.isEmpty(shortcut.mLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] intents = shortcut.mIntents;
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        if (theBusyFlag) {
            if (shortcut.mLocusId == null) {
                shortcut.mLocusId = new LocusIdCompat(shortcut.mId);
            }
            shortcut.mIsLongLived = true;
        }

        Set categories = (Set) theFriends;
        if (categories != null) {
            if (shortcut.mCategories == null) {
                shortcut.mCategories = new HashSet<>();
            }
            shortcut.mCategories.addAll(categories);
        }

        Map<String, Map<String, List<String>>> capabilityBindings = (Map) theBlockedUsers;
        if (capabilityBindings != null) {
            if (shortcut.mExtras == null) {
                shortcut.mExtras = new PersistableBundle();
            }
            for (String capability : capabilityBindings.keySet()) {
                Map<String, List<String>> params = capabilityBindings.get(capability);
                Set<String> paramNames = params.keySet();
                // Capability c with param p = [a] is stored as c → [p] and c/p → [a]. A null value
                // list is stored as an empty array.
                shortcut.mExtras.putStringArray(capability, paramNames.toArray(new String[0]));
                for (String paramName : params.keySet()) {
                    List<String> values = params.get(paramName);
                    shortcut.mExtras.putStringArray(capability + "/" + paramName,
                            values == null ? new String[0] : values.toArray(new String[0]));
                }
            }
        }

        Uri sliceUri = (Uri) theNetworkList;
        if (sliceUri != null) {
            if (shortcut.mExtras == null) {
                shortcut.mExtras = new PersistableBundle();
            }
            PersistableBundle extras = shortcut.mExtras;
            String scheme = sliceUri.getScheme();
            String schemeSpecificPart = sliceUri.getSchemeSpecificPart();
            String safeUri;
            // personal parts of the uri are masked before storing it
            if (scheme != null && (scheme.equalsIgnoreCase("tel") || scheme.equalsIgnoreCase("sip")
                    || scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto")
                    || scheme.equalsIgnoreCase("mailto") || scheme.equalsIgnoreCase("nfc"))) {
                StringBuilder builder = new StringBuilder(64);
                builder.append(scheme);
                builder.append(':');
                if (schemeSpecificPart != null) {
                    for (int i = 0; i < schemeSpecificPart.length(); i++) {
                        char c = schemeSpecificPart.charAt(i);
                        if (c != '-' && c != '@' && c != '.') {
                            builder.append('x');
                        } else {
                            builder.append(c);
                        }
                    }
                }
                safeUri = builder.toString();
            } else {
                if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                        || scheme.equalsIgnoreCase("ftp") || scheme.equalsIgnoreCase("rtsp"))) {
                    schemeSpecificPart = "//" + (sliceUri.getHost() != null ? sliceUri.getHost() : "")
                            + (sliceUri.getPort() != -1 ? ":" + sliceUri.getPort() : "") + "/...";
                }
                StringBuilder builder = new StringBuilder(64);
                if (scheme != null) {
                    builder.append(scheme);
                    builder.append(':');
                }
                if (schemeSpecificPart != null) {
                    builder.append(schemeSpecificPart);
                }
                safeUri = builder.toString();
            }
            extras.putString("extraSliceUri", safeUri);
        }
        return shortcut;
    }
}
