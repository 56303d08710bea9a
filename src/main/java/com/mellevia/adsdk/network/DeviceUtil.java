/*
 * Reads device identifiers. Each method catches any Exception and answers "", so a caller can move
 * on to the next source without handling errors. The MAC comes from WifiManager, from the wlan0 or
 * eth0 interface through the shared interfaceMac formatter, or from the first line of the sysfs
 * file. The IMEI comes from TelephonyManager.
 */
package com.mellevia.adsdk.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;

/**
 * The device's MAC address from four sources, tried in turn by ADFeedback, and its IMEI. Each
 * gives null or "" when it has nothing.
 */
class DeviceUtil {

    // What Android reports in place of a MAC address it keeps hidden.
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * The Wi-Fi MAC address that WifiManager reports.
     */
    static String getWifiManagerMac(Context context) {
        try {
            // A missing service throws into the catch and answers "". A null connection info
            // answers null.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // The constant is compared first, so a null mac comes back as null instead of
            // throwing.
            return HIDDEN_MAC.equals(mac) ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The hardware address of the wlan0 interface.
     */
    static String getWlanMac() {
        return interfaceMac("wlan0");
    }

    /**
     * The address that sysfs gives for wlan0.
     */
    static String getSysfsWlanMac() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String mac = reader.readLine();
            // Only the first line is read, and it is trimmed of its newline. An empty file answers
            // "".
            return mac == null ? "" : mac.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The hardware address of the eth0 interface.
     */
    static String getEthMac() {
        return interfaceMac("eth0");
    }

    private static String interfaceMac(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            // A missing interface and an interface without a hardware address both answer "".
            byte[] address = nif == null ? null : nif.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Each byte becomes two lowercase hex digits, joined by colons. %x counts a
                // negative Byte as unsigned, so the bytes 0x0a, 0x1b and 0xd4 print as "0a:1b:d4".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI from TelephonyManager, "" where it is not permitted.
     */
    static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            // A null IMEI becomes "", and failures end in the catch, so this method never returns
            // null.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
