/*
 * Reports how many bytes one app's uid has received plus sent, in total. getAppFlow reads the
 * per-uid TrafficStats counters when the platform supports them. If that yields zero,
 * getTotalBytesManual reads the tcp_rcv and tcp_snd files in the uid's directory under
 * /proc/uid_stat and adds them, with closeQuietly releasing both readers. Any exception on that
 * path makes getAppFlow return 0.
 */
package com.ralraro.queen.Utils;

import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FlowUtil {
    public static long getAppFlow(ApplicationInfo application) {
        long totalTxBytes = 0;
        // Below API 8, or when the device-wide receive counter reports UNSUPPORTED, nothing is
        // read and 0 is returned.
        if (Build.VERSION.SDK_INT >= 8 && TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED) {
            try {
                int uid = application.uid;
                long totalRxBytes = TrafficStats.getUidRxBytes(uid);
                totalTxBytes = TrafficStats.getUidTxBytes(uid);
                // An unsupported receive counter, or a sum equal to UNSUPPORTED, gives 0.
                // Otherwise the two add up, so 1000 received and 500 sent give 1500.
                if (totalRxBytes == TrafficStats.UNSUPPORTED) {
                    totalTxBytes = 0;
                } else if (totalRxBytes + totalTxBytes == TrafficStats.UNSUPPORTED) {
                    totalTxBytes = 0;
                } else {
                    totalTxBytes = totalRxBytes + totalTxBytes;
                }
	            if (totalTxBytes == 0) {
		            // fall back to the per-uid counters under /proc/uid_stat
		            totalTxBytes = getTotalBytesManual(uid);
	            }
            } catch (Exception e) {
                // This also catches a NumberFormatException from parsing the /proc files, so a
                // non-numeric file gives 0.
                totalTxBytes = 0;
                e.printStackTrace();
            }
        }
        return totalTxBytes;
    }

	private static Long getTotalBytesManual(final int uid) {
		Long total;
		// The uid directory is named by the decimal uid. When that name is not listed, the total
		// is 0 and no file is opened.
		List uidDirs = Arrays.asList(new File("/proc/uid_stat/").list());
		if (!uidDirs.contains(String.valueOf(uid))) {
			total = 0L;
		} else {
			File uidDir = new File("/proc/uid_stat/" + String.valueOf(uid));
			File rcvFile = new File(uidDir, "tcp_rcv");
			File sndFile = new File(uidDir, "tcp_snd");
			// Both start at "0", so an empty file, or a failure to open either reader before any
			// read, still parses to a number.
			String rcvBytes = "0";
			String sndBytes = "0";
			BufferedReader rcvReader = null;
			BufferedReader sndReader = null;
			try {
				rcvReader = new BufferedReader(new FileReader(rcvFile));
				sndReader = new BufferedReader(new FileReader(sndFile));
				String line = rcvReader.readLine();
				if (line != null) {
					rcvBytes = line;
				}
				sndBytes = sndReader.readLine();
				if (sndBytes == null) {
					sndBytes = "0";
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(rcvReader);
				closeQuietly(sndReader);
			}
			// Example: tcp_rcv holding 120 and tcp_snd holding 80 gives 200.
			total = Long.valueOf(rcvBytes) + Long.valueOf(sndBytes);
		}
		return total;
	}

	/**
	 * Close errors are only printed, so a failure closing the first reader cannot stop the second
	 * from being closed.
	 */
	private static void closeQuietly(BufferedReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
