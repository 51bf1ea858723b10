/*
 * Tests whether a string is close to a fixed pattern, allowing about one edit per ten pattern
 * characters. matches walks both strings in step, counting mismatches and trying short look-aheads
 * to realign them. The scan positions and edit count live in fields that are reset at the start of
 * each call, so one instance cannot serve two calls at once.
 */
package vn.com.cyretro.android_cukcuklite.util;

/**
 * Kiểm tra một chuỗi có gần giống với chuỗi mẫu không
 */

public class FuzzyMatcher {
    int offset;
    int posA;
    int posB;
    int maxDistance;
    int edits;
    String target;

    /**
     * Khời tạo giá trị cho Fuzzy Matcher
     */
    public FuzzyMatcher(String pattern) {
        target = pattern;
        // Tolerance is 10% of the pattern length, rounded: length 4 gives 0 (exact match only),
        // and length 15 gives round(1.5) = 2.
        maxDistance = (int) Math.round(target.length() * 0.1);
    }

    /**
     * Kiểm tra xem có trùng tên
     */
    public boolean matches(String matchString) {
        // A string whose length differs from the pattern's by more than the tolerance fails
        // without being scanned.
        if (matchString.length() < target.length() - maxDistance || matchString.length() > target.length() + maxDistance) {
            return false;
        }
        edits = 0;
        posA = posB = 0;
        while (posA < target.length() && posB < matchString.length()) {
            if (target.charAt(posA) != matchString.charAt(posB)) {
                edits++;
                // On a mismatch, looks up to maxDistance characters ahead in each string for the
                // other string's current character. The first hit advances that string, and the
                // increments below then move both past the matched pair.
                for (offset = 1; offset <= maxDistance; ++offset) {
                    if (posA + offset < target.length() && target.charAt(posA + offset) == matchString.charAt(posB)) {
                        posA += offset;
                        break;
                    }
                    if (posB + offset < matchString.length() && target.charAt(posA) == matchString.charAt(posB + offset)) {
                        posB += offset;
                        break;
                    }
                }
            }
            ++posA;
            ++posB;
        }
        // Each character left unread in either string counts as one edit. For example, pattern
        // "abcdefghij" (tolerance 1) against "abcdefghi" ends the loop at 9 and 9, adds 1 tail
        // edit, and matches.
        edits += (target.length() - posA) + (matchString.length() - posB);
        return edits <= maxDistance;
    }
}
