/*
 * A snapshot of one pending call for an interceptor, assembled with the Builder and then read-only
 * through its final fields. Builder fields left unset stay null in the built object.
 */
package com.hihonor.hmf.services.interception;

/**
 * A call about to run, as an interceptor sees it.
 */
public class ActionInvocation {
    public final String component;
    public final String caller;
    public final Signature signature;

    private ActionInvocation(Builder builder) {
        this.component = builder.component;
        this.caller = builder.caller;
        this.signature = builder.signature;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String component;
        private String caller;
        private Signature signature;

        public Builder component(String component) {
            this.component = component;
            return this;
        }

        public Builder caller(String caller) {
            this.caller = caller;
            return this;
        }

        public Builder signature(Signature signature) {
            this.signature = signature;
            return this;
        }

        /**
         * Copies the builder's current values, so a later change to the builder does not reach an
         * instance already built. The Signature is shared by reference, not copied.
         */
        public ActionInvocation build() {
            return new ActionInvocation(this);
        }
    }
}
