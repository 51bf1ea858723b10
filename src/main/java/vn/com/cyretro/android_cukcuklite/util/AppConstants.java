/*
 * Shared static values: an email suffix string and two arrays of hex RGB color strings, 32 palette
 * colors and 7 accent colors.
 */
package vn.com.cyretro.android_cukcuklite.util;

public class AppConstants {

    /**
     * Static but not final, so every read sees whatever value was last assigned to it.
     */
    public static String randomEmailSuffix = "@random.app.example";

    public static final String[] colorPalette = new String[]{
            "#26c6da", "#0097a7", "#0d47a1",
            "#1565c0", "#039be5", "#64b5f6", "#ff6f00", "#ffa000",
            "#ffb300", "#ce9600", "#8d6e63", "#6d4c41", "#d32f2f",
            "#ff1744", "#f44336", "#ec407a", "#ad1457", "#6a1b9a",
            "#ab47bc", "#ba68c8", "#00695c", "#00897b", "#4db6ac",
            "#2e7d32", "#43a047", "#64dd17", "#212121", "#5f7c8a",
            "#b0bec5", "#455a64", "#607d8b", "#90a4ae"};


    public static final String[] accentColors = new String[]{
            "#2a93f3", "#4faa52", "#FF582B", "#FFC000", "#4471c4", "#245E91", "#A4A4A4"};
}
