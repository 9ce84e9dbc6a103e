package valvavia.detu.com.libs;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Byte count as readable text with 1024 steps, e.g. 1536 gives "1.5KB".
     */
    public static String format(long size) {
        double value = size;
        int unit = 0;
        // Stops at TB: 2048 TB reads "2048TB". A negative size skips the loop and reads in B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" keeps up to two decimals and drops trailing zeros: 1048576 gives "1MB".
        return new DecimalFormat("#.##").format(value) + UNITS[unit];
    }

    /**
     * True when the server's version is higher than the local one. Versions are dot-separated
     * numbers compared part by part (a missing part counts as 0); whitespace such as \n or \t
     * around the text of an XML element is ignored.
     */
    public static boolean isNewerVersion(String localVersion, String netVersion) {
        String[] local = localVersion.replaceAll("\\s", "").split("\\.");
        String[] net = netVersion.replaceAll("\\s", "").split("\\.");
        for (int i = 0; i < Math.max(local.length, net.length); i++) {
            // "1.10" is newer than "1.9"; a non-numeric or empty part throws
            // NumberFormatException.
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            int n = i < net.length ? Integer.parseInt(net[i]) : 0;
            if (n != l) {
                return n > l;
            }
        }
        return false;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
