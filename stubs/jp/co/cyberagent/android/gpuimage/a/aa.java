// Stands in for GPUImage's pixelate filter (the renderer is not rebuilt): keeps the values its setters get.
package jp.co.cyberagent.android.gpuimage.a;

public class aa extends m {
    public int a;

    public void a(int a) {
        this.a = a;
    }
}
