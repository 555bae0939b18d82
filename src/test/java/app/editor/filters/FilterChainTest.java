/*
 * Checks that FilterChain builds GPU filters only from AdjustTools whose value is not zero, in the
 * order the tools are given. The chain's filters are built when FilterChain is constructed; a
 * tool's filterValue derives the filter's amount from its value, divisor and base.
 */
package app.editor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import org.junit.Test;
import tools.AdjustTool;

/** Adjust: the editor's adjustments become the GPU filter chain the image is rendered through. */
public class FilterChainTest {
    /**
     * Builds an AdjustTool with the given divisor and base and the -50 and 50 constructor
     * arguments, then sets its current value.
     */
    private static AdjustTool tool(String name, float divisor, float base, float value) {
        AdjustTool tool = new AdjustTool(name, 0, false, name, -50f, 50f, divisor, base);
        tool.value = value;
        return tool;
    }

    @Test
    public void onlyMovedSlidersAddAFilter() {
        AdjustTool brightness = tool("brightness", 16.67f, 0f, 25f);
        FilterChain chain = new FilterChain(Arrays.asList(brightness, tool("contrast", 100f, 1f, 0f),
                tool("temperature", 0.011111111f, 5000f, -10f), tool("saturation", 50f, 1f, 0f)));
        // Only brightness (25) and temperature (-10) are non-zero; contrast and saturation at 0
        // add no filter, which leaves 2.
        assertEquals(2, chain.filters.size());
        // The filters follow the tools' order: brightness gives the exposure filter first,
        // temperature the white balance filter second.
        assertTrue(chain.filters.get(0) instanceof GPUImageExposureFilter);
        assertTrue(chain.filters.get(1) instanceof GPUImageWhiteBalanceFilter);
        // With base 0, filterValue here is value divided by divisor: 25 / 16.67, about 1.4997.
        assertEquals(25f / 16.67f, brightness.filterValue(), 1e-4f);
    }

    @Test
    public void untouchedAdjustmentsLeaveTheImageAlone() {
        // One tool at 0 gives an empty chain, so the image is rendered without any filter.
        assertEquals(0, new FilterChain(Arrays.asList(tool("hue", 0.2777778f, 0f, 0f))).filters.size());
    }
}
