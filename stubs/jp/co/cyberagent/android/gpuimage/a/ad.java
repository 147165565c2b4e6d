// Stands in for GPUImage's brightness filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class ad extends m {
    public float a;

    public void a(float a) {
        this.a = a;
    }
}
