/*
 * Logger2 that discards every log and logEvent call and reports its name as NOP; DelegatingLogger
 * hands out its shared INSTANCE when disabled.
 */
package app.support;

import logging.Logger2;

import java.io.Serializable;

public final class NopLogger implements Logger2, Serializable {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void log(Object... objArr) {
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void logEvent(Long l) {
    }

    @Override
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
