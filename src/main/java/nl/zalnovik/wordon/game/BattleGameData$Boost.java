/*
 * Decodes a packed boost id into a type, a level and a number, then maps the type to a description
 * string, a formatted value and an icon drawable. The constructor does all the decoding once. The
 * three lookup methods then switch on ordinal(type), so their case numbers must match the case
 * numbers of the constructor's value tables. Two boosts are equal when their ids match.
 */
package nl.zalnovik.wordon.game;

import air.com.flaregames.wordon.R;

import android.content.Context;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

public final class BattleGameData$Boost
{
	/**
	 * Built from id 0, so its level is 0 and it is never active; getYourActiveBoost returns this
	 * instance when no active boost is chosen.
	 */
	public static final BattleGameData$Boost None = new BattleGameData$Boost( 0, false );
	/**
	 * Holds an element of the list returned by _values(), not the six-bit code itself; each switch
	 * compares ordinal(type) against its cases.
	 */
	public final        int                  type;
	public final        int                  level;
	public final        boolean              isActive;
	public final        int                  id;
	/**
	 * Stays 0 for every type without a value table in the constructor.
	 */
	public final        int                  value;


	public BattleGameData$Boost( int id, boolean isActive )
	{
		this.id          = id;
		int    actualTypeID  = id & 0x3F; // Bits 0 to 5
		int[]  allowedTypeID = Challenge$$ExternalSynthetic$IA0._values();
		int    length        = allowedTypeID.length;

		// Fallback when no listed element has an ordinal equal to the low six bits of the id.
		int typeID = 1;
		for ( int i = 0; i < length; ++i )
		{
			if ( actualTypeID == SolverVariable$Type$EnumUnboxingSharedUtility.ordinal( allowedTypeID[ i ] ) )
			{
				typeID = allowedTypeID[ i ];
				break;
			}
		}

		this.type     = typeID;
		// Arithmetic shift: id 66 gives code 2 (66 & 0x3F) and level 1 (66 >> 6); a negative id
		// gives a negative level.
		this.level    = id >> 6; // Bits 6 to 31
		this.isActive = isActive;

		int value = 0;
		// Each table has four entries, so level must be 0 to 3 for these types or the lookup
		// throws ArrayIndexOutOfBoundsException; with ordinal 2 and level 1, value is 10.
		switch ( SolverVariable$Type$EnumUnboxingSharedUtility.ordinal( this.type ) )
		{
			case 1:
			{
				value = new int[] { 20, 35, 50, 75 }[ this.level ];
				break;
			}
			case 2:
			{
				value = new int[] { 5, 10, 15, 20 }[ this.level ];
				break;
			}
			case 4:
			{
				value = new int[] { 1, 2, 3, 4 }[ this.level ];
				break;
			}
			case 7:
			{
				value = new int[] { 5, 10, 15, 20 }[ this.level ];
				break;
			}
			case 11:
			{
				// Here the value falls as the level rises, unlike the other tables.
				value = new int[] { 6, 5, 4, 3 }[ this.level ];
				break;
			}
			case 12:
			{
				value = new int[] { 15, 20, 25, 30 }[ this.level ];
				break;
			}
			case 13:
			{
				value = new int[] { 5, 10, 15, 20 }[ this.level ];
				break;
			}
			case 16:
			{
				value = new int[] { 1, 2, 3, 4 }[ this.level ];
				break;
			}
		}

		this.value = value;
	}

	/**
	 * Compares ids only, so the same id with a different isActive counts as equal; a non-boost
	 * argument throws ClassCastException, and null throws NullPointerException on reading its id.
	 */
	@Override
	public boolean equals( Object that )
	{
		int otherID = ( (BattleGameData$Boost)that ).id;
		return ( (BattleGameData$Boost)this ).id == otherID;
	}

