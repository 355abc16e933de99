package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * An action validator determines whether an {@link UIActionDescriptor} applies to the given state.
 */
public interface NoSelectionUIActionValidator {

	/**
	 * Determine whether an {@link UIActionDescriptor} applies to the given state.
	 *
	 * This method is passed system-level information about the current display, such as
	 * the user.  This way, when the validator is implemented, the user can decide on
	 * an action's applicability based on the current display configuration's user.
	 *
	 * An example of where this would be used is for times when there are no rows
	 * displayed in a dataview on which to possibly check each row's editability.
	 * In this case, there are no rows to check, so the decision must be possible
	 * without them.
	 *
	 * @param user
	 *            Current user.
	 * @param params
	 *            Current display parameters.
	 * @return TRUE to indicate the action applies. Returning NULL or FALSE will
	 *         indicate the action does not apply.
	 */
	public Boolean appliesTo(OrionUser user, Map<String, Object> params);

}
