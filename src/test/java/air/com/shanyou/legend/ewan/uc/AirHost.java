package air.com.shanyou.legend.ewan.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Does the AIR host's part for the example and the tests: hands an activity to the wrapper, creates an
 * extension's context, calls its functions by name and collects the status events as "code level".
 */
public class AirHost {
    public final Activity activity;
    public final FREContext context;
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public AirHost(String extensionClass) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
        FREExtension extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
        extension.initialize();
        context = extension.createContext("");
        context.setStatusEventListener((code, level) -> events.add(code + " " + level));
    }

    /** Calls a function with Strings, Integers and Booleans as its ActionScript arguments. */
    public void call(String function, Object... args) {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            objects[i] = arg instanceof Integer ? FREObject.newObject((Integer) arg)
                    : arg instanceof Boolean ? FREObject.newObject((Boolean) arg) : FREObject.newObject((String) arg);
        }
        context.getFunctions().get(function).call(context, objects);
        settle();
    }

    public void state(AndroidActivityWrapper.ActivityState state) {
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(state);
        settle();
    }

    /** Runs the main looper until no new event has come for a while (requests answer on it), 10 s at most. */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        int seen = events.size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            if (events.size() != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = events.size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    public String lastEvent() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    public void close() {
        context.dispose();
    }
}
