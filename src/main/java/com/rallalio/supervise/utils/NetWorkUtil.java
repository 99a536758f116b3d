/*
 * Decides whether the device has network access. ConnectivityManager is asked first for a
 * connected Wi-Fi or mobile network. Only when that check fails or throws does the code run the
 * system ping command against a fixed external host. The ping helper reads the process output to
 * the end, waits for the exit status and treats 0 as reachable, logging a result string under tag
 * TTT.
 */
package com.rallalio.supervise.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetWorkUtil {
    /**
     * Returns true at once for an active network that is connected and of Wi-Fi or mobile type.
     * Other cases fall through to ping, so a false result takes as long as the ping process runs:
     * other network types, no active network, or an exception from the lookup.
     */
    public static boolean currentNetConn(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                connected = true;
            }
        } catch (Exception e) {

        }

        if (!connected) {
            connected = NetWorkUtil.ping();
        }

        return connected;
    }

    /**
     * Pings an external host to check whether the network is reachable.
     *
     * @return true if the ping process exits with status 0
     */
    private static boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // ping -c 3 -w 100 中 ，-c 是指ping的次数 3是指ping 3次 ，-w 100 以秒为单位指定超时间隔，是指超时时间为100秒

            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);

            // Reading the output to the end before waitFor keeps the child process from blocking
            // on a full output pipe.
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuilder buffer = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }

            // ping exits with 0 when at least one reply arrived, so this wait can last until the
            // -w deadline.
            int status = p.waitFor();

            if (status == 0) {
                result = "successful~";
                // Returning from inside the try still runs the finally block, so the process is
                // destroyed and the success string logged.
                return true;
            } else {
                result = "failed~ cannot reach the IP address";
            }
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            // Ends the ping and closes its pipes on every path.
            if (p != null) {
                p.destroy();
            }
            Log.i("TTT", "result = " + result);
        }

        // Reached for a nonzero exit status or after either caught exception.
        return false;
    }
}
