/*
 * Builds the list of GPUImage filters for the adjustment tools once, in the constructor. A tool
 * that is unchanged, or whose name has no mapping, adds nothing, and the filters keep the tools'
 * order. filterOf turns one tool's name and value into a filter whose parameters are derived from
 * that value.
 */
package app.editor.filters;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import tools.AdjustTool;

/**
 * The adjustments as a GPU filter chain: one GPUImage filter for each adjustment that left its
 * neutral value, with the tool's filter value (AdjustTool.filterValue). An empty chain leaves the
 * image as it is.
 */
public final class FilterChain {
    public final ArrayList<GPUImageFilter> filters = new ArrayList<>();

    public FilterChain(List<AdjustTool> tools) {
        for (AdjustTool tool : tools) {
            // Skipping unchanged tools keeps neutral adjustments out of the chain.
            if (!tool.isChanged()) continue;
            GPUImageFilter filter = filterOf(tool.name, tool.filterValue());
            // An unknown name gives null from filterOf, and that tool is dropped.
            if (filter != null) filters.add(filter);
        }
    }

    private static GPUImageFilter filterOf(String name, float v) {
        switch (name) {
            // The value is divided by three before it becomes the exposure: 0.9 gives 0.3.
            case "brightness": return new GPUImageExposureFilter(v / 3f);
            case "contrast": return new GPUImageContrastFilter(v);
            // The value becomes the temperature, with a tint of 0.
            case "temperature": return new GPUImageWhiteBalanceFilter(v, 0f);
            case "saturation": return new GPUImageSaturationFilter(v);
            // GPUImage takes shadows first, then highlights: shadows stay at 0 and highlights take
            // the value.
            case "highlight": return new GPUImageHighlightShadowFilter(0f, v);
            // Here shadows take the value, while highlights stay at 1.
            case "shadow": return new GPUImageHighlightShadowFilter(v, 1f);
            case "sharpness": return new GPUImageSharpenFilter(v);
            case "hue": return new GPUImageHueFilter(v);
            // A centred black vignette whose start and end grow with the value: 0 gives 0 and
            // 0.75, and 1 gives 0.3 and 1.0.
            case "vignette": return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f}, 0.3f * v, 0.75f + 0.25f * v);
            default: return null;
        }
    }
}
