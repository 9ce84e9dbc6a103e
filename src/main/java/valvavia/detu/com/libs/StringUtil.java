package valvavia.detu.com.libs;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text such as " " is not empty here.
        return str == null || str.length() == 0;
    }
}
