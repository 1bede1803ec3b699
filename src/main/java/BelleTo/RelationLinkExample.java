/*
 * Parses the command line into an optional LIMIT and equality conditions, passes them to the
 * resolver through prepare, then prints each parent link built for the alias, or "no link" when
 * there is none.
 */
package BelleTo;

import java.util.ArrayList;

/**
 * Resolves the parent link of one alias and prints it:
 * RelationLinkExample ALIAS [LIMIT] [FIELD=VALUE ...]
 */
public class RelationLinkExample {
	public static void main(String[] args) throws QueryException {
		if(args.length == 0) {
			System.err.println("usage: RelationLinkExample ALIAS [LIMIT] [FIELD=VALUE ...]");
			System.exit(1);
		}
		QueryBuilder qb = new QueryBuilder();
		int first = 1;
		// A second argument without '=' is taken as the limit, so conditions start at index 2; a
		// non-numeric limit makes Integer.valueOf throw NumberFormatException.
		if(args.length > 1 && args[1].indexOf('=') < 0) {
			qb.setLimit(Integer.valueOf(args[1]));
			first = 2;
		}
		RelationLinkResolver resolver = new RelationLinkResolver(new QueryContext(), new ClientConfig());
		if(first == args.length) {
			resolver.prepare(qb, args[0], null, null, null);
		}
		for(int i = first; i < args.length; i++) {
			// Splits at the first '=' only, so "a=b=c" gives field a and value b=c.
			String[] condition = args[i].split("=", 2);
			resolver.prepare(qb, args[0], condition[0], "=", condition[1]);
		}
		ArrayList<BaseLinkResolver.RelationLink> linkList = resolver.buildRelationLinks(args[0]);
		if(linkList.isEmpty()) {
			System.out.println("no link");
		}
		for(BaseLinkResolver.RelationLink link : linkList) {
			// trim drops the trailing space left when the link's limit text is empty.
			System.out.println((link.getColumn() + " -> " + link.getParentTable() + "." + link.getParentColumn()
					+ " " + link.getLimit()).trim());
		}
	}
}
