package com.hihonor.smartiot.domain.capability;

import android.os.Bundle;

public class DeviceQueryFactory {
   /**
    * "queryCapability" maps to DeviceCapabilityQuery, and any other name maps to
    * DefaultDeviceQuery; the comparison is case-sensitive.
    */
   public static AbstractDeviceQuery create(String queryName, Bundle extras) {
      return queryName.equals("queryCapability") ?
              new DeviceCapabilityQuery(queryName, extras) :
              new DefaultDeviceQuery(queryName, extras);
   }
}
