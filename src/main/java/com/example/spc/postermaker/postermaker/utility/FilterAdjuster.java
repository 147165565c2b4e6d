package com.example.spc.postermaker.postermaker.utility;

import jp.co.cyberagent.android.gpuimage.a.aa;
import jp.co.cyberagent.android.gpuimage.a.ab;
import jp.co.cyberagent.android.gpuimage.a.ac;
import jp.co.cyberagent.android.gpuimage.a.ad;
import jp.co.cyberagent.android.gpuimage.a.ae;
import jp.co.cyberagent.android.gpuimage.a.af;
import jp.co.cyberagent.android.gpuimage.a.ag;
import jp.co.cyberagent.android.gpuimage.a.ah;
import jp.co.cyberagent.android.gpuimage.a.al;
import jp.co.cyberagent.android.gpuimage.a.am;
import jp.co.cyberagent.android.gpuimage.a.b_2;
import jp.co.cyberagent.android.gpuimage.a.c_2;
import jp.co.cyberagent.android.gpuimage.a.d_2;
import jp.co.cyberagent.android.gpuimage.a.e;
import jp.co.cyberagent.android.gpuimage.a.f;
import jp.co.cyberagent.android.gpuimage.a.h;
import jp.co.cyberagent.android.gpuimage.a.i;
import jp.co.cyberagent.android.gpuimage.a.j;
import jp.co.cyberagent.android.gpuimage.a.k;
import jp.co.cyberagent.android.gpuimage.a.l;
import jp.co.cyberagent.android.gpuimage.a.m;
import jp.co.cyberagent.android.gpuimage.a.o;
import jp.co.cyberagent.android.gpuimage.a.p;
import jp.co.cyberagent.android.gpuimage.a.q;
import jp.co.cyberagent.android.gpuimage.a.s;
import jp.co.cyberagent.android.gpuimage.a.t;
import jp.co.cyberagent.android.gpuimage.a.u;
import jp.co.cyberagent.android.gpuimage.a.v;
import jp.co.cyberagent.android.gpuimage.a.x;
import jp.co.cyberagent.android.gpuimage.a.y;
import jp.co.cyberagent.android.gpuimage.a.z;

/**
 * Maps a 0..100 progress value onto the parameter range each supported filter class expects.
 */
public class FilterAdjuster {
    public static class FilterAdjusterHolder {
        private final AdjusterBase<? extends m> adjuster;

        /**
         * The first matching instanceof wins, so branch order matters for a filter matching
         * several types. Unmatched filters leave adjuster null.
         */
        public FilterAdjusterHolder(m filter) {
            if (filter instanceof ae) {
                adjuster = new ExposureAdjuster().setFilter(filter);
            } else if (filter instanceof ad) {
                adjuster = new BrightnessAdjuster().setFilter(filter);
            } else if (filter instanceof h) {
                adjuster = new DenoiseAdjuster().setFilter(filter);
            } else if (filter instanceof o) {
                adjuster = new SolarizeAdjuster().setFilter(filter);
            } else if (filter instanceof d_2) {
                adjuster = new TemperatureAdjuster().setFilter(filter);
            } else if (filter instanceof af) {
                adjuster = new SharpenAdjuster().setFilter(filter);
            } else if (filter instanceof k) {
                adjuster = new ToneAdjuster().setFilter(filter);
            } else if (filter instanceof b_2) {
                adjuster = new GaussianBlurAdjuster().setFilter(filter);
            } else if (filter instanceof u) {
                adjuster = new HueAdjuster().setFilter(filter);
            } else if (filter instanceof aa) {
                adjuster = new PixelateAdjuster().setFilter(filter);
            } else if (filter instanceof z) {
                adjuster = new RadiusAdjuster().setFilter(filter);
            } else if (filter instanceof ac) {
                adjuster = new GlowAdjuster().setFilter(filter);
            } else if (filter instanceof l) {
                adjuster = new ShadowAdjuster().setFilter(filter);
            } else if (filter instanceof t) {
                adjuster = new TiltShiftAdjuster().setFilter(filter);
            } else if (filter instanceof x) {
                adjuster = new HazeAdjuster().setFilter(filter);
            } else if (filter instanceof y) {
                adjuster = new SepiaAdjuster().setFilter(filter);
            } else if (filter instanceof ab) {
                adjuster = new HighlightAdjuster().setFilter(filter);
            } else if (filter instanceof am) {
                adjuster = new WhiteBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof al) {
                adjuster = new ContrastAdjuster().setFilter(filter);
            } else if (filter instanceof j) {
                adjuster = new VignetteAdjuster().setFilter(filter);
            } else if (filter instanceof p) {
                adjuster = new PosterizeAdjuster().setFilter(filter);
            } else if (filter instanceof i) {
                adjuster = new ColorMatrixAdjuster().setFilter(filter);
            } else if (filter instanceof e) {
                adjuster = new ChromaAdjuster().setFilter(filter);
            } else if (filter instanceof q) {
                adjuster = new VibranceAdjuster().setFilter(filter);
            } else if (filter instanceof s) {
                adjuster = new LevelsAdjuster().setFilter(filter);
            } else if (filter instanceof ag) {
                adjuster = new OpacityAdjuster().setFilter(filter);
            } else if (filter instanceof ah) {
                adjuster = new SaturationAdjuster().setFilter(filter);
            } else if (filter instanceof f) {
                adjuster = new ColorTintAdjuster().setFilter(filter);
            } else if (filter instanceof v) {
                adjuster = new GammaAdjuster().setFilter(filter);
            } else if (filter instanceof c_2) {
                adjuster = new EdgeAdjuster().setFilter(filter);
            } else {
                adjuster = null;
            }
        }

