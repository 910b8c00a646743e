/*
 * Exercises the Room stores behind the scene ports: the trigger-scene and trigger-action relation
 * caches, trigger records, scenes, and config and resource entries. They are reached through
 * CoreTestApp's entry point or directly through the DAO and wrapper singletons. Each test runs its
 * calls inside OffMain.call and builds ids with unique so rows left by other tests do not change
 * the counts.
 */
package com.hihonor.smartiot.data.scenes.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;
import com.hihonor.smartiot.data.resource.database.wrapper.ResourceListDaoWrapper;
import com.hihonor.smartiot.data.scenes.database.SceneDao;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;

import org.robolectric.RuntimeEnvironment;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The Room stores behind the scene ports, through their wrappers and the _Impl DAOs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class SceneStoresTest {
    private static String unique(String prefix) {
        return prefix + UUID.randomUUID();
    }

    private static AppEntryPoint entry() {
        return EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint.class);
    }

    @Test
    public void triggerSceneRelationsAreCountedListedAndRemovedByScene() throws Exception {
        String key = unique("key");
        String scene1 = unique("s");
        String scene2 = unique("s");
        OffMain.call(() -> {
            TriggerSceneRelationCache cache = entry().triggerSceneRelationCache();
            // Two scenes under one trigger key give a count of 2 and both ids in the list.
            assertTrue(cache.saveSceneRelation("timeSpecify", key, scene1));
            assertTrue(cache.saveSceneRelation("timeSpecify", key, scene2));
            assertEquals(2, cache.countRelations(key));
            List<String> ids = cache.getSceneIdsByTrigger(key);
            assertTrue(ids.containsAll(Arrays.asList(scene1, scene2)));
            assertTrue(cache.getAllTriggerKeys().contains(key));
            // Removing by scene id returns true once. The second removal finds no row and returns
            // false, and only scene2 stays under the key.
            assertTrue(cache.removeSceneRelation(scene1));
            assertFalse(cache.removeSceneRelation(scene1));
            assertEquals(Collections.singletonList(scene2), cache.getSceneIdsByTrigger(key));
            return null;
        });
    }

    @Test
    public void triggerRecordsAreCountedByTypeSinceAndStatusIsSetByKey() throws Exception {
        String type = unique("type");
        long now = System.currentTimeMillis();
        OffMain.call(() -> {
            TriggerRecordRepository repository = entry().triggerRecordRepository();
            // Three records of one type: k1 one hour old, k1 now, and k2 now.
            assertTrue(repository.saveTriggerRecords(Arrays.asList(record(type, "k1", now - 3600_000L),
                record(type, "k1", now), record(type, "k2", now))));
            // Counting since now minus 1000 ms skips the hour-old record, leaving 2.
            assertEquals(2, repository.countTriggerRecords(type, now - 1000));
            // The status update goes by trigger key alone, so both k1 records, old and new, get
            // status 1.
            repository.updateStatusByTriggerKey("k1", 1);
            int statusOne = 0;
            for (TriggerRecordBo bo : repository.getTriggerRecords(type)) {
                statusOne += "k1".equals(bo.getTriggerKey()) && bo.getStatus() == 1 ? 1 : 0;
            }
            assertEquals(2, statusOne);
            // Updating status removes nothing: all three rows remain.
            assertEquals(3, repository.getTriggerRecords(type).size());
            return null;
        });
    }

    private static TriggerRecordBo record(String type, String key, long time) {
        TriggerRecordBo bo = new TriggerRecordBo();
        bo.setSceneId("");
        bo.setTriggerType(type);
        bo.setTriggerKey(key);
        bo.setTimestamp(time);
        return bo;
    }

    @Test
    public void triggerActionRelationRemovalDeletesTheCachedActions() throws Exception {
        String key = unique("delay");
        OffMain.call(() -> {
            TriggerActionRelationCache cache = entry().triggerActionRelationCache();
            assertTrue(cache.saveRelation(key, "{\"type\":\"jump\"}"));
            assertEquals(Collections.singletonList("{\"type\":\"jump\"}"), cache.getActions(key));
            // After removal getActions returns an empty list, not null, and a second removal
            // returns false.
            assertTrue(cache.removeTriggerRelation(key));
            assertTrue(cache.getActions(key).isEmpty());
            assertFalse(cache.removeTriggerRelation(key));
            return null;
        });
    }

    @Test
    public void countingScenesLeavesThemStored() throws Exception {
        SceneBo scene = new SceneBo.Builder(unique("scene")).groupId(unique("group")).enable(true)
            .triggerBoList(new ArrayList<>()).conditionBoList(new ArrayList<>()).actionBoList(new ArrayList<>())
            .build();
        OffMain.call(() -> {
            assertTrue(entry().scenesRepository().saveScenes(Collections.singletonList(scene)));
            // The DAO is taken from the SceneDatabase singleton, and count is read twice to show
            // that counting does not delete rows.
            SceneDao dao = SceneDatabase.getInstance().sceneDao();
            int count = dao.count();
            assertTrue(count > 0);
            assertEquals(count, dao.count());
            return null;
        });
    }

    @Test
    public void configsAndResourceVersionsAreKeptInTheResourceDatabase() throws Exception {
        String id = unique("config");
        ResourceListPo po = new ResourceListPo();
        po.setId(unique("res"));
        po.setVersion(3);
        po.setUrl("scene/a.json");
        po.setSave(true);
        OffMain.call(() -> {
            ConfigRespository configs = entry().configRepository();
            ConfigResourceBo bo = new ConfigResourceBo.Builder(id).build();
            // The next sync time is set after build and read back through getNextSyncTime.
            bo.setNextSyncTime(12345L);
            assertTrue(configs.saveConfigResources(Collections.singletonList(bo)));
            assertEquals(12345L, configs.getNextSyncTime(id));
            // updateNextSyncTime reports one updated row for the existing id, and 777 replaces
            // 12345.
            assertEquals(1, configs.updateNextSyncTime(id, 777L));
            assertEquals(777L, configs.getConfigResource(id).getNextSyncTime());

            ResourceListDaoWrapper resources = ResourceListDaoWrapper.getInstance();
            // The insert result must not be -1, and the row read back by id keeps its version, url
            // and save flag.
            assertTrue(resources.insert(po) != -1);
            ResourceListPo stored = resources.query(po.getId());
            assertEquals(3, stored.getVersion());
            assertEquals("scene/a.json", stored.getUrl());
            assertTrue(stored.isSave());
            return null;
        });
    }
}
