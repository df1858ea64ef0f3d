// Stand-in for kotlinx.coroutines' Deferred (the maker's library, not taken from the registry): a result that completes later.
package kotlinx.coroutines;

public interface Deferred<T> {
    boolean isCompleted();

    /** The result; throws IllegalStateException while it is not completed. */
    T getCompleted();
}
