package nl.zalnovik.wordon.game;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;


import air.com.flaregames.wordon.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.net.utils.NetRequest;

import org.json.JSONObject;

/**
 * Shared instance that tracks dictionary versions and finds the versioned dictionary files.
 */
public final class WordList
{
	public boolean theDictIsUpdating = false;
	public DictionaryId theActiveDictionaryId;
	public HashMap theWordListVersions;
	public ArrayList theLookupList;
	public IRequestCallback theDictUpdateCallback;

	public final static WordList theInstance = new WordList();

	public void checkDictionaryVersion(DictionaryId pDictionaryId, IRequestCallback pCallback)
	{
		if (pDictionaryId == null)
		{
			// A null id gets an immediate ":(" response and leaves all state untouched.
			pCallback.onResponse(new Response(":("));
			return;
		}

		// The callback is stored before the busy check. A call made during a running download
		// replaces the pending callback, so only the latest caller hears the result.
		theDictUpdateCallback = pCallback;
		if (theDictIsUpdating) return;

		JSONObject pVersions = (JSONObject) AppParams.getInstance().get("wordlist_versions");

		if (pVersions == null)
		{
			// Fallback versions used only when the app params hold none.
			try
			{
				// no versions in the params - load it with some default value
				pVersions = new JSONObject("{\"nl\":\"1665408265\",\"en\":\"1493892906\",\"de\":\"1473428136\",\"fr\":\"1665408252\",\"es\":\"1665408246\",\"sv\":\"1660213780\",\"it\":\"1665408259\",\"no\":\"1473428136\",\"cs\":\"1549447813\",\"tr\":\"1473428136\",\"da\":\"1665408238\",\"pt\":\"1591621144\"}");

			} catch (Exception ignored) {}
		}

		if (pVersions != null)
		{
			if (theWordListVersions == null) theWordListVersions = new HashMap<String, String>();

			Iterator<String> iter = pVersions.keys();
			while(iter.hasNext())
			{
				String pDictionaryName = iter.next();
				String pCurrentVer = pVersions.optString(pDictionaryName);
				String pStoredVer = (String) theWordListVersions.get(pDictionaryName);

				// A dictionary seen for the first time has no stored version and never counts as
				// changed. Only a differing stored version triggers the broadcast and resets.
				if (pStoredVer != null && !pStoredVer.equals(pCurrentVer))
				{
					// the version has been changed, so broadcast the update
					DictionaryId pModifiedDictionary = DictionaryId.fromString(pDictionaryName);
					Intent intent = new Intent("WordOnWordListUpdate");
					intent.putExtra("dictionaryId", pDictionaryName);
					LocalBroadcast.sendBroadcast(intent);

					if (theActiveDictionaryId != null)
					{
						// if it is the currently active dictionary, then reset the lookup list
						if (theActiveDictionaryId == pModifiedDictionary)
							theLookupList = null;
					}

					// reset the cached word data of the modified dictionary
					if (SolverTask.dictionaryId == pModifiedDictionary)
					{
						SolverTask.blobData = new int[0];
						SolverTask.dictionaryId = null;
						SolverTask.wordList = new ArrayList<>();
					}

					// mark all games using the modified dictionary as dirty
					HashMap pActiveGames = (HashMap) GameDataManager.getInstance().theGames;
					// theGames must hold a HashMap of VersusGameData here, or the cast fails.
					for (Map.Entry<String,VersusGameData> entry : ((HashMap<String,VersusGameData>)pActiveGames).entrySet())
					{
						VersusGameData pGameData = entry.getValue();
						if (pGameData.theDictionaryId == pModifiedDictionary)
							pGameData.theDirtyFlag = true;
					}
				}

				// Always stored, so the next call compares against this version.
				theWordListVersions.put(pDictionaryName, pCurrentVer);
			}
		}

		// check if both dictionary files exist - the file names contain the version number
		if (hasDictFile("wordlist", pDictionaryId) && hasDictFile("blob", pDictionaryId))
		{
			Response pResponse = new Response(":)");
			if (theDictUpdateCallback != null) { theDictUpdateCallback.onResponse(pResponse); theDictUpdateCallback = null; }
		} else {

			// dict is not available, so download
			String pUrl = AppParams.getInstance().get("rc_host", "") + "/dicts/" + pDictionaryId.theDictionaryId + "_"
					+ theWordListVersions.get(pDictionaryId.theDictionaryId) + ".zip" ;
			// Set before the request starts, so calls made meanwhile return early after storing
			// their callback.
			theDictIsUpdating = true;

			NetRequest pQSQ = new NetRequest(pUrl, 2, null, (item)->
			{
				// Cleared whatever the outcome; a fetched zip's wordlist and blob are saved first.
				theDictIsUpdating = false;

				// either we're ok or broken
				boolean pSaved = item.success && saveDictZip(item.data, pDictionaryId);
				if (theDictUpdateCallback != null) { theDictUpdateCallback.onResponse(new Response(pSaved ? ":)" : ":(")); theDictUpdateCallback = null; }
			});

			// The thread pool executor runs this alongside other AsyncTasks instead of queueing
			// behind them.
			pQSQ.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Returns null when versions are not loaded, the id is null, or no file is found. The caller
	 * owns and must close the stream.
	 */
	public InputStream getDictFileInputStream(String pPartName, DictionaryId pDictionaryId)
	{
		if (theWordListVersions == null || pDictionaryId == null) return null;

		Context theContext = Application.theContext;

		String pFilename = getDictFilename(pPartName, pDictionaryId);

		// try to load from raw res first (compatibility mode for preloaded dict files)
		int pResId = theContext.getResources().getIdentifier(pFilename, "raw", theContext.getPackageName());

		if (pResId != 0)
		{
			return theContext.getResources().openRawResource(pResId);
		} else {

			// and then try to load from the app's local files
			try
			{
				InputStream pStringStream = theContext.openFileInput(pFilename);
				if (pStringStream != null) return pStringStream;
			} catch (Exception ignored) {}
		}

		return null;
	}



	/**
	 * pDictionaryId must be non-null. For example, Dutch with "blob" and stored version "123"
	 * gives "dict_nl_blob_123". Without a version map the name ends in "_", and a missing key adds
	 * "null".
	 */
	public String getDictFilename(String pPartName, DictionaryId pDictionaryId)
	{
		return "dict_" + pDictionaryId.theDictionaryId + "_"+pPartName+"_"
				+(theWordListVersions != null ? theWordListVersions.get(pDictionaryId.theDictionaryId) : "");
	}

	/**
	 * Checks the same places in the same order as getDictFileInputStream.
	 */
	public boolean hasDictFile(String pPartName, DictionaryId pDictionaryId)
	{
		if (theWordListVersions == null || pDictionaryId == null) return false;

		Context theContext = Application.theContext;

		String pFilename = getDictFilename(pPartName, pDictionaryId);

		// check the raw res first (compatibility mode for preloaded dict files)
		int pResId = theContext.getResources().getIdentifier(pFilename, "raw", theContext.getPackageName());
		pResId = theContext.getResources().getIdentifier(pFilename, "raw", theContext.getPackageName());

		if (pResId != 0)
		{
			return true;
		} else {

			File pFile = Application.theContext.getFileStreamPath(pFilename);
			if (pFile != null && pFile.exists()) return true;
		}

		return false;
	}

	public enum DictionaryId
	{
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
		Portuguese("pt"),
		;

		public final String theDictionaryId;

		public String getValue()
		{
			return theDictionaryId;
		}

		public String getDescription()
		{
			switch (this)
			{
				case English: return "English";
				case German: return "Deutsch";
				case French: return "Français";
				case Spanish: return "Español";
				case Italian: return "Italiano";
				case Swedish: return "Svenska";
				case Norwegian: return "Norsk";
				case Dutch: return "Nederlands";
				case Czech: return "Čeština";
				case Turkish: return "Türkçe";
				case Danish: return "Dansk";
				case Portuguese: return "Português";
			}
			// Reached only if a constant is missing from the switch.
			return "";
		}

		public int getIcon()
		{
			switch (this)
			{
				case English: return R.drawable.ic_flag_en;
				case German: return R.drawable.ic_flag_de;
				case French: return R.drawable.ic_flag_fr;
				case Spanish: return R.drawable.ic_flag_es;
				case Italian: return R.drawable.ic_flag_it;
				case Swedish: return R.drawable.ic_flag_sv;
				case Norwegian: return R.drawable.ic_flag_no;
				case Dutch: return R.drawable.ic_flag_nl;
				case Czech: return R.drawable.ic_flag_cs;
				case Turkish: return R.drawable.ic_flag_tr;
				case Danish: return R.drawable.ic_flag_da;
				case Portuguese: return R.drawable.ic_flag_pt;
			}
			return R.drawable.ic_flag_en;
		}

		private DictionaryId(String pId)
		{
			theDictionaryId = pId;
		}

		/**
		 * Returns the dictionary matching the given identifier, or English when none matches.
		 */
		public static DictionaryId fromString(String pId)
		{
			// we will match against the current definitions
			if (pId != null)
			{
				// The match ignores case, so "NL" gives Dutch. Null or unknown ids give English.
				for (DictionaryId obj : values())
				{
					if (pId.equalsIgnoreCase(obj.theDictionaryId)) return obj;
				}
			}

			return DictionaryId.English;
		}

		/**
		 * This display order is kept apart from values(), and a new constant must be added here
		 * too.
		 */
		public static final DictionaryId[] allValues = { Dutch, Italian, English, German, French, Spanish, Swedish, Norwegian, Danish, Czech, Turkish, Portuguese };
	}

	public static WordList getInstance()
	{
		return theInstance;
	}

	/** The version of the dictionary's files in use, "" before the versions are known. */
	public String getDictVersion(DictionaryId pDictionaryId)
	{
		Object version = theWordListVersions != null ? theWordListVersions.get(pDictionaryId.theDictionaryId) : null;
		return version != null ? (String) version : "";
	}

	/**
	 * Saves the zip's entries named after a part ("wordlist", "blob") to the app's files under
	 * the versioned names getDictFileInputStream reads. True when both parts are there afterwards.
	 */
	public boolean saveDictZip(byte[] pZip, DictionaryId pDictionaryId)
	{
		if (pZip == null) return false;
		try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(pZip)))
		{
			java.util.zip.ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{
				String part = entry.getName().contains("wordlist") ? "wordlist" : entry.getName().contains("blob") ? "blob" : null;
				if (part == null || entry.isDirectory()) continue;
				try (java.io.OutputStream out = Application.theContext.openFileOutput(getDictFilename(part, pDictionaryId), Context.MODE_PRIVATE))
				{
					byte[] buffer = new byte[64 * 1024];
					int count;
					while ((count = zip.read(buffer)) > 0) out.write(buffer, 0, count);
				}
			}
		}
		catch (java.io.IOException e)
		{
			return false;
		}
		return hasDictFile("wordlist", pDictionaryId) && hasDictFile("blob", pDictionaryId);
	}
}
