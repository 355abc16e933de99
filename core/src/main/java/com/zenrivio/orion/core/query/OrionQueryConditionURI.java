/*
 * Stores a query condition and a required condition as serialized s-expression strings in
 * properties of a URI whose subject is "condition". One serializer, shared by every instance,
 * converts between Sexp and string. setSerializer must be called before any Sexp-taking setter,
 * getConditionTables or the Sexp getters run, or the static null serializer is dereferenced.
 * getConditionTables parses both strings and merges the tables they reference into one set.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.table.TableUtil;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class OrionQueryConditionURI extends OrionQueryURI {
	protected static final String URI_SUBJECT_CONDITION = "condition";
	protected static final String CONDITION_SEXP_STRING = "orion.condition.sexp";
	protected static final String REQUIRED_SEXP_STRING = "orion.requied.sexp";
	/**
	 * Static and shared by all instances; it stays null until setSerializer is called.
	 */
	private static SexpSerializer serializer = null;
	
	public OrionQueryConditionURI() {
		super(URI_SUBJECT_CONDITION);
	}
	
	public static void setSerializer(SexpSerializer s) {
		serializer = s;
	}
	
	public void setCondition(Sexp c) {
		setCondition(serializer.write(c));
	}
	
	public void setCondition(String condition) {
		setProperty(CONDITION_SEXP_STRING, condition);
	}
	
	public String getCondition() {
		return getProperty(CONDITION_SEXP_STRING);
	}
	
	public void setRequiredCondition(String condition) {
		setProperty(REQUIRED_SEXP_STRING, condition);
	}
	
	public void setRequiredCondition(Sexp c) {
		setRequiredCondition(serializer.write(c));
	}
	
	public String getRequiredCondition() {
		return getProperty(REQUIRED_SEXP_STRING);
	}
	
	/**
	 * Null or empty strings are skipped, so with neither condition set the result is an empty set.
	 * A table named by both conditions appears once.
	 */
	public Set<String> getConditionTables() {		
		Set<String> tables = new HashSet<String>();

		try {
			if (!StringUtils.isEmpty(getCondition())) {
				Sexp s = serializer.read(getCondition());
				if (s != null) {
					TableUtil.getReferencedTables(s, tables);
				}
			}
			
			if (!StringUtils.isEmpty(getRequiredCondition())) {
				Sexp s = serializer.read(getRequiredCondition());
				if (s != null) {
					TableUtil.getReferencedTables(s, tables);
				}
			}
		} catch (SerializationException e) {
			// The checked SerializationException is wrapped unchecked, so callers of
			// getConditionTables need not declare it.
			throw new OrionQueryRuntimeException(
					"could not serialize condition s-expression", e);
		} 
		
		return tables;
	}

	/**
	 * Unlike getConditionTables this does no empty check, so the raw property value, possibly
	 * null, goes straight to the serializer.
	 */
	public Sexp getConditionSexp() throws SexpException {
		return serializer.read(getCondition());
	}

	public Sexp getRequiredConditionSexp() throws SexpException {
		return serializer.read(getRequiredCondition());
	}
}