	public String getDescription( Context context )
	{
		String result = "";
		switch ( SolverVariable$Type$EnumUnboxingSharedUtility.ordinal( this.type ) )
		{
			case 1:
			{
				// Only this case passes the formatted text, such as "35%" at level 1, instead of
				// the raw number.
				result = context.getString( R.string.battle_boost_description_help, this.getFormattedValue( context ) );
				break;
			}
			case 2:
			{
				result = context.getString( R.string.battle_boost_description_extratime, this.value );
				break;
			}
			case 4:
			{
				result = context.getString( R.string.battle_boost_description_slotlock, this.value );
				break;
			}
			case 5:
			{
				// Cases 5, 6, 9 and 15 format no number, as their value stays 0.
				result = context.getString( R.string.battle_boost_description_counter );
				break;
			}
			case 6:
			{
				result = context.getString( R.string.battle_boost_description_notimebonus );
				break;
			}
			case 7:
			{
				result = context.getString( R.string.battle_boost_description_bonuspoints, this.value );
				break;
			}
			case 9:
			{
				result = context.getString( R.string.battle_boost_description_redo );
				break;
			}
			case 11:
			{
				result = context.getString( R.string.battle_boost_description_bonus1, this.value );
				break;
			}
			case 12:
			{
				result = context.getString( R.string.battle_boost_description_bonus2, this.value );
				break;
			}
			case 13:
			{
				result = context.getString( R.string.battle_boost_description_lesstime, this.value );
				break;
			}
			case 15:
			{
				result = context.getString( R.string.battle_boost_description_vision );
				break;
			}
			case 16:
			{
				result = context.getString( R.string.battle_boost_description_hint, this.value );
				break;
			}
			default:
			{
				result = context.getString( R.string.battle_boost_description_none );
				break;
			}
		}

		return result;
	}

	public String getFormattedValue( Context context )
	{
		String result = "";
		// Returns "" for every type without a case here, including 4 and 11, which do have values.
		switch ( SolverVariable$Type$EnumUnboxingSharedUtility.ordinal( this.type ) )
		{
			default:
			{
				result = "";
				break;
			}
			case 1:
			{
				result = this.value + "%";
				break;
			}
			case 2:
			{
				// Ordinal 2 at level 1 gives value 10, formatted by short_seconds and prefixed
				// with "+"; ordinal 13 uses "-" instead.
				result = context.getString( R.string.short_seconds, this.value );
				result = "+" + result;
				break;
			}
			case 13:
			{
				result = context.getString( R.string.short_seconds, this.value );
				result = "-" + result;
				break;
			}
			case 7:
			case 12:
			{
				result = "+" + this.value;
				break;
			}
			case 16:
			{
				result = String.valueOf( this.value );
				break;
			}
		}

		return result;
	}

	/**
	 * Returns null for types without an icon, using -1 as the internal marker, and the boxed
	 * drawable id otherwise.
	 */
	public Integer getIconImage()
	{
		int icon;
		switch ( SolverVariable$Type$EnumUnboxingSharedUtility.ordinal( this.type ) )
		{
			case 1:
			{
				icon = R.drawable.ic_battle_help;
				break;
			}
			case 2:
			{
				icon = R.drawable.ic_battle_extra_time;
				break;
			}
			case 4:
			{
				icon = R.drawable.ic_battle_slot_lock;
				break;
			}
			case 5:
			{
				icon = R.drawable.ic_battle_counter;
				break;
			}
			case 6:
			{
				icon = R.drawable.ic_battle_no_time_bonus;
				break;
			}
			case 7:
			{
				icon = R.drawable.ic_battle_bonus_points;
				break;
			}
			case 9:
			{
				icon = R.drawable.ic_battle_redo;
				break;
			}
			case 11:
			{
				icon = R.drawable.ic_battle_bonus_1;
				break;
			}
			case 12:
			{
				icon = R.drawable.ic_battle_bonus_2;
				break;
			}
			case 13:
			{
				icon = R.drawable.ic_battle_less_time;
				break;
			}
			case 15:
			{
				icon = R.drawable.ic_battle_vision;
				break;
			}
			case 16:
			{
				icon = R.drawable.ic_battle_hint;
				break;
			}
			default:
			{
				icon = -1;
				break;
			}
		}

		return icon == -1 ? null : icon;
	}
}
