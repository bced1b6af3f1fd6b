/*
 * Finds a local IPv4 address by walking every network interface and each of its addresses.
 */
package com.drabetro.ctmediacloud.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    /**
     * 本机第一个非回环IPv4地址，没有时为空串
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped; the first match in enumeration
                    // order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no address matched or the lookup threw.
        return "";
    }
}
