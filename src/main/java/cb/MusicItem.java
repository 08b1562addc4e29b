/*
 * Plain holder pairing a song's display title with its uri string, which PlayerHost.play parses.
 */
package cb;

/* One song of the playlist. */
public final class MusicItem {
    public String title;
    public String uri;
}
