// Stands in for GPUImage's shadow filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class l extends m {
    public float a;

    public void a(float a) {
        this.a = a;
    }
}
