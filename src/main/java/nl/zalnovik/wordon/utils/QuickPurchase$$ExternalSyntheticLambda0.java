package nl.zalnovik.wordon.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.interfaces.ICallbackCall;

/** What a quick purchase popup runs when its purchase is confirmed: QuickPurchase's continuation. */
public final class QuickPurchase$$ExternalSyntheticLambda0 implements ICallbackCall {
    private final Function0<Unit> theAction;

    public QuickPurchase$$ExternalSyntheticLambda0(Function0<Unit> aAction) {
        theAction = aAction;
    }

    @Override
    public void invoke() {
        theAction.invoke();
    }
}
