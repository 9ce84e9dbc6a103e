// Stand-in for ijkplayer's IMediaPlayer (ijkplayer is not served); only the members the player
// calls.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int getVideoWidth();

    int getVideoHeight();
}
