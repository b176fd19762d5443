package cn.selrezo.launcher4.module.basic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4.4: ItemsUtil copies R.raw.launcheritems and finds a module by package and class. */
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
        // a package-only tag (home_all) looks up the row with an empty class
        assertEquals("儿歌播放器", ItemsUtil.findItem(context, "com.calnevex.administrator.icoxmp3player", "").getAppName());
    }

    @Test
    public void bothColumnsMustMatch() {
        assertNull(ItemsUtil.findItem(context, "com.calnevex.familyphoto", "com.calnevex.familyphoto.Other"));
        assertNull(ItemsUtil.findItem(context, "com.example.none", "com.calnevex.familyphoto.PhotoActivity"));
    }
}
