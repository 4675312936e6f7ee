/*
 * Holds three three-slot float arrays per instance: minimums, targets and weights. The getters
 * read slot 0 as hue, 1 as saturation and 2 as luminance. The constructor fills every slot with
 * defaults, and the static block then overwrites chosen slots of six shared presets.
 * normalizeWeights rescales the positive weights in place. The preset arrays are mutable, so
 * calling it on a preset changes it for every user.
 */
package com.ff.ads;

public final class Swatch {
    public static final Swatch DEFAULT = new Swatch();
    public static final Swatch VIBRANT = new Swatch();
    public static final Swatch LIGHT_VIBRANT = new Swatch();
    public static final Swatch DARK_VIBRANT = new Swatch();
    public static final Swatch MUTED = new Swatch();
    public static final Swatch LIGHT_MUTED = new Swatch();

    /**
     * Indexed like targetHsl and weights: 0 hue, 1 saturation, 2 luminance, as read by the
     * getters.
     */
    public final float[] minHsl;
    public final float[] targetHsl;
    public final float[] weights;
    public boolean usable = true;
    public float getTargetHue() {
        return this.targetHsl[0];
    }
    public float getWeightSaturation() {
        return this.weights[1];
    }
    public float getTargetLuminance() {
        return this.targetHsl[2];
    }
    public float getMinLuminance() {
        return this.minHsl[2];
    }
    public float getMinSaturation() {
        return this.minHsl[1];
    }
    public float getWeightLuminance() {
        return this.weights[2];
    }
    public float getMinHue() {
        return this.minHsl[0];
    }
    public float getWeightHue() {
        return this.weights[0];
    }
    public float getTargetSaturation() {
        return this.targetHsl[1];
    }
    public boolean isUsable() {
        return usable;
    }

    /**
     * Sums only the positive weights, then divides each positive weight by that sum. Zero and
     * negative entries are left unchanged. Example: [1, 2, -1] gives sum 3 and becomes [0.333,
     * 0.667, -1]. The defaults 0.24 + 0.52 + 0.24 already sum to 1.
     */
    public void normalizeWeights() {
        float sum = 0.0F;
        int length = this.weights.length;

        for (int i = 0; i < length; ++i) {
            float weight = this.weights[i];
            if (weight > 0.0F) {
                sum += weight;
            }
        }

        // Skipping when the sum is zero avoids dividing by zero, so all-zero or all-non-positive
        // weights stay as they were.
        if (sum != 0.0F) {
            length = this.weights.length;

            for (int i = 0; i < length; ++i) {
                if (this.weights[i] > 0.0F) {
                    this.weights[i] = this.weights[i] / sum;
                }
            }

        }
    }

    public Swatch() {
        this.minHsl = new float[3];
        this.targetHsl = new float[3];
        this.weights = new float[3];
        // Both arrays start as [0, 0.5, 1], and the preset setters overwrite only some slots.
        setDefaultHsl(this.minHsl);
        setDefaultHsl(this.targetHsl);
        setDefaultWeights();
    }

    public final void setDefaultWeights() {
        this.weights[0] = 0.24F;
        this.weights[1] = 0.52F;
        this.weights[2] = 0.24F;
    }

    static {
        // Must stay below the preset field declarations, because static initializers run in
        // textual order and the fields would still be null above them. Trace for DARK_VIBRANT:
        // targetHsl becomes [0.55, 0.74, 1.0] and minHsl becomes [0.0, 0.3, 0.4]. Each slot a
        // setter does not touch keeps its constructor value.
        setTargetHueSat(DEFAULT);
        setMinHueSat(DEFAULT);
        setTargetDefaults(VIBRANT);
        setMinHueSat(VIBRANT);
        setTargetSatLum(LIGHT_VIBRANT);
        setMinHueSat(LIGHT_VIBRANT);
        setTargetHueSat(DARK_VIBRANT);
        setMinSatLum(DARK_VIBRANT);
        setTargetDefaults(MUTED);
        setMinSatLum(MUTED);
        setTargetSatLum(LIGHT_MUTED);
        setMinSatLum(LIGHT_MUTED);
    }

    public static void setDefaultHsl(float[] values) {
        values[0] = 0.0F;
        values[1] = 0.5F;
        values[2] = 1.0F;
    }

    public static void setMinHueSat(Swatch swatch) {
        swatch.minHsl[0] = 0.35F;
        swatch.minHsl[1] = 1.0F;
    }

    public static void setMinSatLum(Swatch swatch) {
        swatch.minHsl[1] = 0.3F;
        swatch.minHsl[2] = 0.4F;
    }

    public static void setTargetDefaults(Swatch swatch) {
        swatch.targetHsl[0] = 0.3F;
        swatch.targetHsl[1] = 0.5F;
        swatch.targetHsl[2] = 0.7F;
    }

    public static void setTargetHueSat(Swatch swatch) {
        swatch.targetHsl[0] = 0.55F;
        swatch.targetHsl[1] = 0.74F;
    }

    public static void setTargetSatLum(Swatch swatch) {
        swatch.targetHsl[1] = 0.26F;
        swatch.targetHsl[2] = 0.45F;
    }
}
