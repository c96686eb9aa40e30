/*
 * Playback states that GemiusStream.event sends to the page as event names.
 */
package gartevo.gemius;

public enum GemiusStreamEvent
{
    PLAYING,
    PAUSED,
    BUFFERING,
    STOPPED,
    SEEKING_STARTED,
    COMPLETE
}
