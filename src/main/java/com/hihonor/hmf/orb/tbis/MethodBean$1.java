package com.hihonor.hmf.orb.tbis;

import java.util.Comparator;

class MethodBean$1 implements Comparator<MethodBean> {
    // compare order: name, then order, then index
    @Override
    public int compare(MethodBean method1, MethodBean method2) {
        int c = method1.name.compareTo(method2.name);
        if (c == 0) {
            // Integer difference gives ascending order: order 2 against 5 yields -3, so method1
            // sorts first.
            c = method1.order - method2.order;
            if (c == 0) {
                c = method1.index - method2.index;
            }
        }
        return c;
    }
}
