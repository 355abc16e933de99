/*
 * Gives tests a Sexp base with no children and its runtime class name as its type, so subclasses
 * override only the operations a test exercises. Writing, SQL generation and evaluation throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.zenrivio.orion.core.test.mock.query.sexp;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import java.util.Collections;
import java.util.List;

public class SexpAdapter implements Sexp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String type() {
        // Each subclass reports its own fully qualified class name, so different mock classes
        // yield different types.
        return this.getClass().getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void write(StringBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void toSql(ToSqlEnvironment env, StringBuffer out) throws SexpException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public List<Sexp> children() {
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Sexp clone() {
        try
        {
            // If the runtime class is not Cloneable, Object.clone throws
            // CloneNotSupportedException, which is rethrown below as an unchecked
            // RuntimeException.
            return (Sexp) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException(e);
        }
    }
}
