// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.stream;

import android.content.Context;
import android.util.Log;

/**
 * A Gemius stream player. It keeps its id, hit collector host, script and context, and writes one
 * line under "GemiusSDK" for its creation and for every call, e.g.
 * "Player videoPlayer programEvent PLAY program=123 offset=42 data={partID=1, autoPlay=false}".
 */
public class Player {
    private static final String TAG = "GemiusSDK";

    public enum EventType {
        PLAY,
        PAUSE,
        STOP,
        BUFFER
    }

    private final String playerId;
    private final String hitCollectorHost;
    private final String scriptIdentifier;
    private final PlayerData playerData;
    private Context context;

    public Player(String playerId, String hitCollectorHost, String scriptIdentifier,
                  PlayerData playerData) {
        this.playerId = playerId;
        this.hitCollectorHost = hitCollectorHost;
        this.scriptIdentifier = scriptIdentifier;
        this.playerData = playerData;
        Log.i(TAG, "new Player " + playerId + " host=" + hitCollectorHost
                + " script=" + scriptIdentifier);
    }

    public void setContext(Context context) {
        this.context = context;
        Log.i(TAG, "Player " + playerId + " setContext "
                + (context == null ? "null" : context.getClass().getName()));
    }

    public void newProgram(String programId, ProgramData programData) {
        Log.i(TAG, "Player " + playerId + " newProgram program=" + programId
                + " data=" + programData);
    }

    public void programEvent(String programId, int offset, EventType eventType,
                             EventProgramData eventProgramData) {
        Log.i(TAG, "Player " + playerId + " programEvent " + eventType
                + " program=" + programId + " offset=" + offset + " data=" + eventProgramData);
    }
}
