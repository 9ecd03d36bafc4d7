// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载一个文件到 dir/name; 完成后给 handler 发 msgDone (obj 为文件路径), 失败发 msgFail.
 */
public class DownloadTask extends Thread {
    private final String url;
    private final String dir;
    private final String name;
    private final Handler handler;
    private final int msgDone;
    private final int msgFail;

    /**
     * @throws IOException 下载目录建不了
     */
    public DownloadTask(String url, String dir, String name, int threadCount, Handler handler, int msgDone, int msgFail) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        this.url = url;
        this.dir = dir;
        this.name = name;
        this.handler = handler;
        this.msgDone = msgDone;
        this.msgFail = msgFail;
    }

    @Override
    public void run() {
        File file = new File(dir, name);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
            handler.sendMessage(handler.obtainMessage(msgDone, file.getAbsolutePath()));
        } catch (Exception e) {
            file.delete();
            handler.sendMessage(handler.obtainMessage(msgFail, e.toString()));
        }
    }
}
