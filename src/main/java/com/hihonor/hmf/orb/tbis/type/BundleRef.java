package com.hihonor.hmf.orb.tbis.type;

import android.os.Bundle;

import com.hihonor.hmf.orb.tbis.TBNativeType;

/**
 * 客户端Bundle类型。
 */
public class BundleRef implements TBNativeType.Unboxable<Bundle> {

}
