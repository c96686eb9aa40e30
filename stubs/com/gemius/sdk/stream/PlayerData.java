// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.stream;

/**
 * Player-wide data handed to a Player when it is created. The app sets nothing on it.
 */
public class PlayerData {
}
