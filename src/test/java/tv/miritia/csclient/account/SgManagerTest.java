package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

/** J14: the guide is fetched (SLT, SLS, SG, SPT), saved to its cache file and read back. */
@RunWith(RobolectricTestRunner.class)
public class SgManagerTest {

    // J14
    @Test
    public void fetchedGuideIsCachedAndReadBack() {
        MainScreen.start();

        // Before the fetch the cache held the bundled guide (no elements); now the fetched one.
        Spt spt = SgManager.getInstance().loadLocalSpt();
        PageList main = null;
        for (PageList page : spt.getPageList()) {
            main = page.getId().equals(spt.getEntry().getMain()) ? page : main;
        }
        assertNotNull(main);
        assertEquals(6, main.getElementList().size());
    }
}
