package valvavia.detu.com.libs;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * dp to px with the system display density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 gives 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
