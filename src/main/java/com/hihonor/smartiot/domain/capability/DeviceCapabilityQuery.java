/*
 * Handles the "queryCapability" device query: given a list of capability names in extras, it
 * reports which of them the device supports. parseParams must run first, because it fills the
 * capabilityNames field that execute reads. execute checks each name with isCapabilitySupported
 * and returns a boolean array in the same order as the names. Most names are answered from a fixed
 * list; "coolAtHome" alone depends on geo fence support, which it asks the FenceManager for on a
 * thread pool with a timeout.
 */
package com.hihonor.smartiot.domain.capability;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeviceCapabilityQuery extends AbstractDeviceQuery {
   public List capabilityNames;

   public DeviceCapabilityQuery(String queryName, Bundle extras) {
      super(queryName, extras);
   }

   /**
    * Looks up FenceManager through the application entry point on every call;
    * queryGeoFenceSupportAsync runs it on a pool thread.
    */
   public static Boolean isGeoFenceSupported() {
      return ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)).fenceManager().isFenceSupported();
   }

   /**
    * A null or empty name, or any name not in the list, gives false; matching is exact and
    * case-sensitive.
    */
   public final boolean isCapabilitySupported(String capabilityName) {
      if (TextUtils.isEmpty(capabilityName)) {
         return false;
      } else {
         switch (capabilityName) {
            case "warmSleep":
            case "deviceRecall":
            case "networkManager":
            case "warmAtHome":
            case "iotNotification":
            case "coolSleep":
               return true;
            case "coolAtHome":
               // Only this name blocks the caller, for up to three seconds.
               return this.queryGeoFenceSupportAsync();
            default:
               return false;
         }
      }
   }

   // Asks the fence manager on a worker thread and waits at most three seconds for the answer.
   public final boolean queryGeoFenceSupportAsync() {
      Callable task = () -> {
         return isGeoFenceSupported();
      };
      LogUtil.info("DeviceCapabilityQuery", "queryIsSupportGeoFence task");
      Future future = ThreadPoolHelper.getInstance().getExecutor().submit(task);
      try {
         Boolean isSupported = (Boolean)future.get(3L, TimeUnit.SECONDS);
         // The null check guards the unboxing; a timeout, an interrupt or a failure inside the
         // task all lead to false.
         return isSupported != null && isSupported;
      } catch (ExecutionException | InterruptedException | TimeoutException e) {
         LogUtil.error("DeviceCapabilityQuery", "queryIsSupportGeoFence task result error:" + e.getClass());
         return false;
      }
   }

   @Override
   public Bundle execute() {
      int len = this.capabilityNames.size();
      boolean[] capabilitySupportArray = new boolean[len];

      // Example: ["warmSleep", "coolAtHome", "x"] gives [true, the fence-support result, false].
      for (int i = 0; i < len; ++i) {
         capabilitySupportArray[i] = this.isCapabilitySupported((String) this.capabilityNames.get(i));
      }

      Bundle bundle = new Bundle();
      bundle.putBooleanArray("capabilitySupportArray", capabilitySupportArray);
      return bundle;
   }

   @Override
   public boolean parseParams() {
      if (this.extras == null) {
         return false;
      } else {
         // A missing or empty list makes parsing fail; execute dereferences capabilityNames, so
         // call it only after this has returned true.
         this.capabilityNames = this.extras.getStringArrayList("capabilityNameList");
         return this.capabilityNames != null && !this.capabilityNames.isEmpty();
      }
   }

   @Override
   public boolean isAsync() {
      return true;
   }
}
