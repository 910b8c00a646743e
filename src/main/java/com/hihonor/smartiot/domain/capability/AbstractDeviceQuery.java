/*
 * Base class for named device queries that DeviceQueryFactory creates. A subclass reads its inputs
 * from extras in parseParams, then builds a result Bundle in execute. Failures come back as a
 * Bundle holding only an "error" string, made by errorBundle and the three invalid-result helpers.
 */
package com.hihonor.smartiot.domain.capability;

import android.os.Bundle;

public abstract class AbstractDeviceQuery {
   public Bundle extras;
   public String queryName;

   public AbstractDeviceQuery(String queryName, Bundle extras) {
      this.queryName = queryName;
      this.extras = extras;
   }

   public abstract Bundle execute();

   public final Bundle errorBundle(String error) {
      Bundle bundle = new Bundle();
      bundle.putString("error", error);
      return bundle;
   }

   public abstract boolean isAsync();

   public abstract boolean parseParams();

   public Bundle invalidMethodResult() {
      return this.errorBundle("Invalid Method");
   }

   public Bundle invalidExtrasResult() {
      return this.errorBundle("Invalid Extras");
   }

   public Bundle invalidAppResult() {
      return this.errorBundle("Invalid App");
   }
}
