/*
 * Blurs an image in two one-dimensional passes built from FilterPass: a horizontal pass, then a
 * vertical pass that works on the horizontal pass's output. Both passes get the same radius,
 * stored on each pass and queued as an integer uniform for the next draw. FilterPass.onInitialized
 * queues the radius again with the uniform location found when the program is built.
 */
package app.filter;

import vo.IntegerUniformTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public final class BlurFilter extends  GPUImageFilterGroup {

    public final FilterPass horizontalBlur;
    public final FilterPass verticalBlur;
    public int radius;

    public BlurFilter(int radius) {
        super(null);
        this.radius = radius;
        FilterPass localHBlur = new FilterPass(true);
        localHBlur.radius = radius;
        
        int radiusLoc = localHBlur.radiusLocation;
        localHBlur.runOnDraw(new IntegerUniformTask(localHBlur, radiusLoc, radius));
        this.horizontalBlur = localHBlur;
        FilterPass localVBlur = new FilterPass(false);
        localVBlur.radius = radius;
        
        int verticalRadiusLoc = localVBlur.radiusLocation;
        localVBlur.runOnDraw(new IntegerUniformTask(localVBlur, verticalRadiusLoc, radius));
        this.verticalBlur = localVBlur;
        // Group order is pass order: horizontal first, vertical second.
        addFilter(this.horizontalBlur);
        addFilter(this.verticalBlur);
        this.radius = radius;
        this.horizontalBlur.radius = radius;
        FilterPass hBlur = this.horizontalBlur;
        hBlur.runOnDraw(new IntegerUniformTask(hBlur, hBlur.radiusLocation, radius));
        this.verticalBlur.radius = radius;
        FilterPass vBlur = this.verticalBlur;
        vBlur.runOnDraw(new IntegerUniformTask(vBlur, vBlur.radiusLocation, radius));
    }
}
