/*
 * Two static slots. RecordListFragment fills errorListener while its view exists and clears it
 * only while the slot still holds that list.
 */
package service;

import listener.PlaybackErrorListener;
import listeners.PlayerListener;

/* The screen told when playback stops, and the one told when it fails to start. */
public final class ServiceHost {
    public static PlayerListener listener;
    public static PlaybackErrorListener errorListener;

    private ServiceHost() {
    }
}
