/*
 * String helpers for blank checks, underscore joining and right padding to a fixed width.
 */
package util;

public final class StringUtils {

    /**
     * True for null, for empty text or for text made only of whitespace: "  \t" is blank, " a" is
     * not.
     */
    public static boolean isBlank(CharSequence charSequence) {
        if (charSequence == null) {
            return true;
        }
        int length = charSequence.length();
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(charSequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null element adds nothing but keeps its separators, so ("a", null, 3) gives "a__3". No
     * arguments give an empty string, and the builder starts with room for 16 characters per
     * element.
     */
    public static String joinWithUnderscore(Object... objArr) {
        int length = objArr.length;
        int length2 = 0 + length;
        if (length2 <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(length2 * 16);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append("_");
            }
            Object obj = objArr[i];
            if (obj != null) {
                sb.append(obj);
            }
        }
        return sb.toString();
    }

    // Pads str on the right to a length of 4 with repetitions of str2 (a space when empty)
    public static String padRight(String str, String str2) {
        String string;
        if (str2 == null || str2.length() == 0) {
            str2 = " ";
        }
        int length = str2.length();
        // This is the count of characters still needed to reach 4. str must be non-null because
        // its length is read.
        int length2 = 4 - str.length();
        // Text of 4 or more characters comes back unchanged and is not cut.
        if (length2 <= 0) {
            return str;
        }
        // A one-character pad fills the gap with that character, so "ab" with "" becomes "ab  ".
        if (length == 1 && length2 <= 8192) {
            char charAt2 = str2.charAt(0);
            int length3 = 4 - str.length();
            if (length3 > 0) {
                if (length3 > 8192) {
                    return padRight(str, String.valueOf(charAt2));
                }
                if (length3 <= 0) {
                    string = "";
                } else {
                    char[] cArr = new char[length3];
                    while (true) {
                        length3--;
                        if (length3 < 0) {
                            break;
                        }
                        cArr[length3] = charAt2;
                    }
                    string = new String(cArr);
                }
                str = str.concat(string);
            }
            return str;
        } else if (length2 == length) {
            return str.concat(str2);
        } else {
            // A shorter pad repeats cyclically. "a" with "xy" needs 3 characters and gives "axyx".
            if (length2 >= length) {
                char[] cArr2 = new char[length2];
                char[] charArray = str2.toCharArray();
                for (int i = 0; i < length2; i++) {
                    cArr2[i] = charArray[i % length];
                }
                return str.concat(new String(cArr2));
            }
            // A longer pad is cut to the gap, so "ab" with "xyz" gives "abxy".
            return str.concat(str2.substring(0, length2));
        }
    }
}
