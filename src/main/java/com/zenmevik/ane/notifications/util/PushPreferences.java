package com.zenmevik.ane.notifications.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Maintaining common push preferences.
 */
public class PushPreferences
{
	private static final String PUSH_PREFERENCE = "push_preference";
	private static final String PUSH_PREFERENCE_SOUND = "push_preference_sound";

	/**
	 * Both default to true, so notifications and sounds stay on until a setter stores false.
	 */
	private static final boolean PUSH_PREFERENCE_DEFAULT = true;
	private static final boolean PUSH_PREFERENCE_SOUND_DEFAULT = true;
	
	/**
	 * Set shared preference to allow/discard push notifications
	 * 
	 * @param allow
	 */
	public static final void setPushPreference(final Context context, final boolean allow) 
	{
		// This is the same package-named preferences file that GroupIds, ManagedAlarms and
		// StoredRegistrationId use, so keys must not collide.
		final SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = savedSession.edit();
		preferenceEditor.putBoolean(PUSH_PREFERENCE, allow);
		// commit() writes synchronously, so the next getter sees the value.
		preferenceEditor.commit();		
	}
	
	/**
	 * Get shared preference indicating whether to allow or discard push notifications
	 */
	public static final boolean getPushPreference(final Context context) 
	{
		final SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// False stops the status-bar notification in NotificationLauncher. The event dispatch to
		// the FRE context still happens.
		return savedSession.getBoolean(PUSH_PREFERENCE, PUSH_PREFERENCE_DEFAULT);
	}
	
	/**
	 * Set shared preference to allow/discard push notification sounds
	 * 
	 * @param allow
	 */
	public static final void setPushPreferenceSound(final Context context, final boolean allow) 
	{
		final SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = savedSession.edit();
		preferenceEditor.putBoolean(PUSH_PREFERENCE_SOUND, allow);
		preferenceEditor.commit();		
	}
	
	/**
	 * Get shared preference indicating whether to allow or discard push notification sounds
	 */
	public static final boolean getPushPreferenceSound(final Context context) 
	{
		final SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return savedSession.getBoolean(PUSH_PREFERENCE_SOUND, PUSH_PREFERENCE_SOUND_DEFAULT);
	}
}
