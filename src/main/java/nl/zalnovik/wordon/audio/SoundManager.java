package nl.zalnovik.wordon.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

import nl.zalnovik.wordon.Application;

/**
 * Plays the app's short sounds (raw resources) through one SoundPool. A sound is loaded the first
 * time it is asked for and played once loaded; after that it plays at once. Nothing plays while
 * sound is disabled in the settings or suppressed while the app is in the background.
 */
public final class SoundManager {
    public static final SoundManager instance = new SoundManager();

    public boolean theDisabledFlag;
    public boolean theSuppressFlag;
    public Handler theHandler;
    public SoundPool theSoundPool;
    /** Raw resource id to SoundPool sound id. */
    public SparseIntArray theAudioList = new SparseIntArray();
    private final SparseBooleanArray theLoadedSounds = new SparseBooleanArray();
    private final SparseBooleanArray thePendingPlays = new SparseBooleanArray();
    private final ArrayList<Integer> theQueuedResources = new ArrayList<>();

    /** Loads the queued sounds into the pool, creating the pool when it was released. */
    public final Runnable soundPoolLoadAudioFilesAsync = () -> {
        if (theSoundPool == null) {
            theSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            theLoadedSounds.clear();
            theSoundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
                if (status == 0) {
                    theLoadedSounds.put(soundId, true);
                    if (thePendingPlays.get(soundId)) {
                        thePendingPlays.delete(soundId);
                        playLoaded(soundId);
                    }
                }
            });
        }
        for (Integer resource : theQueuedResources) {
            if (theAudioList.get(resource, 0) == 0) {
                int soundId = theSoundPool.load(Application.theContext, resource, 1);
                theAudioList.put(resource, soundId);
                thePendingPlays.put(soundId, true);
            }
        }
        theQueuedResources.clear();
    };

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public void play(int resourceId) {
        if (theDisabledFlag || theSuppressFlag || resourceId == 0) {
            return;
        }
        int soundId = theSoundPool != null ? theAudioList.get(resourceId, 0) : 0;
        if (soundId != 0) {
            if (theLoadedSounds.get(soundId)) {
                playLoaded(soundId);
            } else {
                thePendingPlays.put(soundId, true);
            }
            return;
        }
        if (theSoundPool == null) {
            theAudioList = new SparseIntArray();
        }
        if (theHandler == null) {
            theHandler = new Handler(Looper.getMainLooper());
        }
        theQueuedResources.add(resourceId);
        theHandler.post(soundPoolLoadAudioFilesAsync);
    }

    private void playLoaded(int soundId) {
        if (theSoundPool != null && !theDisabledFlag && !theSuppressFlag) {
            theSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
