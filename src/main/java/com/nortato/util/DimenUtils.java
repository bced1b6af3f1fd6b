package com.nortato.util;

public final class DimenUtils {

    /**
     * dp to pixels at the application's density, rounded to the nearest pixel.
     */
    public static int dp(float dp) {
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5 pixels.
        return (int) (dp * AppContextHolder.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
