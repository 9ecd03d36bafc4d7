package scan;

/** Told once when a GarbageScanner's scan has ended. */
public interface ScanOverListener {
    void scanOver();
}
