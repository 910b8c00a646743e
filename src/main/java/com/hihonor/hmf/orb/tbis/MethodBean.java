package com.hihonor.hmf.orb.tbis;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A callable method of a module: name, argument count (order) and position among the class's
 * public methods (index).
 */
class MethodBean {
    public String name;
    public int order;
    public int index;
    public Method method;

    /**
     * The public methods of cls, except those of Object, sorted.
     */
    static List<MethodBean> listOf(Class<?> cls) {
        List<MethodBean> beans = new ArrayList<>();
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getDeclaringClass() == Object.class) {
                continue;
            }
            MethodBean bean = new MethodBean();
            bean.name = methods[i].getName();
            bean.order = methods[i].getParameterTypes().length;
            bean.index = i;
            bean.method = methods[i];
            beans.add(bean);
        }
        Collections.sort(beans, new Comparator<MethodBean>() {
            // compare order: name, then order, then index
            @Override
            public int compare(MethodBean method1, MethodBean method2) {
                int c = method1.name.compareTo(method2.name);
                if (c == 0) {
                    // Integer difference gives ascending order: order 2 against 5 yields -3, so
                    // method1 sorts first.
                    c = method1.order - method2.order;
                    if (c == 0) {
                        c = method1.index - method2.index;
                    }
                }
                return c;
            }
        });
        return beans;
    }
}
