package BelleTo;

/**
 * Holds the query's LIMIT; null when the query has none.
 */
public class QueryBuilder {
	private Integer limit;

	public Integer getLimit() {
		return limit;
	}

	public int getLimitValue() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
