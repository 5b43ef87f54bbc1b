/*
 * Checks that the test application is a CommonAppContext and that the very same object is held in
 * CommonAppContext.sInstance.
 */
package com.telnezo.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAppContextTest {

    @Test
    public void applicationIsCommonAppContextAndSetsInstance() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CommonAppContext);
        assertSame(app, CommonAppContext.sInstance);
    }
}
