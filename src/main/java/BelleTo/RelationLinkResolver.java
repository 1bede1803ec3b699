/*
 * Turns a query's target alias into at most one parent relation link, choosing the parent entity
 * and joining field from the alias name and carrying over the query's row limit. prepare must run
 * before buildRelationLinks: it records the QueryBuilder limit in this instance and then hands
 * over to the base class's prepare. buildRelationLinks later reads both that stored limit and the
 * inherited conditions map. Branches are tested in order and the first match wins, so an alias
 * that matches no branch, or whose guard fails, yields an empty list.
 */
package BelleTo;

import java.util.ArrayList;

public class RelationLinkResolver extends BaseLinkResolver {
	/**
	 * Row limit copied into each link; -1 means no limit was seen, and any value of zero or below
	 * produces no LIMIT clause.
	 */
	private int limit = -1;

	public RelationLinkResolver(QueryContext queryContext, ClientConfig clientConfig) {
		super(queryContext, clientConfig);
	}
	
	/**
	 * Records the builder's limit before delegating. When the builder has no limit the field is
	 * left unchanged, so it keeps -1 on a new instance, or the value from an earlier prepare call
	 * on the same instance.
	 */
	@Override
	public void prepare(QueryBuilder qb, String selectTarget, String field,	String op, String value) throws QueryException {
		if(qb.getLimit() != null) {
			limit = qb.getLimitValue();
		}
		super.prepare(qb, selectTarget, field, op, value);
	}
	
