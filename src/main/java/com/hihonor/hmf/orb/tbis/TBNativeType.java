/*
 * Registers a type with up to two factories: one for turning arguments into the native type, kept
 * by NativeTypeBridge, and one for results, kept by TBResultParser. A null factory skips that
 * side.
 */
package com.hihonor.hmf.orb.tbis;

import com.hihonor.hmf.orb.tbis.result.TBResultParser;

import java.lang.reflect.Type;

/**
 * 原生类型与TBIS系统桥接类。
 */
public class TBNativeType {

    public interface Factory<T, R> {
    }

    public interface UnboxFactory<R> extends Factory<Object, R> {
        Class getType();
    }

    public static Factory newFactory(Class nativeType) {
        // The anonymous subclass keeps its Object, Object type arguments visible to reflection,
        // which NativeTypeBridge reads.
        return new Factory<Object, Object>() {};
    }

    /**
     * 创建以指定Unboxable类型为承载类型的工厂。
     */
    public static Factory newUnboxFactory(final Class nativeType) {
        return new UnboxFactory<Unboxable>() {
            @Override
            public Class getType() {
                // Returned as the native type, so no generic lookup happens for unbox factories.
                return nativeType;
            }
        };
    }

    /**
     * 注册原生类型内置Service.
     *
     * @param type           类型Class
     * @param nativeFactory  函数参数类型转换-工厂
     * @param resultFactory  返回值类型转换-工厂
     */
    public static void register(Type type, Factory nativeFactory, Factory resultFactory) {
        if (nativeFactory != null) {
            NativeTypeBridge.registerFactory(type, nativeFactory);
        }
        if (resultFactory != null) {
            TBResultParser.registerFactory(type, resultFactory);
        }
    }

    /**
     * 可Box的类型，对应本身类型，例如Intent、Bundle
     */
    public interface Unboxable<T> {
    }

}
