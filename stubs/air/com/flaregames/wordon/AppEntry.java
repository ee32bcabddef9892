// Stand-in for the AIR app's own entry activity, which the AIR runtime provides: the activity the extensions run in.
package air.com.flaregames.wordon;

import android.app.Activity;

public class AppEntry extends Activity {
}
