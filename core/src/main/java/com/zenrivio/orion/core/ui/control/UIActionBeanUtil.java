package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.OrionPreferenceException;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.ui.NameableComparator;
import com.zenrivio.orion.core.ui.NoSelectionUIActionValidator;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIActionGroupInfo;
import com.zenrivio.orion.core.ui.UIActionGroupResolverExtensionPoint;
import com.zenrivio.orion.core.ui.UIActionInfo;
import com.zenrivio.orion.core.ui.UIActionValidator;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.UIManagerUtil;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Converts registered UIActionInfo objects into beans for the client and filters favorites by the
 * current user.
 */
public class UIActionBeanUtil {
	/**
	 * Returns the list of the UIActionBean that can be performed on the set of
	 * UIRegistered Sites
	 * 
	 * @param uiMgr
	 *            UIManager for the current request
	 * @param registeredTypes
	 *            a set of Sites on which action needs to be performed. Note
	 *            that actions corresponding to all Sites are merged into and
	 *            returned as a single list.
	 * @param inputTypeFilter
	 *            input types of the actions to include
	 * @param source
	 *            UIManager registered Site of asset(s) on which the action is being
	 *            performed. In the rare case that this is not known at compile
	 *            time, you may use the empty string.
	 * @param user
	 *            User performing the action
	 * @param groupActions
	 *            whether actions are collected into their action groups
	 * @return List of UIActionBean's
	 */
	public static List<UIActionBean> getActionList(UIManager uiMgr,
			String[] registeredTypes, String inputTypeFilter, String source, OrionUser user, boolean groupActions) {

		List<UIActionBean> actionBeans = new ArrayList<UIActionBean>();
		List<UIActionInfo> uiActionInfoList = new ArrayList<UIActionInfo>();
		UIActionInfo uiActionInfo;
		// Actions from all given types are pooled into one list. The same info returned for two
		// types therefore appears twice.
		for (String uiCtrlRegisteredType : registeredTypes) {
			uiActionInfoList.addAll(uiMgr.getUIActionInfo(uiCtrlRegisteredType));
		}
		// Sorts by localized name first, so beans and groups are created in name order. The first
		// action in a group sets the group's registered type.
		Collections.sort(uiActionInfoList, new NameableComparator(user.getLocale()));
		for (Iterator<UIActionInfo> iter = uiActionInfoList.iterator(); iter.hasNext();) {
			uiActionInfo = iter.next();

                	String inputTypeString  = UIManagerUtil.toInputTypeString(uiActionInfo.getInputType());

					// Ignore actions that are not in inputTypeFilter
        		if(StringUtils.containsNone(inputTypeString, inputTypeFilter.toCharArray())) {
        	    	continue;
                }

			// UIActionInfo can have null permissions because
			// getPermission() can be optional.
			// Check the permission only if it's not null.
			UIActionActionBean actionBean = new UIActionActionBean();
			try {
				// Check if any NoSelection Action is applicable for the system
				if ((uiActionInfo.getPermission() == null || user
						.isAllowed(uiActionInfo.getPermission()))
						&& (!(uiActionInfo instanceof NoSelectionUIActionValidator)
								|| (uiActionInfo instanceof NoSelectionUIActionValidator
										&& ((NoSelectionUIActionValidator) uiActionInfo)
												.appliesTo(user, new HashMap()) == true))) {
					actionBean.setRegisteredTypeUID(uiActionInfo
							.getRegisteredType().getUID());
					actionBean.setLabel(uiActionInfo.getDisplayName(user
							.getLocale()));
					actionBean.setActionId(uiActionInfo.getId());
					actionBean.setSource(source);
					actionBean.setActionURI(uiActionInfo
							.getActionWebAppUrl() == null ? "/core/orionCommandRunner.do" : uiActionInfo.getActionWebAppUrl().toString());
					actionBean.setActionMethod(uiActionInfo.getActionMethod());
					actionBean.setInputType(UIManagerUtil
							.toInputTypeString(uiActionInfo.getInputType()));
					actionBean.setOutputType(uiActionInfo.getOutputType()
							.toString());
					actionBean.setFilterable(uiActionInfo instanceof UIActionValidator);
					// A non-empty configuration URL always forces confirmation, overriding
					// isConfirmRequired.
					if (uiActionInfo.getConfigWebAppUrl() != null
							&& uiActionInfo.getConfigWebAppUrl().toString()
									.length() > 0) {
						// It will guarantee that it will show confirm dialog
						// for actions with wizards
						actionBean.setConfirm(true);
					} else {
						actionBean.setConfirm(uiActionInfo.isConfirmRequired());
					}

					actionBean.setBlocking(uiActionInfo.isBlocking());
					
					if(uiActionInfo.getConfigWebAppUrl() != null){
					actionBean.setConfigurationURI(uiActionInfo
							.getConfigWebAppUrl().toString());
					}
					if (uiActionInfo.getOutputType() == UIActionInfo.OutputType.SELF) {
						if (uiActionInfo.getAsyncCallback() != null) {
							actionBean.setAsyncCallbackFunction(uiActionInfo
									.getAsyncCallback());
						}
						if (uiActionInfo.getAsyncFailure() != null) {
							actionBean.setAsyncFailureFunction(uiActionInfo
									.getAsyncFailure());
						}
						if (uiActionInfo.getAsyncJavascriptFile() != null) {
							actionBean.setAsyncJavascriptFile(uiActionInfo
									.getAsyncJavascriptFile());
						}
					}

					actionBean.setPreActionText(uiActionInfo
							.getPreAction(user.getLocale()));
					
					UIActionGroupInfo gInfo = null;
					if (groupActions)
						gInfo = getGroup(uiActionInfo, uiMgr);
					if (gInfo != null) {
						UIActionGroupBean groupBean = null;
						// Linear search for an existing group by name. If several match, the last
						// one wins.
						for (UIActionBean ab : actionBeans) {
							if (ab.isGroup() && StringUtils.equals(ab.getActionId(), gInfo.getName())) {
								groupBean = (UIActionGroupBean)ab;
							}
						}
						if (groupBean == null) {
							groupBean = new UIActionGroupBean();
							groupBean.setActionId(gInfo.getName());
							groupBean.setRegisteredTypeUID(uiActionInfo.getRegisteredType().getUID());
							groupBean.setLabel(gInfo.getResource().getString(gInfo.getDisplayNameKey(), user.getLocale()));
							groupBean.setOrder(gInfo.getDisplayOrder());
							actionBeans.add(groupBean);
						}
						groupBean.addAction(actionBean);
					} else {
						actionBeans.add(actionBean);
					}

				}
			} catch (URISyntaxException e) {
				// do not add action
			}
		}
		return actionBeans;
	}