        /**
         * Nothing clamps progress, so values outside 0..100 extrapolate past each range. Does
         * nothing for an unsupported filter.
         */
        public void applyIntensity(int progress) {
            if (adjuster != null) {
                adjuster.applyIntensity(progress);
            }
        }

        private class SharpenAdjuster extends AdjusterBase<af> {
            @Override
            public void applyIntensity(int intensity) {
                // Range 0 to 5. Progress 50 gives 2.5.
                getFilter().a(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class ExposureAdjuster extends AdjusterBase<ae> {
            @Override
            public void applyIntensity(int intensity) {
                // Range -4 to 4. Progress 0 gives -4, 50 gives 0, and 100 gives 4.
                getFilter().a(scaleFloat(intensity, -4.0f, 4.0f));
            }
        }

        private class BrightnessAdjuster extends AdjusterBase<ad> {
            @Override
            public void applyIntensity(int intensity) {
                // Range 0 to 2. Progress 50 gives 1.0.
                getFilter().a(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class GlowAdjuster extends AdjusterBase<ac> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class SepiaAdjuster extends AdjusterBase<y> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress maps straight onto 0..1. For example, 37 gives 0.37.
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class ContrastAdjuster extends AdjusterBase<al> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class PixelateAdjuster extends AdjusterBase<aa> {
            @Override
            public void applyIntensity(int intensity) {
                // Integer math truncates: (50 - 1) * 50 / 100 = 24, plus 1 gives 25. Progress 100
                // gives 50.
                getFilter().a(scaleInt(intensity, 1, 50));
            }
        }

        private class HueAdjuster extends AdjusterBase<u> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 25 gives 90.
                getFilter().a(scaleFloat(intensity, 0.0f, 360.0f));
            }
        }

        private class GammaAdjuster extends AdjusterBase<v> {
            @Override
            public void applyIntensity(int intensity) {
                // Only the middle argument varies. The outer two stay fixed at 0 and 1.
                getFilter().a(0.0f, scaleFloat(intensity, 0.0f, 1.0f), 1.0f);
            }
        }

        private class RadiusAdjuster extends AdjusterBase<z> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 1 + 99 * 0.5 = 50.5.
                getFilter().a(scaleFloat(intensity, 1.0f, 100.0f));
            }
        }

        private class HighlightAdjuster extends AdjusterBase<ab> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class HazeAdjuster extends AdjusterBase<x> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class TiltShiftAdjuster extends AdjusterBase<t> {
            @Override
            public void applyIntensity(int intensity) {
                // Both setters receive the same value, so they always move together.
                getFilter().b(scaleFloat(intensity, 0.0f, 1.0f));
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class VibranceAdjuster extends AdjusterBase<q> {
            @Override
            public void applyIntensity(int intensity) {
                // Only b is set here.
                getFilter().b(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class LevelsAdjuster extends AdjusterBase<s> {
            @Override
            public void applyIntensity(int intensity) {
                // Both setters receive the same value. Progress 0 gives -0.3, and 50 gives 0.
                getFilter().a(scaleFloat(intensity, -0.3f, 0.3f));
                getFilter().b(scaleFloat(intensity, -0.3f, 0.3f));
            }
        }

        private class PosterizeAdjuster extends AdjusterBase<p> {
            @Override
            public void applyIntensity(int intensity) {
                // Uses the float mapping. Progress 40 gives 2.0.
                getFilter().a(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class SolarizeAdjuster extends AdjusterBase<o> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 1.5.
                getFilter().a(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class WhiteBalanceAdjuster extends AdjusterBase<am> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 0 gives 2000, 50 gives 5000, and 100 gives 8000.
                getFilter().a(scaleFloat(intensity, 2000.0f, 8000.0f));
            }
        }

        private class GaussianBlurAdjuster extends AdjusterBase<b_2> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 10 gives 0.5.
                getFilter().a(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class ShadowAdjuster extends AdjusterBase<l> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 25 gives -5, and 50 gives 0.
                getFilter().a(scaleFloat(intensity, -10.0f, 10.0f));
            }
        }

        private class VignetteAdjuster extends AdjusterBase<j> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 1f));
            }
        }

        private class ToneAdjuster extends AdjusterBase<k> {
            @Override
            public void applyIntensity(int intensity) {
                // Only b is set. Progress 25 gives 1.0.
                getFilter().b(scaleFloat(intensity, 0.0f, 4.0f));
            }
        }

        private class ColorMatrixAdjuster extends AdjusterBase<i> {
            @Override
            public void applyIntensity(int intensity) {
                // Same progress, different ceilings. Progress 50 gives 0.03 and 0.003.
                getFilter().a(scaleFloat(intensity, 0.0f, 0.06f));
                getFilter().b(scaleFloat(intensity, 0.0f, 0.006f));
            }
        }

        private class ColorTintAdjuster extends AdjusterBase<f> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress is divided by 2 and by 3 in integer math first. For example, 100 gives
                // {1.0, 0.5, 0.33} and 5 gives {0.05, 0.02, 0.01}.
                getFilter().b(new float[]{scaleFloat(intensity, 0.0f, 1.0f), scaleFloat(intensity / 2, 0.0f, 1.0f), scaleFloat(intensity / 3, 0.0f, 1.0f)});
            }
        }

        private class ChromaAdjuster extends AdjusterBase<e> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 1.0f));
                // Two different ranges. Progress 50 gives 0.5 for a and 0.0 for b.
                getFilter().b(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class DenoiseAdjuster extends AdjusterBase<h> {
            @Override
            public void applyIntensity(int intensity) {
                getFilter().a(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class TemperatureAdjuster extends AdjusterBase<d_2> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 50 gives 0, with -1 and 1 at the ends.
                getFilter().a(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class OpacityAdjuster extends AdjusterBase<ag> {
            @Override
            public void applyIntensity(int intensity) {
                // Only b is set here.
                getFilter().b(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class EdgeAdjuster extends AdjusterBase<c_2> {
            @Override
            public void applyIntensity(int intensity) {
                // Progress 20 gives 3.0.
                getFilter().a(scaleFloat(intensity, 0.0f, 15.0f));
            }
        }

        /**
         * Stores the filter untyped and casts on read. setFilter accepts any m, so a mismatched
         * pairing fails with ClassCastException only when getFilter's result is used. The holder
         * constructor prevents this by pairing through instanceof.
         */
        private abstract class AdjusterBase<T extends m> {
            private m filter;

            public AdjusterBase<T> setFilter(m filter) {
                this.filter = filter;
                return this;
            }

            @SuppressWarnings("unchecked")
            public T getFilter() {
                return (T) filter;
            }

            public abstract void applyIntensity(int intensity);

            // Maps a 0..100 progress value linearly onto [min, max].
            protected int scaleInt(int intensity, int min, int max) {
                // Multiplies before dividing so integer math keeps precision. Dividing first would
                // turn 49 * (50 / 100) + 1 into 1.
                return (max - min) * intensity / 100 + min;
            }

            protected float scaleFloat(int intensity, float min, float max) {
                // Float division keeps the fraction. For example, 5 * 33 / 100 = 1.65.
                return (max - min) * intensity / 100.0f + min;
            }
        }

        private class SaturationAdjuster extends AdjusterBase<ah> {
            @Override
            public void applyIntensity(int intensity) {
                // Range 0 to 2. Progress 50 gives 1.0.
                getFilter().b(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }
    }
}
