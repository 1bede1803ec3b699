/*
 * Adds no members of its own, so all its behavior is inherited from PipedriveQueryBase.
 */
package BelleTo;

public class PipedriveRelationTask extends PipedriveQueryBase {
	
}
