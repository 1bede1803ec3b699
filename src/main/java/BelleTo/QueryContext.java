package BelleTo;

/**
 * The context of the query being resolved; handed to the resolver's constructor.
 */
public class QueryContext {
}
