/*
 * Looks up string and drawable ids by name through ResourceUtil in the app's package, and expects
 * 0 for a name that has no resource.
 */
package net.sytador.qlibrary.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.sytador.qsm.BuildConfig;
import net.sytador.qsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Names built at run time (SvcNationList) are looked up in the package of the application id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    @Test
    public void findsNationResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        // Lookups by name use the context's package, so it must be the application id for the
        // app's R ids to match.
        assertEquals(BuildConfig.APPLICATION_ID, context.getPackageName());
        assertEquals(R.string.svc_nation_name_sg, ResourceUtil.getResourceIdFromString(context, "string", "svc_nation_name_sg"));
        assertEquals(R.drawable.qsm_img_nation_sg_n, ResourceUtil.getResourceIdFromString(context, "drawable", "qsm_img_nation_sg_n"));
        assertEquals(0, ResourceUtil.getResourceIdFromString(context, "string", "svc_nation_name_xx"));
    }
}
