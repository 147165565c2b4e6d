/*
 * Checks, through reflection, the value FilterAdjuster.FilterAdjusterHolder writes into each
 * GPUImage filter for a given progress. at wraps a filter in a holder, applies the progress and
 * hands the same filter back. field then walks the filter's class chain to read the private field
 * the setter wrote, since the filters expose no getters. The first test checks one point per float
 * mapping; the second checks the integer mappings and a filter the holder leaves untouched.
 */
package com.example.spc.postermaker.postermaker.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.Test;

/** FilterAdjusterHolder gives each supported filter the value its range maps progress to. */
public class FilterAdjusterTest {

    /**
     * Tolerance for float compares, wide enough to absorb float rounding in the mappings.
     */
    private static final float D = 1e-4f;

    private static <T extends GPUImageFilter> T at(int progress, T filter) {
        // A new holder per call, so no holder state carries from one filter to the next.
        new FilterAdjuster.FilterAdjusterHolder(filter).applyIntensity(progress);
        return filter;
    }

    /** What a setter left in the filter's field of that name (the filters have no getters). */
    private static Object field(Object filter, String name) throws Exception {
        // Starts at the runtime class and climbs until a class declares the name; a name found
        // nowhere leaves c null past Object and ends in NullPointerException.
        for (Class<?> c = filter.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(filter);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    private static float value(Object filter, String name) throws Exception {
        // Unboxes the field, so a field that is not a Float throws ClassCastException.
        return (Float) field(filter, name);
    }

    @Test
    public void eachSupportedFilterGetsItsRangeValue() throws Exception {
        // The Sobel filter is a group; lineSize is read from its second member, the one the holder
        // sets.
        assertEquals(2.5f, value(at(50, new GPUImageSobelEdgeDetectionFilter()).getFilters().get(1), "lineSize"), D);
        // Progress 0 gives the bottom of the sharpness mapping, -4.
        assertEquals(-4f, value(at(0, new GPUImageSharpenFilter()), "sharpness"), D);
        assertEquals(1f, value(at(50, new GPUImageSepiaToneFilter()), "intensity"), D);
        assertEquals(0.5f, value(at(25, new GPUImageSaturationFilter()), "saturation"), D);
        assertEquals(0.37f, value(at(37, new GPUImageOpacityFilter()), "opacity"), D);
        assertEquals(0.6f, value(at(60, new GPUImageVignetteFilter()), "vignetteStart"), D);
        assertEquals(90f, value(at(25, new GPUImageHueFilter()), "hue"), D);
        // One progress drives all channels: at 30 mid is 0.3 on each, while min and max sit at 0
        // and 1.
        GPUImageLevelsFilter levels = at(30, new GPUImageLevelsFilter());
        assertArrayEquals(new float[]{0f, 0f, 0f}, (float[]) field(levels, "min"), D);
        assertArrayEquals(new float[]{0.3f, 0.3f, 0.3f}, (float[]) field(levels, "mid"), D);
        assertArrayEquals(new float[]{1f, 1f, 1f}, (float[]) field(levels, "max"), D);
        assertEquals(50.5f, value(at(50, new GPUImagePixelationFilter()), "pixel"), D);
        assertEquals(0.2f, value(at(20, new GPUImageRGBFilter()), "red"), D);
        assertEquals(0.7f, value(at(70, new GPUImageMonochromeFilter()), "intensity"), D);
        // Highlights and shadows both take 0.4 from progress 40.
        GPUImageHighlightShadowFilter highlightShadow = at(40, new GPUImageHighlightShadowFilter());
        assertEquals(0.4f, value(highlightShadow, "highlights"), D);
        assertEquals(0.4f, value(highlightShadow, "shadows"), D);
        assertEquals(0.1f, value(at(10, new GPUImageGlassSphereFilter()), "radius"), D);
        // Distance and slope both take -0.3 at progress 0.
        GPUImageHazeFilter haze = at(0, new GPUImageHazeFilter());
        assertEquals(-0.3f, value(haze, "distance"), D);
        assertEquals(-0.3f, value(haze, "slope"), D);
        assertEquals(2f, value(at(40, new GPUImageGaussianBlurFilter()), "blurSize"), D);
        assertEquals(1.5f, value(at(50, new GPUImageGammaFilter()), "gamma"), D);
        assertEquals(5000f, value(at(50, new GPUImageWhiteBalanceFilter()), "temperature"), D);
        assertEquals(0.5f, value(at(10, new GPUImage3x3TextureSamplingFilter()), "lineSize"), D);
        assertEquals(-5f, value(at(25, new GPUImageExposureFilter()), "exposure"), D);
        assertEquals(0.8f, value(at(80, new GPUImageDissolveBlendFilter()), "mix"), D);
        assertEquals(1f, value(at(25, new GPUImageEmbossFilter()), "intensity"), D);
        // One progress of 50 sets both spacing 0.03 and line width 0.003.
        GPUImageCrosshatchFilter crosshatch = at(50, new GPUImageCrosshatchFilter());
        assertEquals(0.03f, value(crosshatch, "crossHatchSpacing"), D);
        assertEquals(0.003f, value(crosshatch, "lineWidth"), D);
        // Progress 50 gives radius 0.5 and scale 0.
        GPUImageBulgeDistortionFilter bulge = at(50, new GPUImageBulgeDistortionFilter());
        assertEquals(0.5f, value(bulge, "radius"), D);
        assertEquals(0f, value(bulge, "scale"), D);
        assertEquals(1.5f, value(at(75, new GPUImageContrastFilter()), "contrast"), D);
        assertEquals(1f, value(at(100, new GPUImageBrightnessFilter()), "brightness"), D);
        assertEquals(0.9f, value(at(90, new GPUImageSphereRefractionFilter()), "radius"), D);
        assertEquals(3f, value(at(20, new GPUImageBilateralBlurFilter()), "distanceNormalizationFactor"), D);
        assertEquals(1f, value(at(50, new GPUImageSwirlFilter()), "angle"), D);
    }

    @Test
    public void integerMappingsTruncateAndUnsupportedFiltersAreLeftAlone() throws Exception {
        // field gives the boxed value, so these compare as Integer: progress 0, 50 and 100 give 1,
        // 25 and 50, and a float field would fail.
        assertEquals(1, field(at(0, new GPUImagePosterizeFilter()), "colorLevels"));
        assertEquals(25, field(at(50, new GPUImagePosterizeFilter()), "colorLevels"));
        assertEquals(50, field(at(100, new GPUImagePosterizeFilter()), "colorLevels"));
        // colour balance divides progress by 2 and 3 in integer math first
        assertArrayEquals(new float[]{0.05f, 0.02f, 0.01f}, (float[]) field(at(5, new GPUImageColorBalanceFilter()), "midtones"), D);
        // A plain GPUImageFilter has no mapping; the test passes as long as applying progress to
        // it throws nothing.
        at(50, new GPUImageFilter());
    }
}
