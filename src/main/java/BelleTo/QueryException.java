package BelleTo;

/**
 * Thrown when a query cannot be prepared or its links cannot be built.
 */
public class QueryException extends Exception {
}
