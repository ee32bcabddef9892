/*
 * A deferred action that, when invoked, passes the captured response's data to
 * AppCommController.inventoryAction and returns null.
 */
package nl.zalnovik.wordon.user.inventory;

import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.user.controllers.AppCommController;

public final class Inventory$$ExternalSyntheticLambda1 implements Function0 {
    public final int classId;
    public final Response response;

    public Inventory$$ExternalSyntheticLambda1(int i, Response response2) {
        this.classId = i;
        this.response = response2;
    }

    public final Object invoke() {
        switch (this.classId) {
            // Both branches make the same call, so classId has no effect on the outcome.
            case 0:
                AppCommController.inventoryAction(this.response.theData);
                return null;
            default:
                AppCommController.inventoryAction(this.response.theData);
                return null;
        }
    }
}
