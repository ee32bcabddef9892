package nl.zalnovik.wordon.net;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.user.controllers.AppCommController;

/**
 * A popup's request answer (view, callback, kind): it reaches the callback only while the popup is
 * still shown. Kind 7, a claimed challenge reward, first takes in the items and overview changes of a
 * success. The other kinds (0 leaving the battle queue, 1 a sent battle invite, 3 a withdrawn one,
 * 5 joining the battle queue, 6 an accepted battle invite) only hand the answer on.
 */
public final class RequestWrapper$$ExternalSyntheticLambda4 implements IRequestCallback
{
    private final OverlayData.OverlayView theView;
    private final IRequestCallback theCallback;
    private final int theKind;

    public RequestWrapper$$ExternalSyntheticLambda4(OverlayData.OverlayView view, IRequestCallback callback, int kind)
    {
        theView = view;
        theCallback = callback;
        theKind = kind;
    }

    @Override
    public void onResponse(Response response)
    {
        if (theKind == 7 && response.isSuccess())
        {
            AppCommController.inventoryAction(response.theData);
            AppCommController.handleItemAction(response.theData);
        }
        if (theView != null && theView.isVisible)
        {
            theCallback.onResponse(response);
        }
    }
}
