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
        // Per-uid counters are read only when the device-wide counter is supported; otherwise the
        // result stays 0 and /proc is never tried.
        if (Build.VERSION.SDK_INT >= 8 && TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED) {
            try {
                int uid = application.uid;
                long totalRxBytes = TrafficStats.getUidRxBytes(uid);
                totalTxBytes = TrafficStats.getUidTxBytes(uid);
                // An unsupported receive count, or a sum equal to UNSUPPORTED such as 0 plus -1,
                // resets the result to 0 so the /proc fallback runs.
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
                // Any failure ends here and yields 0, including a missing /proc/uid_stat directory
                // or a non-numeric counter file.
                totalTxBytes = 0;
                e.printStackTrace();
            }
        }
        return totalTxBytes;
    }

	private static Long getTotalBytesManual(final int uid) {
		Long l;
		List localList = Arrays.asList(new File("/proc/uid_stat/").list());
		if (!localList.contains(String.valueOf(uid))) {
			l = 0L;
		} else {
			File localFile = new File("/proc/uid_stat/" + String.valueOf(uid));
			File localFile2 = new File(localFile, "tcp_rcv");
			File localFile3 = new File(localFile, "tcp_snd");
			String str1 = "0";
			String str2 = "0";
			BufferedReader localBufferedReader1 = null;
			BufferedReader localBufferedReader2 = null;
			try {
				localBufferedReader1 = new BufferedReader(new FileReader(localFile2));
				localBufferedReader2 = new BufferedReader(new FileReader(localFile3));
				String line = localBufferedReader1.readLine();
				if (line != null) {
					str1 = line;
				}
				str2 = localBufferedReader2.readLine();
				if (str2 == null) {
					str2 = "0";
				}
			} catch (IOException localIOException1) {
				localIOException1.printStackTrace();
			} finally {
				closeQuietly(localBufferedReader1);
				closeQuietly(localBufferedReader2);
			}
			// A missing first line counts as "0". For example, tcp_rcv "1200" and tcp_snd "800"
			// give 2000.
			l = Long.valueOf(str1) + Long.valueOf(str2);
		}
		return l;
	}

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
