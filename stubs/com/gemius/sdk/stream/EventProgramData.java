// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.stream;

/**
 * Per-event data for Player.programEvent. It keeps what it is given; toString gives the one-line
 * form Player logs.
 */
public class EventProgramData {
    private int partID;
    private boolean autoPlay;

    public void setPartID(int partID) {
        this.partID = partID;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public String toString() {
        return "{partID=" + partID + ", autoPlay=" + autoPlay + "}";
    }
}
