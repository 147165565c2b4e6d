/*
 * Maps one 0..100 progress value onto parameters of GPUImage filters. FilterAdjusterHolder picks
 * an adjuster in its constructor by testing the filter's runtime class, then forwards every
 * applyIntensity call to it. Each adjuster scales the progress linearly into its own range through
 * the shared scaleFloat or scaleInt helpers and writes the result into the filter. A filter with
 * no matching adjuster is accepted and then ignored.
 */
package com.example.spc.postermaker.postermaker.utility;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Serves only as a container for the holder class and has no members of its own.
 */
public class FilterAdjuster {
    /**
     * The adjuster field is final, so a holder stays bound to the filter it was built with, and a
     * different filter needs a new holder.
     */
    public static class FilterAdjusterHolder {
        private final AdjusterBase<? extends GPUImageFilter> adjuster;

        /**
         * Tests run top to bottom, and instanceof also matches subclasses, so the first matching
         * branch wins. A new filter type that extends a listed class must be tested before its
         * parent to get its own adjuster.
         */
        public FilterAdjusterHolder(GPUImageFilter filter) {
            if (filter instanceof GPUImageSharpenFilter) {
                adjuster = new SharpnessAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                adjuster = new SepiaAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageContrastFilter) {
                adjuster = new ContrastAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGammaFilter) {
                adjuster = new GammaAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                adjuster = new BrightnessAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                adjuster = new SobelAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageEmbossFilter) {
                adjuster = new EmbossAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                adjuster = new GPU3x3TextureAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHueFilter) {
                adjuster = new HueAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImagePosterizeFilter) {
                adjuster = new PosterizeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImagePixelationFilter) {
                adjuster = new PixelationAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = new SaturationAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageExposureFilter) {
                adjuster = new ExposureAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                adjuster = new HighlightShadowAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageMonochromeFilter) {
                adjuster = new MonochromeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageOpacityFilter) {
                adjuster = new OpacityAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageRGBFilter) {
                adjuster = new RGBAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                adjuster = new WhiteBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageVignetteFilter) {
                adjuster = new VignetteAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageDissolveBlendFilter) {
                adjuster = new DissolveBlendAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                adjuster = new GaussianBlurAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageCrosshatchFilter) {
                adjuster = new CrosshatchBlurAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                adjuster = new BulgeDistortionAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGlassSphereFilter) {
                adjuster = new GlassSphereAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHazeFilter) {
                adjuster = new HazeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSphereRefractionFilter) {
                adjuster = new SphereRefractionAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSwirlFilter) {
                adjuster = new SwirlAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                adjuster = new ColorBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageLevelsFilter) {
                adjuster = new LevelsMinMidAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBilateralBlurFilter) {
                adjuster = new BilateralAdjuster().setFilter(filter);
            } else {
                // Any other filter gets no adjuster. The holder still builds, and applyIntensity
                // then does nothing.
                adjuster = null;
            }
        }

        /**
         * progress is meant to be in 0..100. It is passed on unchanged, and the adjuster scales it
         * into its own range.
         */
        public void applyIntensity(int progress) {
            if (adjuster != null) {
                adjuster.applyIntensity(progress);
            }
        }

        /**
         * Every adjuster below is an inner class created only by the holder constructor, and sets
         * one or two filter parameters from the progress.
         */
        private class SobelAdjuster extends AdjusterBase<GPUImageSobelEdgeDetectionFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 40 gives line size 2.0.
                getFilter().setLineSize(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class SharpnessAdjuster extends AdjusterBase<GPUImageSharpenFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Centred on zero: progress 50 gives 0.0, 0 gives -4.0 and 75 gives 2.0.
                getFilter().setSharpness(scaleFloat(intensity, -4.0f, 4.0f));
            }
        }