	/**
	 * Return the group info for this action. 
	 * @param uiActionInfo UiActionInfo to get the group info for
	 * @param uiMgr UIManager for this utility
	 * @return the UIActionGroupInfo or null if none exists
	 */
	private static UIActionGroupInfo getGroup(UIActionInfo uiActionInfo,
			UIManager uiMgr) {
		// An explicit group name takes precedence. Otherwise the resolver is asked by type UID and
		// action id, and either source may return null.
		if (!StringUtils.isEmpty(uiActionInfo.getGroup())) {
			return uiMgr.getUIActionGroupInfo(uiActionInfo.getGroup());
		} else {
			return UIActionGroupResolverExtensionPoint.findGroupForAction(uiActionInfo.getRegisteredType().getUID(),
				uiActionInfo.getId());
		}
	}

	/**
	 * Returns the list of favorite UIActionBean for the registeredType
	 * 
	 * @param uiMgr
	 *            UIManager for the current request
	 * @param user
	 *            User performing the action
	 * @param registeredTypeUID
	 *            String the actual RegisteredType UID
	 * @param inputType
	 *            String representing a list of <it> for determining if the 
	 *            user's favorite actions are still applicable
	 * @return List of action IDs
	 */
	@SuppressWarnings("rawtypes")
	public static List<String> getFavoriteActions(UIManager uiMgr, OrionPreferenceService orionPrefService,
			OrionUser user, String registeredTypeUID, String inputType, boolean isExportSupported, boolean isConfigColumnsSupported) throws OrionPreferenceException, URISyntaxException {

		String key = createPreferenceKey(registeredTypeUID, inputType);
		// Favorites are stored as one space-separated string of action ids. A missing preference
		// gives null, which selects the type's defaults. An empty stored string yields an empty
		// array, so the defaults are not used.
		String favorites[] = StringUtils.split(orionPrefService.getOrionPreferences(user.getId(), key), ' ');

		List<String> actionIds = new ArrayList<String>();
		
		if (favorites == null) {
			/* While getting favorites, if we dont find user record, then use default favorites for that registeredType */
			RegisteredType registeredType = uiMgr.getRegisteredType(registeredTypeUID);
			if(registeredType !=null){
				Object[] defaultFavoriteActions = registeredType.getDefaultFavoriteActions();
				// Non-string entries in the default list are skipped.
				for (Object defaultFavorite : defaultFavoriteActions) {
					if (defaultFavorite instanceof String) {
						if (checkActionPermissionAndInputType(uiMgr, (String) defaultFavorite,
								registeredTypeUID, user, inputType))
							actionIds.add((String) defaultFavorite);
					}
				}
				
			}
		}
		else {
		
			for (String favorite : favorites) {
				// config table columns and export actions are not registered UI actions but are allowed if export or config columns is supported.
				// so check for these two actions and add the favorite if the config/export feature is supported
				if(StringUtils.equals(favorite, "table.config.columns.action") && isConfigColumnsSupported){
					actionIds.add(favorite);
				}else if(StringUtils.equals(favorite, "table.export.action") && isExportSupported){
					actionIds.add(favorite);
				}
				else if (checkActionPermissionAndInputType(uiMgr, favorite,
						registeredTypeUID, user, inputType))
					actionIds.add(favorite);
			}
		}

		return actionIds;
	}

