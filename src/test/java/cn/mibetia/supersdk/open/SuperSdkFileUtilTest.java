/*
 * Checks the SD-card record file: write appends an interface name, read returns the contents, and
 * clear empties the file. It also checks that noAddSupersdkInterface leaves out the names already
 * called. A mounted card is set up before each test.
 */
package cn.mibetia.supersdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The record file on the SD card, and the interfaces not called. Strings only through the class's constants. */
@RunWith(RobolectricTestRunner.class)
public class SuperSdkFileUtilTest {
    /**
     * The same path the utility writes to, so the tests can measure its length directly.
     */
    private final File record = new File(Environment.getExternalStorageDirectory(), SuperSdkFileUtil.FILE_NAME);

    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SuperSdkFileUtil.clear(); // also stops write from clearing the file first
    }

    @Test
    public void writeAppendsReadReadsBackClearEmpties() {
        SuperSdkFileUtil.write(SuperSdkFileUtil.SUPERSDK_LOGOUT);
        long first = record.length();
        assertTrue(first > 0);
        SuperSdkFileUtil.write(SuperSdkFileUtil.EXIT);
        assertTrue(record.length() > first);
        // Joins the parts that read returns, so the order of the two writes can be checked.
        String content = String.join("", SuperSdkFileUtil.read(null));
        assertTrue(content.startsWith(SuperSdkFileUtil.SUPERSDK_LOGOUT));
        assertTrue(content.contains(SuperSdkFileUtil.EXIT));

        SuperSdkFileUtil.clear();
        assertEquals(0, record.length());
        assertTrue(SuperSdkFileUtil.read(null).isEmpty());
    }

    @Test
    public void withoutAnSdCardReadGivesNothing() {
        SuperSdkFileUtil.write(SuperSdkFileUtil.SUPERSDK_LOGOUT);
        assertTrue(record.length() > 0);
        // With the card removed, read returns nothing even though the file still holds data.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(SuperSdkFileUtil.read(null).isEmpty());
    }

    @Test
    public void noAddSupersdkInterfaceListsTheOnesNotCalled() {
        ArrayList<String> all = SuperSdkFileUtil.getInstence().getAllSuperSdkInterFace();
        ArrayList<String> called = new ArrayList<>(Arrays.asList(SuperSdkFileUtil.SUPERSDK_LOGOUT, SuperSdkFileUtil.EXIT));
        // The result is every interface name except the two in called, so its size is all.size() -
        // 2.
        ArrayList<String> notCalled = SuperSdkFileUtil.noAddSupersdkInterface(all, called);
        assertEquals(all.size() - 2, notCalled.size());
        assertFalse(notCalled.contains(SuperSdkFileUtil.SUPERSDK_LOGOUT));
        assertFalse(notCalled.contains(SuperSdkFileUtil.EXIT));
        assertTrue(notCalled.contains(SuperSdkFileUtil.SUPERSDK_ENTER_PLATFORM));
    }
}
