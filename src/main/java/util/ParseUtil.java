package util;

/**
 * Number parsing of config strings; a value that is not a number throws NumberFormatException.
 */
public class ParseUtil {

    public static long safeParseLong(String value) {
        return Long.parseLong(value == null ? null : value.trim());
    }
}
