// Bridge: obfuscated name of emoji2's background-priority ThreadFactory (ConcurrencyHelpers.createBackgroundPriorityExecutor).
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {
    private final ThreadFactory factory;

    public a_2(String name) {
        factory = ConcurrencyHelpers.createBackgroundPriorityExecutor(name).getThreadFactory();
    }

    @Override
    public Thread newThread(Runnable r) { return factory.newThread(r); }
}
