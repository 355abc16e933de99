package com.zenrivio.orion.core.query.sexp;

import java.util.Collections;
import java.util.List;

public abstract class SexpBase implements Sexp, HumanReadable
{
    // (children)

    public List<Sexp> children()
    {
        // Leaf nodes have no children; composite operators override this.
        return Collections.emptyList();
    }

    // (eval ENV)
    // implement to support Sexp evaluation.  default does nothing.
    // implement if your Sexp supports evaluation (simplification).

    @Override
    public Sexp eval( EvalEnvironment env ) throws SexpException
    {
        // Without an override, evaluation leaves the node unchanged.
        return this;
    }

    // (clone)

    @Override
    public SexpBase clone()
    {
        try
        {
            return (SexpBase) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen, since Sexp extends Cloneable.
            throw new RuntimeException(e);
        }
    }

    // (equals OTHER)

    @Override
    public abstract boolean equals( Object other );

    @Override
    public void writeToHumanReadable( ToHREnvironment env, StringBuffer buffer ) throws Exception
    {
        // Default human-readable output is just the serialized form.
        this.write( buffer );
    }
}