	/**
	 * Tests the branches top to bottom for aliasName. Each branch adds a single RelationLink built
	 * from a field name, an entity name, "id" and the limit clause, so the list holds zero or one
	 * element.
	 */
	@Override
	public ArrayList<BaseLinkResolver.RelationLink> buildRelationLinks(String aliasName)	throws QueryException {
		
		String limit_s = "";
		
		// Only a positive limit is rendered; for example 25 gives "LIMIT 25", while 0 and the
		// default -1 leave the clause empty.
		if(limit > 0) {
			limit_s = "LIMIT " + limit;
		}
		
		ArrayList<BaseLinkResolver.RelationLink> linkList = new ArrayList<BaseLinkResolver.RelationLink> ();
		// Many branches skip the link when conditions already holds the named key, so a query that
		// filters on that key directly gets no link.
		if(EntityMatcher.matches(aliasName, "PersonFollowers") && !conditions.containsKey("PersonId")) {
			linkList.add(new BaseLinkResolver.RelationLink(
					"PersonId", "Persons", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "DealsActivities")
				|| EntityMatcher.matches(aliasName, "DealsActivitiesAttendees")
				|| EntityMatcher.matches(aliasName, "DealsActivitiesParticipants")
				|| EntityMatcher.matches(aliasName, "DealsFiles")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesFrom")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesBcc")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesTo")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesCc")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesParticipants")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesAttendees")
				|| EntityMatcher.matches(aliasName, "DealsUpdatesAttachments")
				|| EntityMatcher.matches(aliasName, "DealsUpdates")
				|| (EntityMatcher.matches(aliasName, "DealsPersons") && !conditions.containsKey("DealId"))) {
			// Because && binds tighter than ||, the DealId guard applies only to DealsPersons;
			// every other alias in this list adds the link whether or not DealId is present.
			linkList.add(new BaseLinkResolver.RelationLink(
					"DealId", "Deals", "id", limit_s));
		} else if(EntityMatcher.matches(aliasName, "DealsFollowers") || (EntityMatcher.matches(aliasName, "DealsParticipants") && !conditions.containsKey("id"))) {
			// By the same precedence, the id guard covers only DealsParticipants, and
			// DealsFollowers always links when this branch is reached.
			linkList.add(new BaseLinkResolver.RelationLink(
					"id", "Deals", "id", limit_s));
		} else if(EntityMatcher.matches(aliasName, "DealsProducts") && !conditions.containsKey("DealId")){
			linkList.add(new BaseLinkResolver.RelationLink(
					"dealid", "Deals", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "DealsMailMessages")
				|| EntityMatcher.matches(aliasName, "DealsMailMessagesFrom")
				|| EntityMatcher.matches(aliasName, "DealsMailMessagesTo")
				|| EntityMatcher.matches(aliasName, "DealsMailMessagesBcc")
				|| EntityMatcher.matches(aliasName, "DealsMailMessagesCc")
				|| (EntityMatcher.matches(aliasName, "DealsPermittedUsers") && !conditions.containsKey("id"))) {
			// Only DealsPermittedUsers is skipped when conditions has id; the mail-message aliases
			// always link here.
			linkList.add(new BaseLinkResolver.RelationLink(
					"id", "Deals", "id", limit_s));
		} else if((EntityMatcher.matches(aliasName, "PipelineDeals")
				|| EntityMatcher.matches(aliasName, "PipeLineDealsMovements")
				|| EntityMatcher.matches(aliasName, "PipelineDealsConversionRates")
				|| EntityMatcher.matches(aliasName, "PipelineDealsStageConversions")
				|| EntityMatcher.matches(aliasName, "PipelineDealsMovementsAverageAgeInDaysByStages"))
				&& !conditions.containsKey("PipelineId")) {
			// Here the parentheses group all five pipeline aliases, so the PipelineId guard
			// applies to each of them.
			linkList.add(new BaseLinkResolver.RelationLink(
					"pipelineid", "Pipelines", "id", limit_s));
		} else if((EntityMatcher.matches(aliasName, "RolesAssignments") || EntityMatcher.matches(aliasName, "RolesSetting")) && !conditions.containsKey("roleid")) {
			// Both role aliases are grouped, so either one is skipped when roleid is already a
			// condition.
			linkList.add(new BaseLinkResolver.RelationLink(
					"roleid", "Roles", "id", limit_s));
		} else if(EntityMatcher.matches(aliasName, "Subscriptions") && !conditions.containsKey("dealid") && !conditions.containsKey("id")) {
			// Subscriptions links only when neither dealid nor id is present in conditions.
			linkList.add(new BaseLinkResolver.RelationLink(
					"dealid", "Deals", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "OrganizationsActivities")
				|| EntityMatcher.matches(aliasName, "OrganizationsDeals")
				|| EntityMatcher.matches(aliasName, "OrganizationsDealsPersonPhone")
				|| EntityMatcher.matches(aliasName, "OrganizationsDealsPersonEmail")
				|| EntityMatcher.matches(aliasName, "OrganizationsFollowers")
				|| EntityMatcher.matches(aliasName, "OrganizationRelationships")
				|| EntityMatcher.matches(aliasName, "OrganizationsFiles")
				|| EntityMatcher.matches(aliasName, "OrganizationsPersons")
				|| EntityMatcher.matches(aliasName, "OrganizationsUpdates")
				|| EntityMatcher.matches(aliasName, "OrganizationsUpdatesAttendees")
				|| EntityMatcher.matches(aliasName, "OrganizationsUpdatesParticipants")
				|| EntityMatcher.matches(aliasName, "OrganizationsMailMessages")
				|| EntityMatcher.matches(aliasName, "OrganizationsMailMessagesFrom")
				|| EntityMatcher.matches(aliasName, "OrganizationsMailMessagesTo")
				|| EntityMatcher.matches(aliasName, "OrganizationsMailMessagesBcc")
				|| EntityMatcher.matches(aliasName, "OrganizationsMailMessagesCc")
				|| EntityMatcher.matches(aliasName, "OrganizationsActivitiesAttendees")
				|| EntityMatcher.matches(aliasName, "OrganizationsActivitiesParticipants")
				|| EntityMatcher.matches(aliasName, "OrganizationsPersonsEmail")
				|| EntityMatcher.matches(aliasName, "OrganizationsPersonsPhone")
				|| (EntityMatcher.matches(aliasName, "OrganizationsPermittedUsers") && !conditions.containsKey("OrgId"))) {
			// The OrgId guard covers only OrganizationsPermittedUsers; the other twenty aliases
			// link whenever this branch is reached.
			linkList.add(new BaseLinkResolver.RelationLink(
					"OrgId", "Organizations", "id", limit_s));
		} else if(EntityMatcher.matches(aliasName, "PersonsDeals") && !conditions.containsKey("Id")) {
			linkList.add(new BaseLinkResolver.RelationLink(
					"id", "Persons", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "PersonsActivities")
				|| EntityMatcher.matches(aliasName, "PersonsActivitiesAttendees")
				|| EntityMatcher.matches(aliasName, "PersonsActivitiesParticipants")
				|| EntityMatcher.matches(aliasName, "PersonsPermittedUsers")
				|| EntityMatcher.matches(aliasName, "PersonsFiles")
				|| EntityMatcher.matches(aliasName, "PersonsUpdates")
				|| EntityMatcher.matches(aliasName, "PersonsUpdatesAttendees")
				|| EntityMatcher.matches(aliasName, "PersonsUpdatesParticipants")
				|| EntityMatcher.matches(aliasName, "PersonsMailMessages")
				|| EntityMatcher.matches(aliasName, "PersonsMailMessagesFrom")
				|| EntityMatcher.matches(aliasName, "PersonsMailMessagesTo")
				|| EntityMatcher.matches(aliasName, "PersonsMailMessagesBcc")
				|| (EntityMatcher.matches(aliasName, "PersonsMailMessagesCc") && !conditions.containsKey("PersonId"))) {
			// Only PersonsMailMessagesCc checks for PersonId; the other twelve Persons aliases
			// link unconditionally.
			linkList.add(new BaseLinkResolver.RelationLink(
					"PersonId", "Persons", "id", limit_s));
		} else if(EntityMatcher.matches(aliasName, "PersonsProducts") && !conditions.containsKey("DealPersonId")) {
			linkList.add(new BaseLinkResolver.RelationLink(
					"DealPersonId", "Persons", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "ProductsDeals")
				|| EntityMatcher.matches(aliasName, "ProductsDealsPersonEmail")
				|| EntityMatcher.matches(aliasName, "ProductsDealsPersonphone")
				|| EntityMatcher.matches(aliasName, "ProductsFiles")
				|| EntityMatcher.matches(aliasName, "ProductsPermittedUsers")
				|| EntityMatcher.matches(aliasName, "ProductsPrices")
				|| (EntityMatcher.matches(aliasName, "ProductsFollowers") && !conditions.containsKey("ProductId"))) {
			// Only ProductsFollowers is guarded by ProductId; the other product aliases always
			// link.
			linkList.add(new BaseLinkResolver.RelationLink(
					"ProductId", "Products", "id", limit_s));
		} else if (EntityMatcher.matches(aliasName, "DealsParticipantsEmail")
				|| EntityMatcher.matches(aliasName, "DealsParticipantsPhone")
				|| EntityMatcher.matches(aliasName, "DealsParticipantsPersonEmail")
				|| (EntityMatcher.matches(aliasName, "DealsParticipantsPersonPhone") && !conditions.containsKey("DealsParticipantsId"))) {
			// Only DealsParticipantsPersonPhone is guarded by DealsParticipantsId.
			linkList.add(new BaseLinkResolver.RelationLink(
					"dealsparticipantsid", "DealsParticipants", "id", limit_s));
		} else if ((EntityMatcher.matches(aliasName, "PersonsDealsEmail") || EntityMatcher.matches(aliasName, "PersonsDealsPhone"))
				&& !conditions.containsKey("PersonsDealsId")) {
			// Both alias tests are grouped, so the PersonsDealsId guard applies to each.
			linkList.add(new BaseLinkResolver.RelationLink(
					"PersonsDealsId", "Persons", "id", limit_s));
		}
		
		// The list is empty when no branch matched, or when the matching branch's guard excluded
		// the alias.
		return linkList;
	}

}
