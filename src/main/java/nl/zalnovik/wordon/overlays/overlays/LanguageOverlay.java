/*
 * Describes a picker overlay that createView turns into a LanguageOverlay$LanguagePopupView of the
 * matching variant, and that view reads languageId back to label and preselect the current choice.
 */
package nl.zalnovik.wordon.overlays.overlays;

import air.com.flaregames.wordon.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.ui.settings.SettingsFragment;

/**
 * Backs two pickers with one overlay type. classId picks the language list (0) or the dictionary
 * list (1), and languageId holds a Language.Id or a WordList.DictionaryId to match.
 */
public final class LanguageOverlay extends OverlayData {
	/**
	 * Typed as Enum so it can hold either id type; its runtime type must match classId.
	 */
	public final Enum languageId;
	/**
	 * Stored as given; nothing in this class calls it.
	 */
	public final Function1 saveCallback;
	// 0 = language picker, 1 = dictionary picker
	public final int classId;

	public LanguageOverlay(SettingsFragment fragment, Language.Id languageId, Function1 saveCallback) {
		super(fragment);
		this.classId = 0;
		this.languageId = languageId;
		this.saveCallback = saveCallback;
	}

	/**
	 * Only this constructor null-checks its arguments. The error message names the id
	 * "dictionaryId".
	 */
	public LanguageOverlay(ScreenFragment fragment, WordList.DictionaryId languageId, Function1 saveCallback) {
		super(fragment);
		this.classId = 1;
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		Intrinsics.checkNotNullParameter(languageId, "dictionaryId");
		this.languageId = languageId;
		this.saveCallback = saveCallback;
	}

	/**
	 * classId 0 uses the int overload, which builds the language list. Any other value builds the
	 * dictionary list.
	 */
	@Override
	public final OverlayData.OverlayView createView(FragmentActivity fragmentActivity) {
		switch (this.classId) {
			case 0:
				return new LanguageOverlay$LanguagePopupView(this, fragmentActivity, 0);
			default:
				return new LanguageOverlay$LanguagePopupView(this, fragmentActivity);
		}
	}

	@Override
	public final int getVerticalPosition() {
		// Both pickers return the same fixed 80.
		return 80;
	}

	@Override
	public final int getWindowAnimation() {
		return R.style.Theme_WordOn_FromToBottomAnimations;
	}
}
