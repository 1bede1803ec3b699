/*
 * Checks the links RelationLinkResolver builds for single aliases, using a helper that calls
 * prepare and buildRelationLinks as RelationLinkExample does and joins each link as "column ->
 * table.column limit;".
 */
package BelleTo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RelationLinkResolverTest {
	/**
	 * Prepares the query as the caller does, with one condition "field = 7" or none when field is
	 * null, and gives the links as text, "" when there is none.
	 */
	private static String resolve(String aliasName, Integer limit, String field) throws QueryException {
		QueryBuilder qb = new QueryBuilder();
		qb.setLimit(limit);
		RelationLinkResolver resolver = new RelationLinkResolver(new QueryContext(), new ClientConfig());
		// A null field also passes a null op and value, matching the no-condition call to prepare.
		resolver.prepare(qb, aliasName, field, field == null ? null : "=", field == null ? null : "7");
		String text = "";
		for(BaseLinkResolver.RelationLink link : resolver.buildRelationLinks(aliasName)) {
			text += link.getColumn() + " -> " + link.getParentTable() + "." + link.getParentColumn() + " " + link.getLimit() + ";";
		}
		return text;
	}

	@Test
	public void resolvesParentWithLimit() throws QueryException {
		// Each alias yields one link to its parent's id column, with LIMIT text taken from the
		// builder's limit.
		assertEquals("DealId -> Deals.id LIMIT 25;", resolve("DealsActivities", 25, "subject"));
		assertEquals("OrgId -> Organizations.id LIMIT 25;", resolve("OrganizationsFiles", 25, "subject"));
		assertEquals("roleid -> Roles.id LIMIT 25;", resolve("RolesSetting", 25, "subject"));
	}

	@Test
	public void addsNoLimitTextWithoutPositiveLimit() throws QueryException {
		// Null and zero limits both give empty limit text, leaving the space before ';'.
		assertEquals("DealId -> Deals.id ;", resolve("DealsActivities", null, null));
		assertEquals("DealId -> Deals.id ;", resolve("DealsActivities", 0, null));
	}

	@Test
	public void skipsLinkWhenConditionGuardsIt() throws QueryException {
		// A condition on the link column suppresses the link for these aliases but not for
		// DealsActivities; Subscriptions yields nothing under either condition shown.
		assertEquals("", resolve("DealsProducts", 10, "dealid"));
		assertEquals("", resolve("DealsPersons", 10, "dealid"));
		assertEquals("DealId -> Deals.id LIMIT 10;", resolve("DealsActivities", 10, "dealid"));
		assertEquals("", resolve("PipelineDeals", null, "pipelineid"));
		assertEquals("", resolve("Subscriptions", null, "dealid"));
		assertEquals("", resolve("Subscriptions", null, "id"));
	}

	@Test
	public void matchesAliasInAnyCase() throws QueryException {
		// A lowercase alias still resolves and returns its column name in lowercase; an unknown
		// alias gives no link even with a limit.
		assertEquals("pipelineid -> Pipelines.id ;", resolve("pipelinedeals", null, null));
		assertEquals("", resolve("Unknown", 5, null));
	}
}
