/*
 * Checks how UpdateNetUtil.readFileInfo turns the app-info service's replies into an
 * UpdateFileInfo. Each query goes to the fixture's server with pack, tag and vno parameters. The
 * four tests cover a full record, a reply with no tab, a short error reply and an endpoint that
 * does not exist.
 */
package cn.selrezo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.selrezo.network.utils.UpdateNetUtil;
import cn.selrezo.updatecenter.utils.UpdateFileInfo;

import com.jalleza.bean.LauncherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.AppInfoService;

/** UpdateNetUtil.readFileInfo: the reply forms of the app-info service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNetUtilTest extends NetworkFixture {

    UpdateFileInfo query(String pack, String tag, int vno) {
        // readFileInfo returns a raw list, and only its first element is checked.
        ArrayList list = UpdateNetUtil.readFileInfo(LauncherBean.appInfoUrl + "pack=" + pack + "&tag=" + tag + "&vno=" + vno);
        return (UpdateFileInfo) list.get(0);
    }

    @Test
    public void recordIsSplitIntoItsFields() throws Exception {
        // A seven-field record whose file exists. The size text is kept as written, and the APK
        // name is turned into the server's file URL.
        publish("cn.a.b\tsub\t12\t2.1 测试版\t3.5MB\tb.apk\t第一条#@#第二条", "b.apk", new byte[1]);
        UpdateFileInfo info = query("cn.a.b", "sub", 3);
        assertEquals(0, info.getErrCode());
        assertEquals("cn.a.b", info.getPackageName());
        assertEquals(12, info.getVersionCode());
        assertEquals("2.1 测试版", info.getVersionName());
        assertEquals("3.5MB", info.getApkSize());
        assertEquals(AppInfoService.fileUrl(server, "b.apk"), info.getApkUrl());
        assertEquals("第一条#@#第二条", info.getUpdateLog());
        // A plain record carries no patch, so the patch fields keep 0 and "", and the source URL
        // stays null.
        assertEquals(0, info.getPatchCode());
        assertEquals("", info.getPatchUrl());
        assertNull(info.getSourceUrl());
    }

    @Test
    public void replyWithoutTabIsADataSource() throws Exception {
        // The entry's third field alone, with no further tabs, becomes the source URL, and no
        // package name is filled in.
        publish("cn.a.b\tsub\t资料包.zip", null, null);
        UpdateFileInfo info = query("cn.a.b", "sub", 3);
        assertEquals(AppInfoService.fileUrl(server, "资料包.zip"), info.getSourceUrl());
        assertNull(info.getPackageName());
    }

    @Test
    public void twoBytesAreAnErrorCode() throws Exception {
        publish("cn.a.b\tsub\t12\t2.1\t3.5MB\tb.apk\tlog", null, null);
        // The query's vno equals the published version code 12, and the reply for that case is
        // read as error code -1.
        assertEquals(-1, query("cn.a.b", "sub", 12).getErrCode());
    }

    @Test
    public void noAnswerGivesNoList() {
        // The server does not serve this path, so readFileInfo returns null rather than a list.
        // The fixture restores the URL afterwards.
        LauncherBean.appInfoUrl = server.baseUrl() + "/Tools/none.ashx?";
        assertNull(UpdateNetUtil.readFileInfo(LauncherBean.appInfoUrl + "pack=cn.a.b&tag=sub&vno=1"));
    }
}
