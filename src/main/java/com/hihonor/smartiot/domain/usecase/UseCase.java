package com.hihonor.smartiot.domain.usecase;

/**
 * 业务流使用基类
 *
 * @param <P> 传入类型
 * @param <R> 返回类型
 */
public interface UseCase<P, R> {
    R execute(P param);
}
