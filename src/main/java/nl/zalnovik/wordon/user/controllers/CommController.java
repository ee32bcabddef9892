package nl.zalnovik.wordon.user.controllers;

import java.util.HashMap;

import nl.zalnovik.wordon.interfaces.ICallbackResult;

/**
 * Base of the push controllers: maps the action names of one server controller to their handlers.
 */
public class CommController {
    public final HashMap<String, ICallbackResult> theActions = new HashMap<>();

    public final void addAction(String action, ICallbackResult handler) {
        theActions.put(action, handler);
    }
}
