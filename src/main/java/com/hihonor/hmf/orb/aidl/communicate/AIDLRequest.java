/*
 * Base for requests run by AIDLInvoke. A subclass names its entity type through the generic
 * parameter, which createEntity instantiates reflectively, and implements handle. AIDLInvoke sets
 * response and clientIdentity before calling process, which decides whether handle runs.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * AIDLRequest
 *
 * @param <R> entity type handled by the request
 */
public abstract class AIDLRequest<R extends IMessageEntity> {
    public AIDLResponse response;

    public ClientIdentity clientIdentity;

    /**
     * Consulted only for untrusted callers. Any result above zero is sent as an error instead of
     * handling, while zero or less lets handle run. The default 0 admits every valid caller.
     */
    public int resolveErrorCode(IMessageEntity iMessageEntity) {
        return 0;
    }

    public abstract void handle(R request);

    public final void process(IMessageEntity iMessageEntity) {
        // A missing identity (no header), or one with an empty app id or package, is answered with
        // 207135000 and never handled.
        if (this.clientIdentity != null && this.clientIdentity.isValid()) {
            int i = 0;
            if (!this.clientIdentity.isTrusted()) {
                i = resolveErrorCode(iMessageEntity);
            }
            if (i <= 0) {
                handle((R) iMessageEntity);
            } else {
                this.response.sendError(i);
            }
        } else {
            this.response.sendError(207135000);
        }
    }

    public final Class getEntityClass() {
        Class<?> cls = getClass();
        // Walks up from the concrete class to the first superclass declared with type arguments
        // and takes the first one. For example, Foo extends AIDLRequest<BarEntity> yields
        // BarEntity.
        while (true) {
            Type genericSuperclass = cls.getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                return GenericTypeReflector.getRawType(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
            }
            cls = cls.getSuperclass();
        }
    }

    public IMessageEntity createEntity() {
        Class entityClass = getEntityClass();
        try {
            // The entity class needs an accessible no-arg constructor. A failure becomes
            // IllegalStateException, which AIDLInvoke reports as 207135001.
            return (IMessageEntity) entityClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot instantiate entity class " + entityClass, e);
        }
    }
}
