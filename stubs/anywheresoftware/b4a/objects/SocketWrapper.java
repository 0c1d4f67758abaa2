package anywheresoftware.b4a.objects;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

import java.net.Inet4Address;

/** Stand-in for the B4A Network library's server socket, as far as reading the device's IPs. */
public class SocketWrapper {
    public static class ServerSocketWrapper {
        private BA ba;

        /** The socket itself is opened only to listen, which the app never does. */
        public void Initialize(BA ba, int port, String eventName) {
            this.ba = ba;
        }

        /** The active network's first IPv4 address, or 127.0.0.1. */
        public String GetMyIP() {
            ConnectivityManager cm = ba.context.getSystemService(ConnectivityManager.class);
            Network network = cm.getActiveNetwork();
            LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
            if (lp != null) {
                for (LinkAddress a : lp.getLinkAddresses()) {
                    if (a.getAddress() instanceof Inet4Address && !a.getAddress().isLoopbackAddress())
                        return a.getAddress().getHostAddress();
                }
            }
            return "127.0.0.1";
        }

        /** The Wi-Fi connection's IPv4 address, or 127.0.0.1 when there is none. */
        public String GetMyWifiIP() {
            int ip = ba.context.getApplicationContext().getSystemService(WifiManager.class).getConnectionInfo()
                    .getIpAddress();
            return ip == 0 ? "127.0.0.1"
                    : (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
        }
    }
}
