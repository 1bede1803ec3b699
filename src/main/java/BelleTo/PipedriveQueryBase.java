package BelleTo;

/**
 * The base of the Pipedrive query tasks.
 */
public class PipedriveQueryBase {
}
