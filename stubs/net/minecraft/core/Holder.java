// Stand-in for the host's class net.minecraft.core.Holder.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    /**
     * Reference is bound when built.
     */
    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        public T m_203334_() {
            return value;
        }
    }
}
