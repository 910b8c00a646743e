/*
 * Fallback for any query name the factory does not recognise: parseParams always fails, isAsync is
 * false, and execute returns an empty Bundle.
 */
package com.hihonor.smartiot.domain.capability;

import android.os.Bundle;

public class DefaultDeviceQuery extends AbstractDeviceQuery {
   public DefaultDeviceQuery(String queryName, Bundle extras) {
      super(queryName, extras);
   }

   @Override
   public Bundle execute() {
      return new Bundle();
   }

   @Override
   public boolean parseParams() {
      return false;
   }

   @Override
   public boolean isAsync() {
      return false;
   }
}
