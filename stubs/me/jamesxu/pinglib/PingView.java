// Stand-in for LDNetDiagno's diagnosis view (the library's ping/traceroute can't be had here):
// pingHost runs a real check of the host on a background thread (DNS lookup with InetAddress,
// then isReachable and a TCP connect to port 80 for each address) and shows each line, reporting
// it to OnNetDiagnoUpdated and the whole text to OnNetDiagnoFinished, on the main thread.
package me.jamesxu.pinglib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import me.jamesxu.pinglib.service.LDNetDiagnoListener;

public class PingView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private String deviceId = "", userId = "", versionName = "";
    private LDNetDiagnoListener listener;

    public PingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setLDNetDiagnoListener(LDNetDiagnoListener listener) {
        this.listener = listener;
    }

    public void pingHost(final String host) {
        report("设备ID: " + deviceId + "  用户ID: " + userId + "  版本: " + versionName);
        report("诊断域名: " + host);
        new Thread(() -> {
            try {
                long start = System.currentTimeMillis();
                InetAddress[] addresses = InetAddress.getAllByName(host);
                report("DNS解析: " + (System.currentTimeMillis() - start) + "ms");
                for (InetAddress address : addresses) {
                    report("地址: " + address.getHostAddress());
                    start = System.currentTimeMillis();
                    boolean reachable = address.isReachable(3000);
                    report("ping: " + (reachable ? (System.currentTimeMillis() - start) + "ms" : "超时"));
                    start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(address, 80), 3000);
                        report("TCP 80: " + (System.currentTimeMillis() - start) + "ms");
                    } catch (Exception e) {
                        report("TCP 80: 失败 (" + e.getMessage() + ")");
                    }
                }
            } catch (Exception e) {
                report("DNS解析失败: " + e.getMessage());
            }
            main.post(() -> {
                if (listener != null) listener.OnNetDiagnoFinished(log.toString());
            });
        }, "net-diagnosis").start();
    }

    private void report(final String line) {
        main.post(() -> {
            log.append(line).append('\n');
            setText(log);
            if (listener != null) listener.OnNetDiagnoUpdated(line);
        });
    }
}
