/*
 * One static slot; the last widget to create its view overwrites it.
 */
package player;

import callback.AudioController;

/* The recorder widget that plays songs, told when the screen pauses one. */
public final class PlayerSingleton {
    public static AudioController controller;

    private PlayerSingleton() {
    }
}
