package unnamed;

import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.list.interfaces.IListItemCallback;
import nl.zalnovik.wordon.list.items.ListItemBase;
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay;
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay$LanguagePopupView;

/**
 * The pick in the language (classId 2) or dictionary (classId 1) list of a LanguageOverlay's popup:
 * the picked entry becomes the popup's selection, and saving is possible once it differs from the
 * one the overlay was opened with. The list holds one entry per value, in allValues order.
 */
public final class RequestsFragment$$ExternalSyntheticLambda1 implements IListItemCallback
{
    private final LanguageOverlay$LanguagePopupView theView;
    private final int classId;

    public RequestsFragment$$ExternalSyntheticLambda1(LanguageOverlay$LanguagePopupView view, int classId)
    {
        theView = view;
        this.classId = classId;
    }

    @Override
    public void listItemCallback(ListItemBase item)
    {
        int index = theView.getBinding_18().popupList.getAdapter().theData.indexOf(item);
        Enum[] values = classId == 2 ? Language.Id.allValues : WordList.DictionaryId.allValues;
        if (index >= 0 && index < values.length)
        {
            theView.theSelectedLanguageId = values[index];
            theView.getBinding_18().buttonSave.setEnabled(values[index] != ((LanguageOverlay) theView.owner).languageId);
        }
    }
}
