package o6;

/* The monitor under which the one consent manager is created. */
public final class ConsentManagerLock {
}
