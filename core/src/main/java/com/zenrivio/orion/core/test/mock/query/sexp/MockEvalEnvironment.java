/*
 * Supplies an EvalEnvironment whose clock stays frozen at one instant, so time-dependent
 * evaluation gives repeatable results within a test.
 */
package com.zenrivio.orion.core.test.mock.query.sexp;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.EvaluationException;
import com.zenrivio.orion.core.query.sexp.Sexp;

/**
 *  Evaluation environment with a fixed "now"; property lookups always return null.
 */
public class MockEvalEnvironment implements EvalEnvironment {

    private long now;

    public MockEvalEnvironment()
    {
        // The no-argument form reads the wall clock once, and every later now() call returns that
        // same instant.
        this(System.currentTimeMillis());
    }

    public MockEvalEnvironment(long now) {
        this.now = now;
    }

    @Override
	public Sexp getPropertyValue(String propertyName) throws EvaluationException {
        return null;
    }

    @Override
	public long now() {
        return now;
    }

}
