/*
 * Supplies the calling thread's ThreadLocalRandom as the platform Random, checking it is non-null
 * before handing it back.
 */
package app.random;

import util.Checks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends ba.PlatformRandomBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullValue(current, "current(...)");
        return current;
    }
}
