// Stands in for GPUImage's vignette filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class j extends m {
    public float a;

    public void a(float a) {
        this.a = a;
    }
}
