// Stand-in for ijkplayer's IjkMediaMeta, the stream's metadata (ijkplayer is not served); nothing
// is decoded, so the stream has no entries and getString returns null for every key.
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public String getString(String key) {
        // Always null here; ijkplayer's IjkMediaMeta reads the key from its parsed metadata
        // Bundle.
        return null;
    }
}
