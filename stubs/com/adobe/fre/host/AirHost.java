// Stand-in for the Adobe AIR runtime's host side: it does what the runtime does with a native extension.
package com.adobe.fre.host;

import android.app.Activity;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Loads an extension, initializes it, creates its context in the activity the AIR app runs in, calls the context's
 * functions by name and keeps the status events the extension sends (from any thread), as "code level".
 */
public class AirHost implements FREContext.StatusEventListener {
    public final FREExtension extension;
    public final FREContext context;
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public AirHost(String extension, Activity activity) throws ReflectiveOperationException {
        this.extension = (FREExtension) Class.forName(extensionClass(extension)).getDeclaredConstructor().newInstance();
        this.extension.initialize();
        this.context = this.extension.createContext(null);
        this.context.attach(activity, this);
    }

    /** "billing" → com.zenmevik.ane.billing.BillingExtension; a full class name stays as it is. */
    public static String extensionClass(String extension) {
        if (extension.contains(".")) {
            return extension;
        }
        String name = extension.equals("notifications") ? "Notification"
                : extension.equals("lorlevex") ? "LorleVex"
                : extension.substring(0, 1).toUpperCase(Locale.ROOT) + extension.substring(1);
        return "com.zenmevik.ane." + extension + "." + name + "Extension";
    }

    /** Calls a function; String, Boolean and Integer arguments become FREObjects, String arrays FREArrays. */
    public FREObject call(String function, Object... args) throws FREWrongThreadException {
        FREFunction target = context.getFunctions().get(function);
        if (target == null) {
            throw new IllegalArgumentException("the context has no function " + function);
        }
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = toObject(args[i]);
        }
        return target.call(context, objects);
    }

    private static FREObject toObject(Object arg) throws FREWrongThreadException {
        if (arg instanceof Boolean) {
            return FREObject.newObject((Boolean) arg);
        }
        if (arg instanceof Integer) {
            return FREObject.newObject((Integer) arg);
        }
        if (arg instanceof Object[]) {
            Object[] items = (Object[]) arg;
            FREObject[] elements = new FREObject[items.length];
            for (int i = 0; i < items.length; i++) {
                elements[i] = toObject(items[i]);
            }
            return FREArray.newArray(elements);
        }
        return FREObject.newObject((String) arg);
    }

    @Override
    public void onStatusEvent(FREContext context, String code, String level) {
        events.add(code + " " + level);
    }

    /** Waits up to 10 s until at least {@code count} status events have come, from any thread; returns the events. */
    public List<String> awaitEvents(int count) throws InterruptedException {
        for (int waited = 0; events.size() < count && waited < 10000; waited += 20) {
            Thread.sleep(20);
        }
        return events;
    }

    public void dispose() {
        context.dispose();
        extension.dispose();
    }
}
