package BelleTo;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collects the WHERE conditions of a query and leaves to subclasses which parent links an alias
 * is reached through.
 */
public abstract class BaseLinkResolver {
	protected final QueryContext queryContext;
	protected final ClientConfig clientConfig;

	/**
	 * The conditions that prepare has seen, column name to value. Keys compare without regard to
	 * case, as SQL column names do.
	 */
	protected final Map<String, String> conditions = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public BaseLinkResolver(QueryContext queryContext, ClientConfig clientConfig) {
		this.queryContext = queryContext;
		this.clientConfig = clientConfig;
	}

	/**
	 * Called once for each condition of the query, or once with a null field, op and value when
	 * the query has none. A null field records nothing.
	 */
	public void prepare(QueryBuilder qb, String selectTarget, String field, String op, String value) throws QueryException {
		if(field != null) {
			conditions.put(field, value);
		}
	}

	public abstract ArrayList<RelationLink> buildRelationLinks(String aliasName) throws QueryException;

	/**
	 * A link from the child's column to a parent table's column, with the LIMIT text of the parent
	 * lookup.
	 */
	public static class RelationLink {
		private final String column;
		private final String parentTable;
		private final String parentColumn;
		private final String limit;

		public RelationLink(String column, String parentTable, String parentColumn, String limit) {
			this.column = column;
			this.parentTable = parentTable;
			this.parentColumn = parentColumn;
			this.limit = limit;
		}

		public String getColumn() {
			return column;
		}

		public String getParentTable() {
			return parentTable;
		}

		public String getParentColumn() {
			return parentColumn;
		}

		public String getLimit() {
			return limit;
		}
	}
}
