/*
 * Group descriptor for query targets, built on UIGroupInfo. It offers two shared instances,
 * "others" and "rollup", whose display names come from the console resource, and validate rejects
 * a descriptor that is missing a required field.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.resource.Resource;

import org.apache.commons.lang.StringUtils;

public class QueryTargetGroupInfo extends UIGroupInfo {

	/**
	 * Both shared groups are created when the class loads, so OrionCore.getResource("console")
	 * must already be callable at that point.
	 */
	public static QueryTargetGroupInfo OTHERS_GROUP = new QueryTargetGroupInfo("others", "query.target.group.others", OrionCore
			.getResource("console"), Integer.valueOf(900000));

	public static QueryTargetGroupInfo ROLLUP_GROUP = new QueryTargetGroupInfo("rollup", "query.target.group.rollup",
			OrionCore.getResource("console"), Integer.valueOf(1000000));

	public QueryTargetGroupInfo() {

	}

	public QueryTargetGroupInfo(String name, String displayNameKey, Resource r, Integer displayOrder) {
		super(name, displayNameKey, r, displayOrder);
	}

	/**
	 * The checks run in a fixed order and the first missing field throws. StringUtils.isEmpty
	 * fails both null and "", but a blank " " passes.
	 */
	public void validate() {
		if (StringUtils.isEmpty(getDisplayNameKey())) {
			throw new RuntimeException("Query target group should have a display name key ");
		}

		if (StringUtils.isEmpty(getName())) {
			throw new RuntimeException("Query target group should have a name ");
		}

		if (getDisplayOrder() == null) {
			throw new RuntimeException("Query target group should have a order number ");
		}

		if (getResource() == null) {
			throw new RuntimeException("Query target group should have a resource for name key ");
		}
	}
}
