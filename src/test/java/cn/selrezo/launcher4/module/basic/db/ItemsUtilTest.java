/*
 * Calls ItemsUtil.findItem with the Robolectric application as context. A package and class pair
 * in the module list returns its bean with sign, code, tag and display name. The same package with
 * a different class returns null.
 */
package cn.selrezo.launcher4.module.basic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ItemsUtil copies R.raw.launcheritems and finds a module by package and class. */
@RunWith(RobolectricTestRunner.class)
public class ItemsUtilTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsTheModuleByPackageAndClass() {
        ItemsBean item = ItemsUtil.findItem(context, "com.calnevex.familyphoto", "com.calnevex.familyphoto.PhotoActivity");
        assertEquals("sub", item.getAppSign());
        assertEquals(2, item.getCode());
        assertEquals("familyalbum", item.getTag());
        assertEquals("家庭相册", item.getAppName());
        // the class must match too
        assertNull(ItemsUtil.findItem(context, "com.calnevex.familyphoto", "com.calnevex.familyphoto.Other"));
    }
}
