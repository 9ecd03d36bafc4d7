package scan;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.GarbageScanCallback;
import com.eldatix.clean.controler.GarbageScanNewControler;
import com.eldatix.clean.util.QueryFileUtil;

/**
 * The junk scan as the scan pages use it without a context: GarbageScanNewControler's scan, which
 * tells a ScanOverListener when it ends and, when a start time is given, an AddTextListener how many
 * groups were found and how long it took.
 */
public class GarbageScanner extends GarbageScanNewControler {

    public interface AddTextListener {
        void addText(String info);
    }

    private ScanOverListener overListener;
    private AddTextListener textListener;
    private volatile boolean scaning;
    private long startTime;

    public GarbageScanner(ScanOverListener overListener, QueryFileUtil.ScanFileListener fileListener) {
        this(overListener, fileListener, null);
    }

    public GarbageScanner(ScanOverListener overListener, QueryFileUtil.ScanFileListener fileListener,
                          AddTextListener textListener) {
        this(new Relay(), overListener, fileListener, textListener);
    }

    private GarbageScanner(Relay relay, ScanOverListener overListener, QueryFileUtil.ScanFileListener fileListener,
                           AddTextListener textListener) {
        super(CleanAppApplication.getInstance(), relay, fileListener);
        relay.scanner = this;
        this.overListener = overListener;
        this.textListener = textListener;
    }

    @Override
    public void scanGarbage(int scanMode) {
        scanGarbage(scanMode, 0);
    }

    public void scanGarbage(int scanMode, long startTime) {
        this.startTime = startTime;
        scaning = true;
        super.scanGarbage(scanMode);
    }

    public boolean isScaning() {
        return scaning;
    }

    /** Stops reporting the running scan as in progress. */
    public void release() {
        scaning = false;
    }

    /** Drops the listeners, which usually refer back to a screen. */
    public void clearListener() {
        overListener = null;
        textListener = null;
    }

    private static class Relay implements GarbageScanCallback {
        GarbageScanner scanner;

        @Override
        public void totalSize(int totalSize) {
            AddTextListener listener = scanner.textListener;
            if (listener != null && scanner.startTime > 0) {
                listener.addText("扫描到 " + totalSize + " 项，用时 " + (System.currentTimeMillis() - scanner.startTime) + " 毫秒");
            }
        }

        @Override
        public void scanOver() {
            scanner.scaning = false;
            ScanOverListener listener = scanner.overListener;
            if (listener != null) {
                listener.scanOver();
            }
        }
    }
}
