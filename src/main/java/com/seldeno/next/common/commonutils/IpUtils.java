package com.seldeno.next.common.commonutils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's own address on its network. */
public class IpUtils {
    /** The first non-loopback IPv4 address of the device, or "0.0.0.0" when it has none. */
    public static String GetHostIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.loge("GetHostIp: " + e.getMessage());
        }
        return "0.0.0.0";
    }
}
