package com.nortato.view.vrvideo.widget.vr;

import com.asha.vrlib.c.c.d;
import com.asha.vrlib.c.c.f;
import com.asha.vrlib.common.MDDirection;

public class ProjectionModeFactory implements d {
    @Override
    public com.asha.vrlib.c.c.a a(int projectionMode) {
        switch (projectionMode) {

            // 9611 is the only mode this factory supplies; the library handles every other mode
            // itself.
            case 9611:
                // 自定义投影，参数0.745，竖直方向
                return new f(0.745f,MDDirection.VERTICAL);

            default:
                // 其他类型返回null
                return null;
        }
    }
}
