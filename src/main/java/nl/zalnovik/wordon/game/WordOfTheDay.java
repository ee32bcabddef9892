package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * This class is to support the Word Of The Day.
 */
public final class WordOfTheDay
{
	public long theServerSyncMomentInMS = 0;
	public Date theInitTime = new Date();
	public Timer theTimer;
	public ArrayList<WordOfTheDayElement> theWordList = new ArrayList<>();
	public static WordOfTheDay theInstance;

	public static WordOfTheDay getInstance()
	{
		if (theInstance == null) theInstance = new WordOfTheDay();
		return theInstance;
	}

	/**
	 * Returns the first word whose end time has not passed yet, or null.
	 */
	public final WordOfTheDayElement getActiveWord()
	{
		// The first entry that has not ended wins, so list order matters and start times are not
		// checked.
		for (int i = 0; i < theWordList.size(); ++i)
		{
			WordOfTheDayElement pElem = (WordOfTheDayElement) theWordList.get(i);

			// current time corrected by the server sync moment
			WordOfTheDay pInstance = getInstance();
			// Estimated server time is theServerSyncMomentInMS plus the time elapsed since
			// theInitTime. For example, 1,000,000 with 5 s elapsed gives 1,005,000.
			long pNow = System.currentTimeMillis() - pInstance.theInitTime.getTime() + pInstance.theServerSyncMomentInMS;
			long pTimeUntil = pElem.theEndTime - pNow;
			if (pTimeUntil > 0) return (WordOfTheDayElement) theWordList.get(i);
		}

		return null;
	}
}