	/**
	 * Checks whether action has valid permission and input type
	 *
	 * @param uiMgr UIManager for the current request
	 * @param actionId the action id
	 * @param registeredTypeUID the registered type UID of the site for the action
	 * @param user the OrionUser attempting to perform the action
	 * @param inputType the string representing a list of <it> for determining 
	 *                 if the action is still applicable
	 * @return true if the input type and permission validation succeeded, false if it failed
	 * @throws URISyntaxException
	 */
	private static boolean checkActionPermissionAndInputType(UIManager uiMgr,
			String actionId, String registeredTypeUID, OrionUser user, String inputType)
			throws URISyntaxException {
		UIActionInfo action = uiMgr.getUIActionInfo(registeredTypeUID, actionId);
	
		// Remove favorite if the site of the action is not found. (must of been un-registered)
		if(action == null){
			return false;
		}
		String actionInputType = UIManagerUtil.toInputTypeString(action.getInputType());
		// This is a substring test of the whole action input type string within the requested one,
		// not a character-set match like the filter in getActionList.
		if(!StringUtils.contains(inputType, actionInputType)) {
			return false;
		}
       		// The emptiness test uses getPermission while the access check uses getPermissionUri.
       		if(!StringUtils.isEmpty(action.getPermission()) && !(user.isAllowed(action.getPermissionUri()))){
			return false;
		}
		return true;
	}

	/**
	 * Create a preference key for the given content type.
	 */
	private static String createPreferenceKey(String registeredTypeUID,	String inputType) {
		// The key embeds both the type UID and the input type, so favorites are kept per
		// combination of the two.
		return (new OrionURI("perference", "ui.action", "rt", registeredTypeUID, "it", inputType)).toString();
	}

	private static Comparator<UIActionBean> actionBeanComparator = new Comparator<UIActionBean>() {

		@Override
		public int compare(UIActionBean first, UIActionBean second) {
			// Beans without an order sort first, beans with an order follow in ascending order,
			// and two unordered beans compare by label. The subtraction can overflow for orders
			// far apart, for example Integer.MIN_VALUE against 1.
			if (first.getOrder() != null && second.getOrder() == null) {
				return 1;
			} else if (first.getOrder() == null && second.getOrder() != null) {
				return -1;
			} else if (first.getOrder() != null && second.getOrder() != null) {
				return first.getOrder() - second.getOrder();
			} else {
				return first.getLabel().compareTo(second.getLabel());
			}
		}
	};

	/**
	 * Sorts the UIActionBeans and any UIActionBeans in any UIActionGroupBeans in the given list.
	 * @param actionBeans a list of UIActionBean to sort
	 */
	public static void sort(List<UIActionBean> actionBeans) {
		// Group members are sorted separately, inside their own group.
		Collections.sort(actionBeans, actionBeanComparator);
		for (UIActionBean ab : actionBeans) {
			if (ab instanceof UIActionGroupBean) {
				UIActionGroupBean group = (UIActionGroupBean)ab;
				Collections.sort(group.getActions(), actionBeanComparator);
			}
		}
		
	}
}
