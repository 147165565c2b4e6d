// Stands in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage; the renderer is not
// rebuilt): the type every filter below extends.
package jp.co.cyberagent.android.gpuimage.a;

public class m {
}
