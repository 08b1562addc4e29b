package com.google.android.gms.internal.ads;

/* Stand-in for the consent SDK's debug settings: w is "test device", x the debug geography. */
public final class w1_2 {
    public final int classId;
    public boolean w;
    public int x;

    public w1_2(int classId) {
        this.classId = classId;
    }
}
