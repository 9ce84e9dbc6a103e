// Stand-in for ijkplayer's IjkMediaMeta, the stream's metadata (ijkplayer is not served); it
// holds the string entries it is given.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaMeta {
    final Map<String, String> values = new HashMap<String, String>();

    public String getString(String key) {
        return values.get(key);
    }
}
