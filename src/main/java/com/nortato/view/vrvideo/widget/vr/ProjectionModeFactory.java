/*
 * Maps a projection mode id to a projection strategy for the VR library: id 9611 builds a
 * multi-fisheye projection with parameter 0.745 in the vertical direction, and every other id
 * yields null.
 */
package com.nortato.view.vrvideo.widget.vr;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

public class ProjectionModeFactory implements IMDProjectionFactory {
    @Override
    public AbsProjectionStrategy createStrategy(int projectionMode) {
        switch (projectionMode) {

            case 9611:
                // 自定义投影，参数0.745，竖直方向
                return new MultiFishEyeProjection(0.745f,MDDirection.VERTICAL);

            default:
                // 其他类型返回null
                return null;
        }
    }
}
