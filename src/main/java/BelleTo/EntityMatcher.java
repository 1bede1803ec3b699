package BelleTo;

/**
 * Tells whether an alias names an entity.
 */
public class EntityMatcher {
	/**
	 * True when the alias names the entity, compared without regard to case; false for a null
	 * alias.
	 */
	static boolean matches(String aliasName, String entityName) {
		return aliasName != null && aliasName.equalsIgnoreCase(entityName);
	}
}
