package com.hihonor.hmf.services.interception;

/**
 * What is being called: the target class and instance, the method name and the target descriptor.
 */
public class Signature {
    public final Class targetClass;
    public Object instance;
    public String methodName;
    public String descriptor;

    public Signature(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }
}
