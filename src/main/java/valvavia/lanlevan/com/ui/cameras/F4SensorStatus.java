/*
 * Turns a four-bit sensor error mask into one of sixteen named states. fromBits renders the int as
 * a binary string without leading zeros and compares it with each of the sixteen patterns. The
 * suffix of each constant lists its failing lenses in alphabetical order.
 */
package valvavia.lanlevan.com.ui.cameras;

public class F4SensorStatus {
    /**
     * Constant order is not bit order: ERROR_D follows ERROR_C here, but its mask is 8, so an
     * ordinal cannot be used as a mask.
     */
    public enum Status {
        ALL_OK,
        ERROR_A,
        ERROR_B,
        ERROR_C,
        ERROR_D,
        ERROR_AB,
        ERROR_AC,
        ERROR_AD,
        ERROR_BC,
        ERROR_BD,
        ERROR_CD,
        ERROR_ABC,
        ERROR_ABD,
        ERROR_ACD,
        ERROR_BCD,
        ERROR_ABCD,
    }

    /**
     * Example: 5 becomes "101", which sets bits 0 and 2, so lenses A and C have failed and
     * ERROR_AC is returned.
     */
    public static F4SensorStatus.Status fromBits(int sensorStatus) {
        String pattern = Integer.toBinaryString(sensorStatus);
        // Bit 0 is lens A, bit 1 lens B, bit 2 lens C, bit 3 lens D
        if (pattern.equals("0")) {
            return F4SensorStatus.Status.ALL_OK;
        } else if (pattern.equals("1")) {
            return F4SensorStatus.Status.ERROR_A;
        } else if (pattern.equals("10")) {
            return F4SensorStatus.Status.ERROR_B;
        } else if (pattern.equals("11")) {
            return F4SensorStatus.Status.ERROR_AB;
        } else if (pattern.equals("100")) {
            return F4SensorStatus.Status.ERROR_C;
        } else if (pattern.equals("101")) {
            return F4SensorStatus.Status.ERROR_AC;
        } else if (pattern.equals("110")) {
            return F4SensorStatus.Status.ERROR_BC;
        } else if (pattern.equals("111")) {
            return F4SensorStatus.Status.ERROR_ABC;
        } else if (pattern.equals("1000")) {
            return F4SensorStatus.Status.ERROR_D;
        } else if (pattern.equals("1001")) {
            return F4SensorStatus.Status.ERROR_AD;
        } else if (pattern.equals("1010")) {
            return F4SensorStatus.Status.ERROR_BD;
        } else if (pattern.equals("1011")) {
            return F4SensorStatus.Status.ERROR_ABD;
        } else if (pattern.equals("1100")) {
            return F4SensorStatus.Status.ERROR_CD;
        } else if (pattern.equals("1101")) {
            return F4SensorStatus.Status.ERROR_ACD;
        } else if (pattern.equals("1110")) {
            return F4SensorStatus.Status.ERROR_BCD;
        } else if (pattern.equals("1111")) {
            return F4SensorStatus.Status.ERROR_ABCD;
        } else {
            // Values above 15 have five or more binary digits, and negative values have 32, so
            // neither matches a pattern and both end up here.
            return null;
        }
    }
}
