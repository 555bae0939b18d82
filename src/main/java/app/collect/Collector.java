/*
 * A single-method sink that receives statements one at a time.
 */
package app.collect;

/** Takes statements one by one (a database running a migration's SQL). */
public interface Collector {
    void add(String statement);
}
