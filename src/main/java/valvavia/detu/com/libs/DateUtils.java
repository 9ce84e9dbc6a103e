/*
 * Converts epoch milliseconds to text and back: dates in fixed patterns, durations as
 * minutes:seconds or hours:minutes:seconds, and a numeric yyyyMMdd day. Most methods build a new
 * SimpleDateFormat on each call in the device's default time zone. getDateNumber, formatDateGmt8
 * and formatDateTimeSlash pin GMT+08:00, and formatDateGmt8 reuses one shared static formatter.
 * Both duration formatters put backspace characters around each colon.
 */
package valvavia.detu.com.libs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Only formatDateGmt8 uses this shared formatter, and it sets the time zone before each use.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN);

    /**
     * @return 返回 2013.01.23 18:00
     */
    public static String formatDateMinute(long millis) {
        Date date = new Date(millis);
        // Uses the default time zone and locale, so the same millis print differently on devices
        // in other zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(date);

    }

    /**
     * @return 返回 2013.01.23 18:00:01
     */
    public static String formatDateSecond(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sdf.format(date);

    }

    public static long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }

    public static String getDateCode() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // This sums three ints. For year Y, a zero-based March (2) and a Tuesday (3), the code is
        // Y+5, and different days can produce the same code.
        int code = year + month + dayOfWeek;
        return code + "";
    }

    /**
     * 将毫秒转化成 分:秒
     */
    public static String formatDurationHM(long duration) {

        // Whole days times 24 plus the leftover hours equals duration / 3,600,000. For example,
        // 90,061,000 ms gives 25 h, 1 min and 1 s.
        long h = (duration / (24 * 60 * 60 * 1000)) * 24 + (duration % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long m = (duration % (60 * 60 * 1000)) / (60 * 1000);
        long s = (duration % (60 * 1000)) / 1000;
        String f = "";

        // Minutes column is h*60+m, so a duration of exactly one hour prints "60".
        String h2 = h * 60 + m > 0 ? h * 60 + m + "" : "00";
        // A zero part becomes "00", and a single digit gets a leading '0'. For 125,000 ms, the
        // result is "02", then a backspace, a colon, a backspace, then "05".
        String s2 = s > 0 ? s + "" : "00";
        f = (h2.length() == 1 ? "0" + h2 : h2) + '\b' + ':' + '\b' + (s2.length() == 1 ? "0" + s2 : s2);

        return f;
    }

    /**
     * 将毫秒转化成 时:分:秒
     */
    public static String formatDurationHMS(long duration) {

        long h = (duration / (24 * 60 * 60 * 1000)) * 24 + (duration % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long m = (duration % (60 * 60 * 1000)) / (60 * 1000);
        long s = (duration % (60 * 1000)) / 1000;
        String f = "";

        // Each part is padded to two digits but never cut, so 3,723,000 ms gives 01, 02 and 03,
        // and 100 hours stays "100".
        String h2 = h > 0 ? h + "" : "00";
        String m2 = m > 0 ? m + "" : "00";
        String s2 = s > 0 ? s + "" : "00";
        f = (h2.length() == 1 ? "0" + h2 : h2) + '\b' + ':' + '\b' + (m2.length() == 1 ? "0" + m2 : m2) + '\b' + ':' + '\b' + (s2.length() == 1 ? "0" + s2 : s2);

        return f;
    }

    public static Long parseDateTime(String str) {
        // A two-digit year is mapped into SimpleDateFormat's century window. On a ParseException
        // the result is 0L, never null.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        Long mis = 0l;
        Date date = null;
        try {
            date = sdf.parse(str);
            mis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mis;
    }

    public static long getDateNumber(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // The date is always computed in UTC+8, whatever the device zone, and the eight digits are
        // parsed into a long.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        Date currentTime = new Date(timestamp);
        String dateString = formatter.format(currentTime);
        return Long.parseLong(dateString);
    }

    public static String formatDateGmt8(long timestamp) {
        // Setting the zone on the shared formatter before each call makes the result the GMT+8
        // calendar date. format(Object) accepts the long as epoch millis.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return DATE_FORMAT.format(timestamp);
    }

    public static String formatDateTimeSlash(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        Date currentTime = new Date(timestamp);
        return formatter.format(currentTime);
    }
}
