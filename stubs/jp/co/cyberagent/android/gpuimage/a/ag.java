// Stands in for GPUImage's opacity filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class ag extends m {
    public float b;

    public void b(float b) {
        this.b = b;
    }
}
