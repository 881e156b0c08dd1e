/*
 * Keeps a single static Vector, entries, shared through the class.
 */
import java.util.Vector;

final class DebugLog {
    static Vector entries = new Vector();
}
