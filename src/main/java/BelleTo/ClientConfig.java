package BelleTo;

/**
 * The client's settings; handed to the resolver's constructor.
 */
public class ClientConfig {
}
