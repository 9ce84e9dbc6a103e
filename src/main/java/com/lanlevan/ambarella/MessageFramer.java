package com.lanlevan.ambarella;

/**
 * Tells when the text read so far from the control channel holds one whole JSON object: the braces
 * opened by the first '{' are all closed. Braces inside string values do not count.
 */
class MessageFramer {
    /** Where the whole object found by the last isComplete that returned true ends (exclusive). */
    int end;

    /**
     * Scans from index 0 on every call. Text before the first '{' is passed over, a '}' with
     * nothing open is ignored, and false means the object is still open.
     */
    boolean isComplete(String text) {
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                // The character after a backslash is taken as it is, so an escaped quote does not
                // end the string.
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0) {
                depth--;
                if (depth == 0) {
                    // Example: for {"a":1}{ end is 7, so the caller can cut off the first object
                    // and keep the rest.
                    end = i + 1;
                    return true;
                }
            }
        }
        return false;
    }
}
