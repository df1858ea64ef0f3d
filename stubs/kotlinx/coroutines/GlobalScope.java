// Stand-in for kotlinx.coroutines' GlobalScope (the maker's library, not taken from the registry): the application-wide scope.
package kotlinx.coroutines;

public final class GlobalScope {
    public static final GlobalScope INSTANCE = new GlobalScope();

    private GlobalScope() {
    }
}
