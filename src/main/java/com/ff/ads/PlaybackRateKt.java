/*
 * Converts the player library's PlaybackRate enum to a numeric speed multiplier, for example
 * RATE_1_5 to 1.5.
 */
package com.ff.ads;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackRateKt {
    public static final float toSpeedFactor(PlaybackRate rate) {
        Intrinsics.checkNotNullParameter(rate, "<this>");
        switch (rate) {
            case RATE_0_25:
                return 0.25f;
            case RATE_0_5:
                return 0.5f;
            // An unknown rate is treated as normal speed rather than failing.
            case UNKNOWN:
                return 1.0f;
            case RATE_1:
                return 1.0f;
            case RATE_1_5:
                return 1.5f;
            case RATE_2:
                return 2.0f;
            default:
                // Reached only if the enum gains a constant not listed here.
                throw new NoWhenBranchMatchedException();
        }
    }
}
