/*
 * Builds one shared set of parameters from CieConstants' luminance, white point and 3x3 matrix,
 * all in the static initializer. The white point is mapped through each matrix row. A clamped
 * degree d gives per-channel factors, and a luminance term gives fl. Those channel values, scaled
 * and compressed, give achromaticWhite, and the constructor only stores what it receives.
 */
package unnamed;

public final class ColorViewingConditions {
    public static final ColorViewingConditions DEFAULT;
    public final float luminanceRatio;
    public final float achromaticWhite;
    public final float nbb;
    public final float ncb;
    public final float surroundFactor;
    public final float surroundInduction;
    public final float[] rgbDFactor;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float n = (float)(CieConstants.getLuminance() * 63.66197723675813 / 100.0);
        float[] whitePoint = CieConstants.whitePoint;
        float[][] matrix = CieConstants.matrix;
        float[] modulusMatrix = matrix[1];
        float[] modulusMatrix2 = matrix[2];
        float rgbW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * modulusMatrix[0] + whitePoint[1] * modulusMatrix[1] + whitePoint[2] * modulusMatrix[2];
        float bW = whitePoint[0] * modulusMatrix2[0] + whitePoint[1] * modulusMatrix2[1] + whitePoint[2] * modulusMatrix2[2];
        float d = (1.0f - (float)Math.exp((-n - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        // d is clamped to [0, 1] so each channel factor below stays between its two ends.
        if ((double)d > 1.0) {
            d = 1.0f;
        } else if ((double)d < 0.0) {
            d = 0.0f;
        }
        // Each factor blends 100/channel with 1 by d. With d = 1 and rgbW = 50 the factor is 2.0;
        // with d = 0 it is 1.0 whatever the channel.
        float rgbDFactorRaw = 100.0f / rgbW * d + 1.0f - d;
        float gDFactorRaw = 100.0f / gW * d + 1.0f - d;
        float bDFactorRaw = 100.0f / bW * d + 1.0f - d;
        float[] rgbDFactor = new float[]{rgbDFactorRaw, gDFactorRaw, bDFactorRaw};
        // k2 is k to the fourth power and weights the two terms of fl. At n = 0, k = 1 and quaInv
        // = 0, so fl = 0. As n grows, k2 falls toward 0 and the cube-root term dominates.
        float k = 1.0f / (5.0f * n + 1.0f);
        float k2 = k * k * k * k;
        float quaInv = 1.0f - k2;
        float fl = 0.1f * quaInv * quaInv * (float)Math.cbrt(n * 5.0) + k2 * n;
        float yw = whitePoint[1];
        // z, nbb and ncb all derive from this ratio of luminance to the white point's second
        // component, which is also stored as luminanceRatio.
        float n1 = CieConstants.getLuminance() / yw;
        float z = (float)Math.sqrt(n1) + 1.48f;
        float nbb = 0.725f / (float)Math.pow(n1, 0.2);
        float ncb = nbb;
        float[] rgbAFactors = new float[]{(float)Math.pow(rgbDFactor[0] * fl * rgbW / 100.0, 0.42), (float)Math.pow(rgbDFactor[1] * fl * gW / 100.0, 0.42), (float)Math.pow(rgbDFactor[2] * fl * bW / 100.0, 0.42)};
        float[] rgbA = new float[]{400.0f * rgbAFactors[0] / (rgbAFactors[0] + 27.13f), 400.0f * rgbAFactors[1] / (rgbAFactors[1] + 27.13f), 400.0f * rgbAFactors[2] / (rgbAFactors[2] + 27.13f)};
        float a = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // Surround factor and induction are fixed at 0.69 and 1.0, and flRoot is the fourth root
        // of fl.
        DEFAULT = new ColorViewingConditions(n1, a, nbb, ncb, 0.69f, 1.0f, rgbDFactor, fl, (float)Math.pow(fl, 0.25), z);
    }

    public ColorViewingConditions(float luminanceRatio, float achromaticWhite, float nbb, float ncb, float surroundFactor, float surroundInduction, float[] rgbDFactor, float fl, float flRoot, float z) {
        this.luminanceRatio = luminanceRatio;
        this.achromaticWhite = achromaticWhite;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundFactor = surroundFactor;
        this.surroundInduction = surroundInduction;
        this.rgbDFactor = rgbDFactor;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
