/*
 * The build constants are compiled and agree with each other.
 */
package rikka.shizuku.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuildConfigTest {

    @Test
    public void constantsAgree() {
        // The application id must equal the package that BuildConfig was generated in.
        assertEquals(BuildConfig.class.getPackage().getName(), BuildConfig.APPLICATION_ID);
        // DEBUG is true exactly when the build type is "debug".
        assertEquals("debug".equals(BuildConfig.BUILD_TYPE), BuildConfig.DEBUG);
        // The version name must carry the version code between ".r" and ".".
        assertTrue(BuildConfig.VERSION_NAME.contains(".r" + BuildConfig.VERSION_CODE + "."));
    }
}
