/*
 * Checks that the carrier helper and both token callbacks extend the SDK's GatewayAuthBase and
 * TaskRunner.ListenerTask types. It also checks that initializing GatewayAuthHelper on the JVM
 * fails with UnsatisfiedLinkError.
 */
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.GatewayAuthBase;
import com.mobile.auth.gatewayauth.task.TaskRunner;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CarrierFilesTest {

    @Test
    public void carrierFilesFitTheSdkAndNeedItsNativeLibrary() throws Exception {
        assertTrue(GatewayAuthBase.class.isAssignableFrom(GatewayAuthHelper.class));
        assertTrue(TaskRunner.ListenerTask.class.isAssignableFrom(JsonTokenCallback.class));
        assertTrue(TaskRunner.ListenerTask.class.isAssignableFrom(StringTokenCallback.class));
        try {
            // Passing true for initialization runs the static initializers, which is where the
            // link error is raised.
            Class.forName(GatewayAuthHelper.class.getName(), true, getClass().getClassLoader());
            fail();
        } catch (UnsatisfiedLinkError expected) {
        }
    }
}
