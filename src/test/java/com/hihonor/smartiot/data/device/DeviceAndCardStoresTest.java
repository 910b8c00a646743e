/*
 * Exercises the Room-backed device and card stores through the DeviceRepository and
 * CardCacheManager taken from CoreTestApp's component via a Hilt entry point. Each test runs its
 * store calls inside OffMain.call. It uses random UUID suffixes so its rows do not clash with rows
 * left by other tests.
 */
package com.hihonor.smartiot.data.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/**
 * The device and card Room stores behind DeviceRepository and CardCacheManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DeviceAndCardStoresTest {
    /**
     * EntryPointAccessors casts the application's generated component, which CoreTestApp supplies,
     * to AppEntryPoint.
     */
    private static AppEntryPoint entry() {
        return EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint.class);
    }

    @Test
    public void homesAndDevicesAreStoredAndDevicePropertiesRead() throws Exception {
        String devId = "dev" + UUID.randomUUID();
        String prdId = "prd" + UUID.randomUUID();
        String homeId = "home" + UUID.randomUUID();
        // A device profile with two services. getDeviceProperty finds manufactureID in the second
        // service's propertyList, and an id found in neither gives an empty string.
        String profile = "{\"serviceList\":[{\"id\":\"switch\",\"propertyList\":[{\"id\":\"on\",\"value\":\"1\"}]},"
            + "{\"id\":\"info\",\"propertyList\":[{\"id\":\"manufactureID\",\"value\":\"m-9\"}]}]}";
        OffMain.call(() -> {
            DeviceRepository devices = entry().deviceRepository();
            assertTrue(devices.saveHomes(Collections.singletonList(
                new HomeInfoBo.Builder().homeId(homeId).isDefaultHome("Y").build())));
            assertTrue(devices.getAllHomes().stream().anyMatch(home -> homeId.equals(home.getHomeId())));
            assertTrue(devices.saveDevices(Arrays.asList(
                new DeviceInfoBo.Builder().devId(devId).prdId(prdId).homeId(homeId).deviceInfo(profile).build())));
            assertEquals(prdId, devices.getDeviceById(devId).getPrdId());
            // An unknown device id gives null rather than throwing.
            assertNull(devices.getDeviceById("missing"));
            assertEquals("m-9", devices.getDeviceProperty(devId, "manufactureID"));
            assertEquals("", devices.getDeviceProperty(devId, "absent"));
            // Looking devices up by a list of product ids returns the one device saved under
            // prdId.
            assertEquals(devId, devices.getDevicesByPrdIds(Collections.singletonList(prdId)).get(0).getDevId());
            // The lambda must produce a result for OffMain.call, hence the null.
            return null;
        });
    }

    @Test
    public void cardsTakeFreeWidgetSlotsAndKeepTheirSlotWhenSavedAgain() throws Exception {
        OffMain.call(() -> {
            CardCacheManager cards = entry().cardCacheManager();
            CardContent first = new CardContent.Builder().id("c1" + UUID.randomUUID()).type("iotPromotion").build();
            CardContent second = new CardContent.Builder().id("c2" + UUID.randomUUID()).type("iotPromotion").build();
            // Two cards of the same type each take a free widget slot from the pair checked below,
            // so the two slots differ.
            String firstSlot = cards.saveCard(first, "iotPromotion");
            String secondSlot = cards.saveCard(second, "iotPromotion");
            assertTrue(Arrays.asList("1040200026", "1040200027").containsAll(Arrays.asList(firstSlot, secondSlot)));
            assertNotEquals(firstSlot, secondSlot);
            // Saving the first card again returns its existing slot instead of taking a new one.
            assertEquals(firstSlot, cards.saveCard(first, "iotPromotion"));
            assertEquals(firstSlot, cards.getWidgetId(first.getId()));
            assertEquals(second.getId(), cards.getCardContentById(second.getId()).getId());

            // A click record tied to the first card and its slot. queryCardRecords filters by card
            // id and action, so exactly one row matches.
            CardRecordBo record = new CardRecordBo();
            record.setCardId(first.getId());
            record.setSubBusinessWidgetId(firstSlot);
            record.setAction("click");
            record.setTimestamp(System.currentTimeMillis());
            assertTrue(cards.saveCardRecord(record));
            assertEquals(1, cards.queryCardRecords(first.getId(), "click").size());
            assertEquals(first.getId(), cards.getCardRecord(first.getId(), "click").getCardId());
            return null;
        });
    }
}
