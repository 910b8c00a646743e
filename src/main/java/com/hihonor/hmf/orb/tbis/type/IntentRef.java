package com.hihonor.hmf.orb.tbis.type;

import android.content.Intent;

import com.hihonor.hmf.orb.tbis.TBNativeType;

/**
 * 客户端Intent类型。
 */
public class IntentRef implements TBNativeType.Unboxable<Intent> {
}
