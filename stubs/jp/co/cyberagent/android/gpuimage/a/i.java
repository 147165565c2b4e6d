// Stands in for GPUImage's colour matrix filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class i extends m {
    public float a;

    public void a(float a) {
        this.a = a;
    }

    public float b;

    public void b(float b) {
        this.b = b;
    }
}
