package com.example.spc.postermaker.postermaker.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import jp.co.cyberagent.android.gpuimage.a.*;

import org.junit.Test;

/** J19: FilterAdjusterHolder gives each supported filter the value its range maps progress to. */
public class FilterAdjusterTest {

    private static final float D = 1e-4f;

    private static <T extends m> T at(int progress, T filter) {
        new FilterAdjuster.FilterAdjusterHolder(filter).applyIntensity(progress);
        return filter;
    }

    @Test
    public void eachSupportedFilterGetsItsRangeValue() {
        assertEquals(2.5f, at(50, new af()).a, D);
        assertEquals(-4f, at(0, new ae()).a, D);
        assertEquals(1f, at(50, new ad()).a, D);
        assertEquals(0.5f, at(25, new ac()).a, D);
        assertEquals(0.37f, at(37, new y()).a, D);
        assertEquals(0.6f, at(60, new al()).a, D);
        assertEquals(90f, at(25, new u()).a, D);
        assertArrayEquals(new float[]{0f, 0.3f, 1f}, at(30, new v()).a, D);
        assertEquals(50.5f, at(50, new z()).a, D);
        assertEquals(0.2f, at(20, new ab()).a, D);
        assertEquals(0.7f, at(70, new x()).a, D);
        t tilt = at(40, new t());
        assertEquals(0.4f, tilt.a, D);
        assertEquals(0.4f, tilt.b, D);
        assertEquals(0.1f, at(10, new q()).b, D);
        s levels = at(0, new s());
        assertEquals(-0.3f, levels.a, D);
        assertEquals(-0.3f, levels.b, D);
        assertEquals(2f, at(40, new p()).a, D);
        assertEquals(1.5f, at(50, new o()).a, D);
        assertEquals(5000f, at(50, new am()).a, D);
        assertEquals(0.5f, at(10, new b_2()).a, D);
        assertEquals(-5f, at(25, new l()).a, D);
        assertEquals(0.8f, at(80, new j()).a, D);
        assertEquals(1f, at(25, new k()).b, D);
        i matrix = at(50, new i());
        assertEquals(0.03f, matrix.a, D);
        assertEquals(0.003f, matrix.b, D);
        e chroma = at(50, new e());
        assertEquals(0.5f, chroma.a, D);
        assertEquals(0f, chroma.b, D);
        assertEquals(1.5f, at(75, new h()).a, D);
        assertEquals(1f, at(100, new d_2()).a, D);
        assertEquals(0.9f, at(90, new ag()).b, D);
        assertEquals(3f, at(20, new c_2()).a, D);
        assertEquals(1f, at(50, new ah()).b, D);
    }

    @Test
    public void integerMappingsTruncateAndUnsupportedFiltersAreLeftAlone() {
        assertEquals(1, at(0, new aa()).a);
        assertEquals(25, at(50, new aa()).a);
        assertEquals(50, at(100, new aa()).a);
        // colour tint divides progress by 2 and 3 in integer math first
        assertArrayEquals(new float[]{0.05f, 0.02f, 0.01f}, at(5, new f()).b, D);
        at(50, new m());
    }
}