        private class SepiaAdjuster extends AdjusterBase<GPUImageSepiaToneFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives intensity 1.0, 100 gives 2.0.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class SaturationAdjuster extends AdjusterBase<GPUImageSaturationFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 1.0 and 0 gives 0.0.
                getFilter().setSaturation(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class OpacityAdjuster extends AdjusterBase<GPUImageOpacityFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 30 gives opacity 0.3.
                getFilter().setOpacity(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class VignetteAdjuster extends AdjusterBase<GPUImageVignetteFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Only the vignette start moves, and progress 70 sets it to 0.7. Other vignette
                // settings keep the filter's own values.
                getFilter().setVignetteStart(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class PosterizeAdjuster extends AdjusterBase<GPUImagePosterizeFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Integer scaling truncates: progress 50 gives 49 * 50 / 100 + 1 = 25, 0 gives 1
                // and 100 gives 50, so in-range input never yields fewer than one level.
                getFilter().setColorLevels(scaleInt(intensity, 1, 50));
            }
        }

        private class HueAdjuster extends AdjusterBase<GPUImageHueFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 25 gives 90.0, 100 gives 360.0.
                getFilter().setHue(scaleFloat(intensity, 0.0f, 360.0f));
            }
        }

        private class LevelsMinMidAdjuster extends AdjusterBase<GPUImageLevelsFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Only the middle argument moves, from 0.0 to 1.0; the first and last stay 0.0 and
                // 1.0. Progress 50 passes 0.5.
                getFilter().setMin(0.0f, scaleFloat(intensity, 0.0f, 1.0f), 1.0f);
            }
        }

        private class PixelationAdjuster extends AdjusterBase<GPUImagePixelationFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // The range starts at 1.0, so progress 0 gives 1.0 and 50 gives 50.5.
                getFilter().setPixel(scaleFloat(intensity, 1.0f, 100.0f));
            }
        }

        private class RGBAdjuster extends AdjusterBase<GPUImageRGBFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Only red is set, and progress 60 gives 0.6. Green and blue keep the filter's
                // values.
                getFilter().setRed(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class MonochromeAdjuster extends AdjusterBase<GPUImageMonochromeFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 80 gives 0.8.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class HighlightShadowAdjuster extends AdjusterBase<GPUImageHighlightShadowFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Shadows and highlights get the same value, so progress 40 sets both to 0.4.
                getFilter().setShadows(scaleFloat(intensity, 0.0f, 1.0f));
                getFilter().setHighlights(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class GlassSphereAdjuster extends AdjusterBase<GPUImageGlassSphereFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 25 gives radius 0.25.
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class HazeAdjuster extends AdjusterBase<GPUImageHazeFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Distance and slope share one value centred on zero: progress 50 gives 0.0 for
                // both, 100 gives 0.3.
                getFilter().setDistance(scaleFloat(intensity, -0.3f, 0.3f));
                getFilter().setSlope(scaleFloat(intensity, -0.3f, 0.3f));
            }
        }

        private class GaussianBlurAdjuster extends AdjusterBase<GPUImageGaussianBlurFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 20 gives blur size 1.0.
                getFilter().setBlurSize(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class GammaAdjuster extends AdjusterBase<GPUImageGammaFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 33 gives about 0.99, and 100 gives 3.0.
                getFilter().setGamma(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class WhiteBalanceAdjuster extends AdjusterBase<GPUImageWhiteBalanceFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 6000 * 50 / 100 + 2000 = 5000.0.
                getFilter().setTemperature(scaleFloat(intensity, 2000.0f, 8000.0f));
            }
        }

        private class GPU3x3TextureAdjuster extends AdjusterBase<GPUImage3x3TextureSamplingFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 40 gives 2.0.
                getFilter().setLineSize(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class ExposureAdjuster extends AdjusterBase<GPUImageExposureFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 0.0, 0 gives -10.0 and 100 gives 10.0.
                getFilter().setExposure(scaleFloat(intensity, -10.0f, 10.0f));
            }
        }

        private class DissolveBlendAdjuster extends AdjusterBase<GPUImageDissolveBlendFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 45 gives mix 0.45.
                getFilter().setMix(scaleFloat(intensity, 0.0f, 1f));
            }
        }

        private class EmbossAdjuster extends AdjusterBase<GPUImageEmbossFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 25 gives 1.0.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 4.0f));
            }
        }

        private class CrosshatchBlurAdjuster extends AdjusterBase<GPUImageCrosshatchFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Spacing and width scale together, with width always one tenth of spacing.
                // Progress 50 gives 0.03 and 0.003.
                getFilter().setCrossHatchSpacing(scaleFloat(intensity, 0.0f, 0.06f));
                getFilter().setLineWidth(scaleFloat(intensity, 0.0f, 0.006f));
            }
        }

        private class ColorBalanceAdjuster extends AdjusterBase<GPUImageColorBalanceFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // The second and third values use intensity / 2 and / 3, in integer division,
                // before scaling. Progress 90 gives 0.9, 0.45 and 0.3; progress 100 gives 1.0, 0.5
                // and 0.33.
                getFilter().setMidtones(new float[]{scaleFloat(intensity, 0.0f, 1.0f), scaleFloat(intensity / 2, 0.0f, 1.0f), scaleFloat(intensity / 3, 0.0f, 1.0f)});
            }
        }

        private class BulgeDistortionAdjuster extends AdjusterBase<GPUImageBulgeDistortionFilter> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
                // Two different ranges. Progress 50 gives radius 0.5 and scale 0.0.
                getFilter().setScale(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class ContrastAdjuster extends AdjusterBase<GPUImageContrastFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 1.0, 0 gives 0.0.
                getFilter().setContrast(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class BrightnessAdjuster extends AdjusterBase<GPUImageBrightnessFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 0.0, 0 gives -1.0.
                getFilter().setBrightness(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class SphereRefractionAdjuster extends AdjusterBase<GPUImageSphereRefractionFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 75 gives radius 0.75.
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class BilateralAdjuster extends AdjusterBase<GPUImageBilateralBlurFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 20 gives 3.0.
                getFilter().setDistanceNormalizationFactor(scaleFloat(intensity, 0.0f, 15.0f));
            }
        }

        /**
         * Stores the filter untyped and casts on read. setFilter accepts any GPUImageFilter, so a mismatched
         * pairing fails with ClassCastException only when getFilter's result is used. The holder
         * constructor prevents this by pairing through instanceof.
         */
        private abstract class AdjusterBase<T extends GPUImageFilter> {
            /**
             * Null until setFilter is called, and getFilter then returns null.
             */
            private GPUImageFilter filter;

            /**
             * Returns this so the holder constructor can create and bind an adjuster in one
             * expression.
             */
            public AdjusterBase<T> setFilter(GPUImageFilter filter) {
                this.filter = filter;
                return this;
            }

            @SuppressWarnings("unchecked")
            public T getFilter() {
                return (T) filter;
            }

            /**
             * Receives the holder's progress and writes the scaled result into the filter.
             */
            public abstract void applyIntensity(int intensity);

            // Maps a 0..100 progress value linearly onto [min, max].
            protected int scaleInt(int intensity, int min, int max) {
                // Multiplies before dividing, so truncation happens once, at the end. Input is not
                // clamped, so progress 150 with 0..50 gives 75.
                return (max - min) * intensity / 100 + min;
            }

            protected float scaleFloat(int intensity, float min, float max) {
                // (max - min) is a float, so the whole expression is float: progress 25 with -4..4
                // gives 8 * 25 / 100 - 4 = -2.0.
                return (max - min) * intensity / 100.0f + min;
            }
        }

        private class SwirlAdjuster extends AdjusterBase<GPUImageSwirlFilter> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives angle 1.0.
                getFilter().setAngle(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }
    }
}
