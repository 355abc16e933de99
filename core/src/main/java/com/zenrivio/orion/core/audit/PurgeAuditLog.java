/*
 * Runs an audit-log purge by age as a schedulable, cancelable command. A caller sets the age,
 * unit, user and database first. invoke then builds a fresh purge context and an audit-log purge
 * service and hands both to the age-based purge. terminate cancels through that same context, so
 * it only has an effect once invoke has created one. Running and scheduling are both gated by the
 * single permission given to the constructor.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.Cancelable;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.Schedulable;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class PurgeAuditLog implements Command, Auditable, UserAware, Schedulable, Cancelable {
	private final String permission;
	private final AuthorizationService authorizationService;
	private PurgeContext m_purgeContext;
	
	private Locale locale;
	private Resource resource;
	
	private OrionUser user;
	
	private Database database;
	private String context;
	private String configURI;
	private String summaryURI;
	
	private Integer age;
	private String unit;
	
	/**
	 * Fails fast on a blank permission or a null authorization service, so both fields are usable
	 * by every later check.
	 */
	public PurgeAuditLog(String permission,
			AuthorizationService authorizationService) {
		
		this.permission = ValidateUtil.throwIfBlank(permission, "permission");
		
		this.authorizationService = ValidateUtil.throwIfNull(authorizationService, "AuthorizationService");
	}
	
	@Override
	public boolean authorize(OrionUser user) {
		
		// The permission check gets no extra arguments, so the decision rests only on the user and
		// the permission.
		Map<String, Object> args = Collections.emptyMap();
		return this.authorizationService.isAuthorized(user, permission, args);
	}

	@Override
	public Object invoke() throws Exception {
		OrionUser user = getUser();
		
		// Skips the purge when age, unit or user is unset; the null check on age also keeps getAge
		// from unboxing a null.
		if(null != age && null != unit && null != user) {
			// A new context for each run is kept in the field because it is the one terminate
			// cancels.
			m_purgeContext = new LogPurgeContext();
			AuditLogPurgeService logService = new AuditLogPurgeService();
			logService.setDatabase(database);
			logService.purgeRecordsBasedOnAge(getUser(), getAge(), getUnit(), m_purgeContext);
		}
		
		return "Success";
	}

	@Override
	public String getDescription() {
		return resource.getString("auditLog.purge.success.description", locale);
	}

	@Override
	public String getDisplayName() {
		return resource.getString("auditLog.purge.displayName", locale);
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@Override
	public int getPriority() {
		return Auditable.PRIORITY_MED;
	}

	@Override
	public void setUser(OrionUser user) {
		this.user = user;
	};

	@Override
	public OrionUser getUser() {
		return this.user;
	}

	@Override
	public boolean authorizedToSchedule(OrionUser user) {
		Map<String, Object> args = Collections.emptyMap();
		return this.authorizationService.isAuthorized(user, permission, args);
	}

	@Override
	public String getContext() {
		return this.context;
	}
	
	public void setContext(String context) {
		this.context = context;
	}

	@Override
	public String getConfigURI() {
		return this.configURI;
	}
	
	public void setConfigURI(String configURI) {
		this.configURI = configURI;
	}

	public String getDetailLogName() {
		return this.getDisplayName();
	}
	
	@Override
	public String getSummaryURI() {
		return this.summaryURI;
	}
	
	public void setSummaryURI(String summaryURI){
		this.summaryURI = summaryURI;
	}
	/**
	 * Terminate this Job.
	 * return true if the purge was canceled.
	 */
	@Override
	public boolean terminate() {
		// Returns false when invoke has not yet created a context; otherwise reports the context's
		// state after the cancel request.
		boolean terminated = false;
		if(m_purgeContext != null) {
			m_purgeContext.cancel();
			terminated = m_purgeContext.isCanceled();
		}
		
		return terminated;
	}
	
	/**
	 * Get/return the percent complete.
	 */
	@Override
	public double getPercentComplete() {
		// No progress is tracked, so this always reports zero.
		return 0;
	}

	public int getAge() {
		// Unboxes age, so calling this before setAge throws a NullPointerException.
		return age.intValue();
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public void setDatabase(Database database) {
		this.database = database;
	}
}
