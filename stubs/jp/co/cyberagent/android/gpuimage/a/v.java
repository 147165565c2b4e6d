// Stands in for GPUImage's gamma filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class v extends m {
    public float[] a;

    public void a(float low, float middle, float high) {
        this.a = new float[]{low, middle, high};
    }
}
