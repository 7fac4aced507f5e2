/*
 * Holds one shared constant, the empty string, for other classes.
 */
package app.database;

public final class Defaults {

    public final static String EMPTY = "";

}
